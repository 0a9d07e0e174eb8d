/*
 * Holds fixed settings: a debug switch, log tags, timing values and a coordinate type string.
 */
package com.renvofen.aunthome.support;

public class Config {
	/**
	 * Five labels, with index 0 as the unknown entry.
	 */
	public static final String[] telecomOperators = new String[] { "Unknow", 
		"ChinaMobile", "ChinaUnicom", "ChinaTelecom", "Wifi" };
	/**
	 * A compile-time constant, so checks on it are fixed when compiled.
	 */
	public static final boolean isDebug = true;
	//log info
	public static final String TAG_NORMAL = "----------  ";
	public static final String TAG_EXCEPTION = "TAG_EXCEPTION";
	public static final String TAG_NEW_ORDER_REMIND = "TAG_NEW_ORDER_REMIND";
	public static final String TAG_TODAY_REMIND = "TAG_TODAY_REMIND";
	public static final int debugLevel = 1;
	// order data interval in milliseconds
	public static final int doOrderDataInterval = 300000;
	// ring time in milliseconds
	public static final int ringTime = 60000;
	// coortype
	public static final String MAP_COOR_TYPE = "bd09ll";
	public static final int gpsScanSpan = 180000;
	/**
	 * 1000 milliseconds, one second.
	 */
	public static final int cutDownDelayMillis = 1000;
}
