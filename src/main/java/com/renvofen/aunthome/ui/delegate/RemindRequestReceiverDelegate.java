/*
 * Supplies reminder data on request and registers that request's receiver.
 */
package com.renvofen.aunthome.ui.delegate;

public interface RemindRequestReceiverDelegate {
    void onAppNeedRemindData();
    void registRemindRequestReceiver();
}
