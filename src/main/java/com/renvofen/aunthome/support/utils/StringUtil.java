package com.renvofen.aunthome.support.utils;

/**
 * Null-or-empty string checks; isEmpty gives exactly the same result as isNullOrEmpty.
 */
public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isEmpty(String str) {
		return isNullOrEmpty(str);
	}
}
