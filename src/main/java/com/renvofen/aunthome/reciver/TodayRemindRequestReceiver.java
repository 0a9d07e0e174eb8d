/*
 * Forwards any received broadcast to a weakly held delegate as a request for today's remind data,
 * without reading the intent.
 */
package com.renvofen.aunthome.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvofen.aunthome.ui.delegate.TodayRemindRequestReceiveDelegate;

import java.lang.ref.WeakReference;

/**
 * 通知状态栏的订单（可能是前一天的，或者当天不重要的通知）
 */
public class TodayRemindRequestReceiver extends BroadcastReceiver {
    private WeakReference<TodayRemindRequestReceiveDelegate> delegate;
    public TodayRemindRequestReceiver(TodayRemindRequestReceiveDelegate delegate){
        this.delegate = new WeakReference<>(delegate);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // If the delegate has been garbage collected the call is skipped, so the broadcast has no
        // effect.
        TodayRemindRequestReceiveDelegate del = delegate.get();
        if(del != null){
            del.receivedTodayRemindDataRequest();
        }
    }
}
