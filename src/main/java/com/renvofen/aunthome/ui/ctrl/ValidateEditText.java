/*
 * Text field that can put an error icon on its right side while keeping its other compound
 * drawables.
 */
package com.renvofen.aunthome.ui.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.renvofen.aunthome.R;

/**
 * 可标记校验错误的输入框
 */
public class ValidateEditText extends EditText {

	public ValidateEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 在右侧显示错误图标
	public void setValidateWrong() {
		Drawable[] drawables = getCompoundDrawables();
		// The array is ordered left, top, right, bottom, so only slot 2 is replaced.
		setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
				getResources().getDrawable(R.drawable.ic_wrong), drawables[3]);
	}
}
