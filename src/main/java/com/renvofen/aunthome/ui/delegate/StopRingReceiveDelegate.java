/*
 * Reacts to a stop-ring signal and registers the receiver that delivers it.
 */
package com.renvofen.aunthome.ui.delegate;

public interface StopRingReceiveDelegate {
    void doOnStopRingReceive();
    void registStopRingReceiver();
}
