/*
 * Single-line button whose text scrolls; always reporting focus keeps the marquee running without
 * real focus.
 */
package com.renvofen.aunthome.ui.ctrl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 跑马灯按钮：始终当作获得焦点，文字一直滚动
 */
public class MarqueeButton extends Button {

	public MarqueeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 repeats the marquee without limit.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
