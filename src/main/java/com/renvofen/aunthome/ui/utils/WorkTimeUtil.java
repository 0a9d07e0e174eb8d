/*
 * Checks the current local hour against fixed daily windows. It also records the current
 * day-of-year in shared preferences to tell whether a call is the first one today.
 */
package com.renvofen.aunthome.ui.utils;

import com.renvofen.aunthome.MyApp;
import com.renvofen.aunthome.support.utils.SharedPreferencesUtil;

import java.util.Calendar;
import java.util.HashMap;

public class WorkTimeUtil {

    public static final String PREFERENCE_LAST_FETCH_RREMIND_DAY = "com.renvofen.auntHome.PREFERENCE_LAST_FETCH_RREMIND_DAY";
    public static final String KEY__LAST_FETCH_RREMIND_DAY = "com.renvofen.auntHome.KEY__LAST_FETCH_RREMIND_DAY";

    public static boolean isWorkingTime() {
        Calendar c = Calendar.getInstance();
        int initHour = c.get(Calendar.HOUR_OF_DAY);
        // Hours 7 through 21 pass, so 21:59 is working time but 22:00 is not.
        if (initHour >= 7 && initHour < 22) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isRemindTime() {
        Calendar c = Calendar.getInstance();
        int initHour = c.get(Calendar.HOUR_OF_DAY);
        // Unlike isWorkingTime, hour 22 is included, so any time up to 22:59 passes.
        if (initHour >= 6 &&  initHour <= 22) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNeedOnlineTime() {
        Calendar c = Calendar.getInstance();
        int initHour = c.get(Calendar.HOUR_OF_DAY);
        // Same 6 to 22 inclusive window as isRemindTime.
        if (initHour >= 6 &&  initHour <= 22) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTodaysFirstTime() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_YEAR);// 当天是本年的第几天(1-366)
        Object oldDay = SharedPreferencesUtil.getInstance().getValue(PREFERENCE_LAST_FETCH_RREMIND_DAY,
                KEY__LAST_FETCH_RREMIND_DAY, MyApp.getInstance());
        boolean isFirstTime = true;
        // -1 can never equal a day-of-year from 1 to 366, so with no stored day the call counts as
        // the first of today.
        if (oldDay == null) {
            oldDay = -1;
        }

        if ((int) oldDay != day) {
            HashMap<String, Object> args = new HashMap<>();
            args.put(KEY__LAST_FETCH_RREMIND_DAY, day);
            // Storing today's number makes every later call on the same day return false.
            SharedPreferencesUtil.getInstance().setValue(PREFERENCE_LAST_FETCH_RREMIND_DAY, args, MyApp.getInstance());
            isFirstTime = true;
        } else {
            isFirstTime = false;
        }
        return isFirstTime;
    }

}
