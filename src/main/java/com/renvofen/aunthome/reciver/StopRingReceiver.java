/*
 * Relays a stop-ring broadcast to a weakly held delegate, without looking at the intent's action
 * or contents.
 */
package com.renvofen.aunthome.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvofen.aunthome.ui.delegate.StopRingReceiveDelegate;

import java.lang.ref.WeakReference;

public class StopRingReceiver extends  BroadcastReceiver {
    private WeakReference<StopRingReceiveDelegate> weakDelegate;
    public StopRingReceiver(StopRingReceiveDelegate delegate){
        weakDelegate = new WeakReference<>(delegate);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        StopRingReceiveDelegate delegate = weakDelegate.get();
        // A collected delegate makes the broadcast a no-op; nothing is queued for later.
        if(null != delegate) delegate.doOnStopRingReceive();
    }
}
