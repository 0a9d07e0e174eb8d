/*
 * Handles location requests and registers or unregisters the receiver for them.
 */
package com.renvofen.aunthome.ui.delegate;

public interface LocationRequestReceiverDelegate {
    void onLocationRequestReceived();
    void registLocationRequestReceiver();
    void unRegistLocationRequestReceiver();
}
