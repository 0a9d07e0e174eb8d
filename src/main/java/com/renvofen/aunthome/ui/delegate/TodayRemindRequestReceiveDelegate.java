/*
 * Answers a request for today's reminder data and registers its receiver.
 */
package com.renvofen.aunthome.ui.delegate;

public interface TodayRemindRequestReceiveDelegate {
    void receivedTodayRemindDataRequest();
    void registTodayRemindRequestReceiver();
}
