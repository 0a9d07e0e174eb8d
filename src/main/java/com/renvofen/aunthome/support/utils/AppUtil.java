/*
 * Reads the installed app's versionName through PackageManager, using the caller's own package
 * name, and returns it as a String, logging the value when it succeeds.
 */
package com.renvofen.aunthome.support.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App工具类
 * 
 */
public class AppUtil {
	
	/**
	 * 获取本地存储的版本号
	 * 
	 * @method getVersionCodeInLocal
	 * @param context
	 * @return String
	 */
	public static String getVersionCodeInLocal(Context context)
	{
		String result = null;

		try
		{
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			MyLog.i("----------  ", "本地版本号：" + info.versionName);
			result = String.valueOf(info.versionName);
		}
		catch (Exception e)
		{
			// On any failure the message is only logged and null is returned, so callers must
			// handle a null result.
			MyLog.w("TAG_EXCEPTION", "获取本地版本号失败：" + e.getMessage());
		}

		return result;
	}
}
