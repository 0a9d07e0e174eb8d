/*
 * Subclass of MyErrorHandler that stores a context and copies it into the injected field. It
 * overrides showError to post the parent's toast onto the main looper. getInstance_ creates a new
 * instance on every call, and rebind swaps the context.
 */
package com.renvofen.aunthome.support.exception;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MyErrorHandler_ extends MyErrorHandler {
	
	private Handler handler_ = new Handler(Looper.getMainLooper());
	private Context context_;

	private MyErrorHandler_(Context context) {
		context_ = context;
		init_();
	}

	public static MyErrorHandler_ getInstance_(Context context) {
		return new MyErrorHandler_(context);
	}

	private void init_() {
		context = context_;
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}
	
	@Override
	public void showError() {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				MyErrorHandler_.super.showError();
			}
		});
	}
}
