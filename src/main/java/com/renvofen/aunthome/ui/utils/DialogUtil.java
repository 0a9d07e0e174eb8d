package com.renvofen.aunthome.ui.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvofen.aunthome.R;

/**
 * 异常信息提示框
 */
public class DialogUtil {

    public static void showAlert(Context ctx, String title, String message) {
        final Dialog dialog = new Dialog(ctx, R.style.mydialog);
        dialog.setContentView(R.layout.dialog_alert);
        ((TextView) dialog.findViewById(R.id.alert_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.txt_exception_content)).setText(message);
        dialog.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
