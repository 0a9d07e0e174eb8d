/*
 * Builds a dialog from a fixed layout with a title, a message and one confirm button. The Builder
 * collects the texts, the click listener and the cancelable flag through chained setters, and
 * create() inflates the layout, fills it in and returns the dialog without showing it.
 */
package com.renvofen.aunthome.support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvofen.aunthome.R;

/**
 * 自定义提示对话框，由 Builder 创建
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		/**
		 * Defaults to true, so the back key closes the dialog unless setCancelable(false) is
		 * called.
		 */
		private boolean cancelable = true;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public CustomDialog create() {
			// The theme is always R.style.mydialog here; only the public constructor accepts a
			// different one.
			final CustomDialog dialog = new CustomDialog(context, R.style.mydialog);
			// Each create() call inflates a fresh layout, so one Builder can produce several
			// independent dialogs.
			View layout = LayoutInflater.from(context).inflate(R.layout.customdialog, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			Button confirmBtn = (Button) layout.findViewById(R.id.confirm_btn);
			// Any title, message or button text that was never set is passed as null, which a
			// TextView shows as empty text.
			confirmBtn.setText(positiveButtonText);
			// The click does not dismiss the dialog. The listener receives the dialog and
			// BUTTON_POSITIVE and has to dismiss it itself if that is wanted.
			confirmBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			dialog.setContentView(layout);
			dialog.setCancelable(cancelable);
			return dialog;
		}
	}
}
