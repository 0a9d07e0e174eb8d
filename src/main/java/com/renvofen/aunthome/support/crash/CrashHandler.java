/*
 * Logs any uncaught exception to the app's log file, then hands it to whichever default handler
 * was installed before this one.
 */
package com.renvofen.aunthome.support.crash;

import android.content.Context;
import android.util.Log;

import com.renvofen.aunthome.support.Config;
import com.renvofen.aunthome.support.utils.MyLog;

/**
 * 未捕获异常处理：记录到日志文件后交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	/**
	 * Created lazily on first use; synchronized so that two threads cannot create two instances.
	 */
	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		// 再次初始化时不把自己当作原来的处理器
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The log is written first because the earlier handler usually ends the process.
		MyLog.write(Config.TAG_EXCEPTION, Log.getStackTraceString(ex), mContext);
		// When no earlier handler existed, the exception is only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
