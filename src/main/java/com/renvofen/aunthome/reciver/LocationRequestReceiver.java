/*
 * Forwards any received broadcast to its delegate as a location request. The delegate is held
 * through a weak reference, so registering this receiver does not keep the delegate alive.
 */
package com.renvofen.aunthome.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvofen.aunthome.ui.delegate.LocationRequestReceiverDelegate;

import java.lang.ref.WeakReference;

/**
 * 发送广播请求定位信息，同步位置信息
 */
public class LocationRequestReceiver extends BroadcastReceiver {
    private WeakReference<LocationRequestReceiverDelegate> delegate;
    public LocationRequestReceiver(LocationRequestReceiverDelegate delegate){
        this.delegate = new WeakReference<>(delegate);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Once the delegate has been collected, get() returns null and the broadcast is dropped.
        LocationRequestReceiverDelegate del = delegate.get();
        if(del != null){
            del.onLocationRequestReceived();
        }
    }
}
