/*
 * Turns any received broadcast into a request for the delegate to refresh its remind data. The
 * delegate is held weakly, and the broadcast is ignored once the delegate has been collected.
 */
package com.renvofen.aunthome.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvofen.aunthome.ui.delegate.RemindRequestReceiverDelegate;

import java.lang.ref.WeakReference;

/**
 *执行广播，更新要提醒的订单的列表
 */
public class RemindRequestReceiver extends BroadcastReceiver{
    private WeakReference<RemindRequestReceiverDelegate> delegate;
    public RemindRequestReceiver(RemindRequestReceiverDelegate delegate){
        this.delegate = new WeakReference<>(delegate);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        RemindRequestReceiverDelegate del = delegate.get();
        if(del != null){
            del.onAppNeedRemindData();
        }
    }
}
