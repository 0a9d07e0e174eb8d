/*
 * Dialog with the loading_dialog style whose content, dialog_frame_loadding, is set by the
 * constructor.
 */
package com.renvofen.aunthome.ui.ctrl;

import android.app.Dialog;
import android.content.Context;

import com.renvofen.aunthome.R;

/**
 * 加载中对话框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.dialog_frame_loadding);
	}
}
