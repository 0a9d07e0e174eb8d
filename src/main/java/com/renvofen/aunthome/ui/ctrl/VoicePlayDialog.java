/*
 * Dialog with the mydialog style showing dialog_voice_play, which the constructor sets as its
 * content.
 */
package com.renvofen.aunthome.ui.ctrl;

import android.app.Dialog;
import android.content.Context;

import com.renvofen.aunthome.R;

/**
 * 语音播报中对话框
 */
public class VoicePlayDialog extends Dialog {

	public VoicePlayDialog(Context context) {
		super(context, R.style.mydialog);
		setContentView(R.layout.dialog_voice_play);
	}
}
