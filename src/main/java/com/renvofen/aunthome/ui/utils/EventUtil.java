/*
 * Filters repeated clicks per id by keeping the last accepted click time in one static map that
 * all callers share.
 */
package com.renvofen.aunthome.ui.utils;

import android.util.SparseArray;

public class EventUtil {

    private static SparseArray<Long> lastClickTimeMap = new SparseArray<>();

    /**
     * 避免按钮被重复点击，在方法的起始处调用此方法，并传入按钮id。 如果返回真跳出方法；否则继续执行。
     */
    public static boolean isFastDoubleClick(int id) {
        long time = System.currentTimeMillis();
        // An unseen id defaults to 600 ms ago, so its first click always passes the 500 ms check.
        long lastClickTime = lastClickTimeMap.get(id,time-600l);
        if (time - lastClickTime < 500) {
            return true;
        }else {
            lastClickTimeMap.put(id,time);
        }
        return false;
    }
}
