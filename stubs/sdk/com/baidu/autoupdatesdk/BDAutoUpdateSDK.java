package com.baidu.autoupdatesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Stand-in for the Baidu auto-update SDK's BDAutoUpdateSDK: the app-store update service is not
// rebuilt, so a check always answers "no update" (null infos) on the main thread, without network.
public class BDAutoUpdateSDK {
    public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCheckUpdateCallback(null, null));
    }
}
