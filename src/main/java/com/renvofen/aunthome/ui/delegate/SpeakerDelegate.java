/*
 * Speech events: start, completion with a possible SpeechError, and requests to speak text.
 */
package com.renvofen.aunthome.ui.delegate;

import com.iflytek.cloud.SpeechError;

public interface SpeakerDelegate {
    void onSpeakStart();
    void onSpeakCompleted(SpeechError err);
    void requestSpeak(String content);
}
