/*
 * Holds shared constants: order display states, order option labels, preference keys and
 * preference file names, intent action strings, message types and two rating values. Code
 * elsewhere compares against these exact values, so changing one breaks matching with anything
 * already saved or sent under the old value.
 */
package com.renvofen.aunthome.support;

public class CommConst {
	// order display type
	public static final String DISP_ORDER_NORMAL = "Normal";
	/**
	 * The four display values are distinct strings, so code that tells states apart by equality
	 * needs each one to stay unique.
	 */
	public static final String DISP_ORDER_START = "StartService";
	public static final String DISP_ORDER_END = "EndService";
	public static final String DISP_ORDER_COMPLET = "Completed";
	
	// order option type
	public static final String ORDER_OPT_SEE_DETAIL = "ViewOrderDetail";
	public static final String ORDER_OPT_I_KNOW = "Iknow";
	
	// user setting keys
	public static final String CONST_USER_SETTING_CLIENT_ID = "String_ClientId";
	/**
	 * Keys for values inside preference files; a renamed key no longer finds values already saved
	 * under the old one.
	 */
	public static final String CONST_USER_SETTING_AUNT_NAME = "String_AuntName";
	public static final String CONST_USER_SETTING_SESSION_TOKEN = "String_SessionToken";
	public static final String CONST_USER_SETTING_LAST_SHOW_TIP_DATE = "String_LastShowTipDate";
	public static final String CONST_APP_SETTING_LOGIN_ACCOUNT = "String_LoginAccount";
	
	// application setting
	public static final String CONST_APP_SETTING_SHORT_CUT_KEY = "Boolean_ShortCut";
	
	// shared preferences names
	public static final String CONST_SHARED_PREFERENCES_APP_SETTING = "appSetting";
	/**
	 * Renaming a file name leaves its earlier saved data behind in the old file.
	 */
	public static final String CONST_SHARED_PREFERENCES_USER_SETTING = "userSetting";
	public static final String CONST_SHARED_PREFERENCES_SESSION_TOKEN = "sessionToken_new";
	
	// share activity 
	public static final String CONST_ACT_SHARE = "goShare";
	
	// receive message
	public static final String ACTION_LOCATION_REQUEST = "com.renvofen.aunthome.ACTION_LOCATION_REQUEST";
	/**
	 * Each action string carries the application package prefix, so an intent filter matching one
	 * must repeat the full string.
	 */
	public static final String ACTION_LOCATION = "com.renvofen.aunthome.ACTION_LOCATION";
	public static final String ACTION_SESSION_TOKEN = "com.renvofen.aunthome.ACTION_SESSION_TOKEN";
	public static final String ACTION_NEED_REMIND_DATA = "com.renvofen.aunthome.ACTION_NEED_REMIND_DATA";
	public static final String ACTION_REMIND_NEW = "com.renvofen.aunthome.ACTION_REMIND_NEW";
	public static final String ACTION_NEED_TODAY_REMIND_DATA = "com.renvofen.aunthome.ACTION_NEED_TODAY_REMIND_DATA";
	public static final String ACTION_REMIND_TODAY = "com.renvofen.aunthome.ACTION_REMIND_TODAY";
	
	public static final String ACTION_STOP_RING = "com.renvofen.aunthome.ACTION_STOP_RING";
	
	// message type
	public static final String MSG_IMPORTANT = "IMPORTANT";
	public static final String MSG_NEW_ORDER = "NEW_ORDER";
	public static final String MSG_CANCEL_ORDER = "CANCEL_ORDER";
	
	// rate
	public static final int RATE_BAD = 1;
	public static final int RATE_GOOD = 2;
}
