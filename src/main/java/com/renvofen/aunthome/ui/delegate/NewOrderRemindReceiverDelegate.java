/*
 * Registers the new-order reminder receiver and takes the order details it delivers.
 */
package com.renvofen.aunthome.ui.delegate;

import com.renvofen.aunthome.model.OrderDetailModel;
import java.util.ArrayList;

public interface NewOrderRemindReceiverDelegate {
    void registNewOrderRemindReceiver();
    void onNewOrderRemindReceived(ArrayList<OrderDetailModel> orderDetailList);
}
