/*
 * Reports whether ActivityManager lists a running service of the given class, by comparing each
 * running service's component class name with cls.getName().
 */
package com.renvofen.aunthome.support.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * service帮助类
 */
public class ServiceUtil {
    //是否在运行
    public static boolean isServiceRunning(Class<?> cls, Context c) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the full list, so no running service is cut off before the
        // comparison.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            if (info.service.getClassName().equals(cls.getName())) {
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }
}
