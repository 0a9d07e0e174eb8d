/*
 * Turns a location broadcast into a map location object and passes it to a delegate.
 */
package com.renvofen.aunthome.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.mapapi.map.MyLocationData;
import com.renvofen.aunthome.ui.delegate.LocationReceiverDelegate;

import java.lang.ref.WeakReference;

/**
 * 接收定位服务发出的位置信息
 */
public class LocationReceiver extends BroadcastReceiver {
    /**
     * Held weakly so the registered receiver does not keep the delegate alive; once that object is
     * collected, broadcasts are ignored.
     */
    private WeakReference<LocationReceiverDelegate> delegate;
    public LocationReceiver(LocationReceiverDelegate delegate){
        this.delegate = new WeakReference<>(delegate);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        LocationReceiverDelegate del = delegate.get();
        if(del != null){
            // A missing latitude or longitude extra becomes 0, so an empty intent still reports
            // the point (0, 0).
            MyLocationData location = new MyLocationData.Builder()
                    .latitude(intent.getDoubleExtra("latitude", 0))
                    .longitude(intent.getDoubleExtra("longitude", 0)).build();
            del.onLocationReceived(location);
        }
    }
}
