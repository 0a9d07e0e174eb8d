/*
 * A lazily created singleton that starts a phone-call Intent for a number and caches the device ID
 * it reads from TelephonyManager for later calls.
 */
package com.renvofen.aunthome.support.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

/**
 * 拨打电话工具类
 * 
 */
public class CallUtil {
	private static CallUtil instance;
	private String miei;

	/**
	 * 单例
	 */
	private CallUtil() {
	}

	/**
	 * 获取当前CallUtil实例
	 * 
	 */
	public static CallUtil getInstance() {
		if (instance == null) {
			instance = new CallUtil();
		}
		return instance;
	}

	/**
	 * 拨打电话
	 * 
	 * @param phoneNo
	 *            电话号码
	 */
	public void CallPhone(Context context, String phoneNo) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		// A null or empty number leaves the Intent without a tel: URI, but it is still started.
		if (!StringUtil.isNullOrEmpty(phoneNo)) {
			intent.setData(Uri.parse("tel:" + phoneNo));
		}
		// NEW_TASK lets a non-Activity Context start the call screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(intent);
	}

	/**
	 * 获取设备识别码
	 * 
	 * @return 设备识别码
	 */
	public String getPhoneMiei(Context context) {
		// The ID is read once and cached; a null result is queried again on the next call.
		if (miei == null) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			miei = tm.getDeviceId();
		}
		return miei;
	}
}
