/*
 * Shows a one-page new-feature guide whose only button closes the screen and returns to whatever
 * opened it.
 */
package com.renvofen.aunthome.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renvofen.aunthome.R;

/**
 * 新功能引导页，点击按钮关闭
 */
public class NewFunctionGuide extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_new1);
		findViewById(R.id.but_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
