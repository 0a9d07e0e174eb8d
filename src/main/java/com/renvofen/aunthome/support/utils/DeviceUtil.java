/*
 * Plays ringtones and a vibration pattern through a lazily created singleton that holds the first
 * Context weakly and reuses one MediaPlayer. It also offers static helpers that describe the
 * device, the app version, the mobile network generation and the carrier. Both payRingtone methods
 * start playback only when nothing is playing, releasing any previous player first. stopRingtone
 * stops the current player without releasing it. The network helpers read the active connection
 * from ConnectivityManager, and getOperators also reads the subscriber ID from TelephonyManager.
 */
package com.renvofen.aunthome.support.utils;

import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 手机设备工具类
 * 
 */
public class DeviceUtil {
	private static DeviceUtil instance;
	private MediaPlayer mMediaPlayer;
	private Vibrator mVibrator;
	/**
	 * Held weakly so the singleton does not keep the Context alive; get() can then return null,
	 * and the catch blocks absorb the resulting exception.
	 */
	private WeakReference<Context> mContext;
	private String phoneAttributes;

	/**
	 * 单例
	 */
	private DeviceUtil(Context context) {
		mContext = new WeakReference<Context>(context);
	}

	/**
	 * 获取指定Context的当前DeviceUtil实例
	 * 
	 * @param context
	 *            指定Context
	 */
	public static DeviceUtil getInstance(Context context) {
		// Only the Context from the first call is kept; later arguments are ignored.
		if (instance == null) {
			instance = new DeviceUtil(context);
		}
		return instance;
	}

	/**
	 * 调用默认的铃声
	 * 
	 */
	public void payRingtone() {
		// A call made while a tone is playing does nothing, so repeated triggers do not overlap.
		if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
			try {
				Uri alert = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
				if (mMediaPlayer != null) {
					// The old player is released before a new one replaces it, which frees its
					// native resources.
					mMediaPlayer.release();
				}
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(mContext.get(), alert);
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
				mMediaPlayer.setLooping(false);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			} catch (Exception e) {
				MyLog.w("TAG_EXCEPTION", e.getMessage());
			}
		}
	}

	/**
	 * 调用指定URI的铃声
	 * 
	 * @param voice
	 *            指定URI
	 */
	public void payRingtone(Uri voice) {
		if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
			try {
				if (mMediaPlayer != null) {
					mMediaPlayer.release();
				}
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setDataSource(mContext.get(), voice);
				AudioManager audioManager = (AudioManager) (mContext.get()
						.getSystemService(Context.AUDIO_SERVICE));
				// When the alarm stream volume is zero, the player is created with its source set
				// but is never prepared or started.
				if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
					mMediaPlayer.setLooping(false);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				}
			} catch (Exception e) {
				MyLog.w("TAG_EXCEPTION", e.getMessage());
			}
		}
	}

	/**
	 * 关闭默认的铃声
	 * 
	 */
	public void stopRingtone() {
		Log.d("铃声", "--关闭铃声");
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			// Stopping without releasing leaves the player to be released by the next play call.
			mMediaPlayer.stop();
		}
	}

	/**
	 * 调用震动效果，按固定节奏震动，不重复
	 * 
	 */
	public void payVibrator() {
		try {
			mVibrator = (Vibrator) mContext.get().getSystemService(
					Context.VIBRATOR_SERVICE);
			// Android reads the array as wait, vibrate, wait and so on: a 500 ms pause then 1000
			// ms on, three times over; -1 means no repeat.
			long[] pattern = { 500, 1000, 500, 1000, 500, 1000 };
			mVibrator.vibrate(pattern, -1);
		} catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
		}
	}

	/**
	 * 获取格式为（型号，SDK数字版本号，SDK字符串版本号）的设备属性，固定不变
	 * 
	 * @return 格式为（型号^SDK版本号^安卓版本）的设备属性
	 */
	public String getphoneAttributes() {
		// Built once and cached, using the String SDK field, while the static getPhoneAttributes
		// uses SDK_INT; a result looks like Model^23^6.0.
		if (phoneAttributes == null) {
			phoneAttributes = Build.MODEL + "^" + Build.VERSION.SDK + "^"
					+ Build.VERSION.RELEASE;
		}
		return phoneAttributes;
	}

	/**
	 * 获取格式为（型号，SDK数字版本号，SDK字符串版本号）的设备属性，固定不变
	 * 
	 * @return 格式为（型号^SDK版本号^安卓版本）的设备属性
	 */
	public static String getPhoneAttributes() {
		String reValue = "";

		reValue = Build.MODEL + "^" + Build.VERSION.SDK_INT+"^"+Build.VERSION.RELEASE;

		return reValue;
	}

	/**
	 * 获取版本号
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// Looks up a fixed package name rather than the caller's own; an empty versionName and
			// a failed lookup both give an empty string.
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo("com.renvofen.aunthome", 0);
			versionName = packageInfo.versionName;
			if (TextUtils.isEmpty(versionName)) {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * 获取网络信息
	 * 
	 * @param service
	 * @return 移动网络类型（2G/3G/4G），无法判断时为unknow
	 */
	public static String getMobileStatus(Service service) {
		String netType = "unknow";
		ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Service.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, unknow is returned at once.
		if (info == null) {
			return netType;
		}
		Log.d("网络格式", info.getType() + "");
		Log.d("网络格式2", info.getSubtype() + "");
		Log.i("网络格式", info.getType() + "");
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			Log.i("子网络格式", "" + info.getType());
			Log.i("子网络格式2", "" + info.getSubtype());
			// Subtypes outside the listed groups, and non-mobile connections such as Wi-Fi, keep
			// unknow.
			switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				Log.d("网络格式", "2G " + info.getSubtypeName());
				netType = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				Log.d("网络格式", "3G " + info.getSubtypeName());
				netType = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				Log.d("网络格式", "4G " + info.getSubtypeName());
				netType = "4G";
				break;
			}
		}
		return netType;
	}

	/**
	 * 获取网络运营商
	 * 
	 * @param service
	 * @return 1:移动 2:联通 3:电信 4:WIFI 0:未知
	 */
	public static int getOperators(Context context, Service service) {
		int OperatorsName = 0;// 网络运营商
		ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Service.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Wi-Fi takes precedence: code 4 blocks the subscriber ID check below.
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			OperatorsName = 4;
			Log.d("网络格式", "WIFI" + info.getType());
		}

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = telephonyManager.getSubscriberId();
		if (IMSI != null && OperatorsName != 4) {
			// The subscriber ID prefix groups map to codes 1, 2 and 3 as listed in the method
			// comment; a null ID or any other prefix leaves 0.
			if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
				OperatorsName = 1;
			} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
				OperatorsName = 2;
			} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
				OperatorsName = 3;
			}
		}
		return OperatorsName;
	}
}
