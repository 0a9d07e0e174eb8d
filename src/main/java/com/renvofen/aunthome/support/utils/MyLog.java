/*
 * Sends messages to logcat only when Config.isDebug is on and the level allows them, and appends
 * timestamped lines to a file in the app's private files directory.
 */
package com.renvofen.aunthome.support.utils;

import android.content.Context;
import android.util.Log;

import com.renvofen.aunthome.support.Config;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志：Config.isDebug 打开且级别不低于 Config.debugLevel 时输出到 logcat；write 追加到文件
 */
public class MyLog {
	public static final String LOG_FILE = "log.txt";

	public static void i(String tag, String msg) {
		// Levels run 1 for info, 2 for warn and 3 for error; with debugLevel 2, for example, w and
		// e print but i does not. String.valueOf turns a null message into the text "null".
		if (Config.isDebug && Config.debugLevel <= 1) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (Config.isDebug && Config.debugLevel <= 2) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (Config.isDebug && Config.debugLevel <= 3) {
			Log.e(tag, String.valueOf(msg));
		}
	}

	// 写入 filesDir/log.txt，一行一条，出错时不抛出
	public static void write(String tag, String msg, Context context) {
		// true opens the file in append mode, and try-with-resources closes the writer even when
		// the write fails.
		try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), LOG_FILE), true)) {
			writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
					+ " " + tag + " " + msg + "\n");
		} catch (Exception e) {
			// Failures show up only through w, so they are visible only when debug is on and the
			// level is at most 2.
			w(Config.TAG_EXCEPTION, e.getMessage());
		}
	}
}
