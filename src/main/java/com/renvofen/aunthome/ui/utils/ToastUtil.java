package com.renvofen.aunthome.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvofen.aunthome.R;

/**
 * 自定义样式的 Toast
 */
public class ToastUtil {

    public static void showCustomToast(Context ctx, String msg) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_common_toast, null);
        ((TextView) view.findViewById(R.id.txt_toast_message)).setText(msg);
        Toast toast = new Toast(ctx);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
