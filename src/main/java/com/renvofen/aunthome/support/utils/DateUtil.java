/*
 * Turns date strings in the yyyy-MM-dd or yyyy-MM-dd HH:mm patterns into Chinese weekday, month
 * and year-month labels. It also formats the current time, checks a seven-day window and splits
 * date-time strings at the space. All parsing goes through the three shared static formats. The
 * conversion methods catch every exception, log it and return an empty string or false instead of
 * throwing.
 */
package com.renvofen.aunthome.support.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期操作类
 * 
 * 
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
	/**
	 * Shared formats used by the parse and format helpers below; each follows the device's default
	 * time zone and locale.
	 */
	public static final DateFormat ymdFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static final DateFormat ymdhmFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	public static final DateFormat ymdhmsFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Year-month pattern with literal 年 and 月 characters, used by dateToYMCn.
	 */
	public final static String CONST_YM_CN = "yyyy年MM月";

	/**
	 * 日期转日和周的中文描述
	 * 
	 * @param dateString
	 *            yyyy-mm-dd
	 * @return 日和周的中文描述
	 */
	public static String dateToWeekEx(String dateString) {
		String reValue = "";

		try {
			Date date = ymdFormat.parse(dateString);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), and the newline in each label
			// stacks 周 above the day character.
			int week = cal.get(Calendar.DAY_OF_WEEK);
			switch (week) {
			case Calendar.SUNDAY:
				reValue = "周\n日";
				break;
			case Calendar.MONDAY:
				reValue = "周\n一";
				break;
			case Calendar.TUESDAY:
				reValue = "周\n二";
				break;
			case Calendar.WEDNESDAY:
				reValue = "周\n三";
				break;
			case Calendar.THURSDAY:
				reValue = "周\n四";
				break;
			case Calendar.FRIDAY:
				reValue = "周\n五";
				break;
			case Calendar.SATURDAY:
				reValue = "周\n六";
				break;
			}
		} catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
		}
		return reValue;
	}
	
	/**
	 * 日期转为月的中文描述
	 * 
	 * @param dateString
	 *            yyyy-mm-dd
	 * @return 月的中文描述
	 */
	public static String dateToMonth(String dateString) {
		String reValue = "";

		try {
			Date date = ymdFormat.parse(dateString);
			// Date.getMonth is zero-based, so January's 0 plus 1 gives 1月; the int sum is
			// evaluated before the string concatenation because evaluation runs left to right.
			reValue = date.getMonth() + 1 + "月";
		} catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
		}
		return reValue;
	}

	/**
	 * 日期转周的中文描述
	 * 
	 * @param dateString
	 *            yyyy-MM-dd HH:mm
	 * @return 周的中文描述
	 */
	public static String dateToWeek(String dateString) {
		String reValue = "";

		try {
			// Needs the hour and minute part, so a bare yyyy-MM-dd string fails to parse and
			// yields an empty string.
			Date date = ymdhmFormat.parse(dateString);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			int week = cal.get(Calendar.DAY_OF_WEEK);
			switch (week) {
			case Calendar.SUNDAY:
				reValue = "星期天";
				break;
			case Calendar.MONDAY:
				reValue = "星期一";
				break;
			case Calendar.TUESDAY:
				reValue = "星期二";
				break;
			case Calendar.WEDNESDAY:
				reValue = "星期三";
				break;
			case Calendar.THURSDAY:
				reValue = "星期四";
				break;
			case Calendar.FRIDAY:
				reValue = "星期五";
				break;
			case Calendar.SATURDAY:
				reValue = "星期六";
				break;
			}
		} catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
		}
		return reValue;
	}

	/**
	 * 日期转为年-月中文描述
	 * 
	 * @param dateString
	 *            yyyy-mm-dd
	 * @return 年和月的中文描述
	 */
	public static String dateToYMCn(String dateString) {
		String reValue = "";

		try {
			Date date = ymdFormat.parse(dateString);
			SimpleDateFormat sdf= new   SimpleDateFormat(CONST_YM_CN);
			reValue = sdf.format(date);
		} catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
		}
		return reValue;
	}

	/**
	 * 获取格式为yyyy-MM-dd的当前时间
	 * 
	 * @return 格式为yyyy-MM-dd的当前时间
	 */
	public static String getTodayOfYmdFomart() {
		Date date = new Date();
		return ymdFormat.format(date);
	}

	/**
	 * 获取格式为yyyy-MM-dd HH:mm:ss的当前时间
	 * 
	 * @return 格式为yyyy-MM-dd HH:mm:ss的当前时间
	 */
	public static String getTodayOfYmdhmsFomart() {
		Date date = new Date();
		return ymdhmsFormat.format(date);
	}
	
	/**
	 * 判断ymdDate 距离 当前日期是否 超过7天
	 * 
	 * @param ymdDate 格式为yyyy-MM-dd的时间
	 * @return true:超过 false:没超过
	 */
	public static boolean after7Days(String ymdDate){
	    try {
	        Date date = ymdFormat.parse(ymdDate);
	        Calendar calendar = Calendar.getInstance();
	        calendar.setTime(date);
	        // The threshold is the parsed midnight plus seven days, and today must be strictly
	        // after it; a date parsed to midnight counts as exceeded from one millisecond past
	        // midnight seven days later.
	        calendar.add(Calendar.DATE, 7);
	        Calendar todayCalendar = Calendar.getInstance();
	        todayCalendar.setTime(new Date());
	        
	        if(todayCalendar.after(calendar)){
	           return true;
	        }
	    } catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
		}
	    
	    // Reached both when the window has not passed and when parsing fails.
	    return false;
	}

    /**
     * 获取时间字符串中的日期部分
     * 
     * @return 空格前的日期部分，失败时为空字符串
     */
    public static String getDay(String time){
        String reVlue ="";
        
        try {
            // Splitting on a single space returns the whole string when there is no space, so
            // getDay echoes its input; a null input throws and becomes an empty string.
            String[] strArray = time.split(" ");
            reVlue = strArray[0];
        } catch (Exception e) {
            reVlue ="";
        }
        return reVlue;
    }
    
   
    /**
     * 获取时间字符串中的时间部分
     * 
     * @return 空格后的时间部分，失败时为空字符串
     */
    public static String getHour(String time){
        String reVlue ="";
        
        try {
            String[] strArray = time.split(" ");
            // Index 1 is missing when there is no space, and the resulting exception yields an
            // empty string.
            reVlue = strArray[1];
        } catch (Exception e) {
            reVlue ="";
        }
        return reVlue;
    }
}
