/*
 * Takes a session token and registers the receiver that delivers it.
 */
package com.renvofen.aunthome.ui.delegate;

public interface SessionTokenReceiverDelegate {
    void onSessionTokenReceived(String token);
    void registSessionTokenReceiver();
}
