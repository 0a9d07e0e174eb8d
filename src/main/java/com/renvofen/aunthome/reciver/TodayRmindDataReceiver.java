/*
 * Extracts today's order list from a broadcast and hands it to a weakly held delegate; when the
 * delegate is gone, the list is discarded.
 */
package com.renvofen.aunthome.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvofen.aunthome.model.OrderDetailModel;
import com.renvofen.aunthome.ui.delegate.TodayRmindDataReceiverDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TodayRmindDataReceiver extends BroadcastReceiver {
    private WeakReference<TodayRmindDataReceiverDelegate> delegate;
    public TodayRmindDataReceiver(TodayRmindDataReceiverDelegate delegate){
        this.delegate = new WeakReference<>(delegate);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        TodayRmindDataReceiverDelegate del = delegate.get();
        // Extras are read before the delegate check, so the intent must carry extras even when no
        // delegate remains. A missing todayOrderList key yields null, which is passed to the
        // delegate, and a value that is not an ArrayList makes the cast throw.
        ArrayList<OrderDetailModel> todayOrderList = (ArrayList<OrderDetailModel>)intent.getExtras().getSerializable("todayOrderList");
        if(del != null){
            del.onTodayRemindDataReceived(todayOrderList);
        }
    }
}
