/*
 * Speaks text through one TextToSpeech engine shared by all instances and reports start,
 * completion or failure to a delegate on the main thread. The first constructor call, or
 * initSpeaker, creates the engine, and Chinese becomes its language once initialisation succeeds.
 */
package com.renvofen.aunthome.support.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.iflytek.cloud.SpeechError;
import com.renvofen.aunthome.ui.delegate.SpeakerDelegate;

import java.util.Locale;

/**
 * 语音播报，使用系统 TextToSpeech；回调在主线程
 */
public class Speaker {
	private static TextToSpeech tts;
	/**
	 * Each instance has its own handler, but it targets the main looper, so every posted callback
	 * runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	// 程序启动时初始化一次语音引擎
	public static void initSpeaker(Context appContext) {
		tts = new TextToSpeech(appContext, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					tts.setLanguage(Locale.CHINA);
				}
			}
		});
	}

	public Speaker(Context context) {
		if (tts == null) {
			initSpeaker(context.getApplicationContext());
		}
	}

	public void speak(String content, final SpeakerDelegate delegate) {
		// The engine holds one progress listener, so each call replaces the previous one and only
		// the latest delegate gets callbacks.
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(String utteranceId) {
				handler.post(() -> delegate.onSpeakStart());
			}

			@Override
			public void onDone(String utteranceId) {
				handler.post(() -> delegate.onSpeakCompleted(null));
			}

			@Override
			public void onError(String utteranceId) {
				handler.post(() -> delegate.onSpeakCompleted(new SpeechError(TextToSpeech.ERROR, "语音播报失败")));
			}
		});
		// 引擎未就绪或播报请求失败
		if (tts.speak(content, TextToSpeech.QUEUE_FLUSH, null, "speak") != TextToSpeech.SUCCESS) {
			delegate.onSpeakCompleted(new SpeechError(TextToSpeech.ERROR, "语音引擎不可用"));
		}
	}
}
