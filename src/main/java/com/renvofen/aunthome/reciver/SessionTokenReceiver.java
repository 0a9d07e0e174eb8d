/*
 * Passes the session token carried by a broadcast to a weakly held delegate; nothing happens when
 * the delegate has been collected.
 */
package com.renvofen.aunthome.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvofen.aunthome.ui.delegate.SessionTokenReceiverDelegate;

import java.lang.ref.WeakReference;

public class SessionTokenReceiver extends BroadcastReceiver {
    private WeakReference<SessionTokenReceiverDelegate> weakDelegate;
    public SessionTokenReceiver(SessionTokenReceiverDelegate delegate){
        weakDelegate = new WeakReference<>(delegate);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        SessionTokenReceiverDelegate delegate = weakDelegate.get();
        if(delegate != null ){
            // The extra is read only while a delegate is alive. If the intent lacks the
            // sessionToken key, getStringExtra returns null and that null is handed to the
            // delegate.
            String token = intent.getStringExtra("sessionToken");
            delegate.onSessionTokenReceived(token);
        }
    }
}
