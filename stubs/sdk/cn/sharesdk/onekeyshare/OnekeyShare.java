package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

// Stand-in for ShareSDK's OnekeyShare: show() hands the text and link on to Android's share
// intent (ACTION_SEND text/plain in a chooser) and then tells the callback on the main thread:
// onComplete once the chooser is started, onError if starting it fails.
public class OnekeyShare {
    private String title, text, url, titleUrl;
    private PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    // 系统的文字分享不带网络图片和来源网站，也没有分享编辑页（对话框/静默模式）；平台由用户在选择器里选。
    public void setPlatform(String platform) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void setSilent(boolean silent) {
    }

    public void setDialogMode() {
    }

    public void show(Context context) {
        String link = url != null ? url : titleUrl;
        String body = text != null ? text : "";
        if (link != null && !body.contains(link))
            body = body + " " + link;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body);
        if (title != null)
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        final Platform target = new Platform();
        final PlatformActionListener listener = callback;
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            context.startActivity(Intent.createChooser(send, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // onComplete is posted right after the chooser starts, before the user picks an app or
            // sends anything, whereas ShareSDK's OnekeyShare calls it only after the chosen
            // platform reports the share done.
            if (listener != null)
                handler.post(() -> listener.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>()));
        } catch (RuntimeException e) {
            if (listener != null)
                handler.post(() -> listener.onError(target, Platform.ACTION_SHARE, e));
        }
    }
}
