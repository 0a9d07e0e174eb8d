/*
 * Handles REST client failures by logging the exception under the tag REST and showing a long
 * toast. showError is marked @UiThread, so a failure raised on a worker thread still shows its
 * toast on the main thread.
 */
package com.renvofen.aunthome.support.exception;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.renvofen.aunthome.support.Config;
import com.renvofen.aunthome.support.utils.MyLog;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

@EBean
public class MyErrorHandler implements RestErrorHandler {

	@RootContext
    Context context;
	
	@UiThread
    void showError() {
        try {
        	Toast.makeText(context, "连接服务器失败", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        	MyLog.w(Config.TAG_EXCEPTION, e.getMessage());
        }
    }
	
	@Override
	public void onRestClientExceptionThrown(NestedRuntimeException e) {
		Log.d("REST", e.toString());
		showError();
	}
}
