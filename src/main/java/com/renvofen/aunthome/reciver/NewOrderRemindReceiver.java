/*
 * Reads the order list carried by a broadcast and passes it to a weakly held delegate; when the
 * delegate is gone, the list is discarded.
 */
package com.renvofen.aunthome.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvofen.aunthome.model.OrderDetailModel;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.ui.delegate.NewOrderRemindReceiverDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 *  新的订单提醒
 */
public class NewOrderRemindReceiver extends BroadcastReceiver {
    public static final int REMIND_TYPE_NEW_ORDER = 1;

    private WeakReference<NewOrderRemindReceiverDelegate> delegate;
    public NewOrderRemindReceiver(NewOrderRemindReceiverDelegate delegate){
        this.delegate = new WeakReference<>(delegate);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        MyLog.i("----------  ---", "received order remind");
        NewOrderRemindReceiverDelegate deleg = delegate.get();
        // getExtras() is called before the delegate check, so the intent must carry extras even
        // when no delegate remains. A missing orderList key yields null, which is passed on as is.
        // A value that is not an ArrayList makes the cast throw.
        ArrayList<OrderDetailModel> orderList = (ArrayList<OrderDetailModel>)intent.getExtras().getSerializable("orderList");
        if(deleg != null){
            deleg.onNewOrderRemindReceived(orderList);
        }
    }
}
