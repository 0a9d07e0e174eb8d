/*
 * Receives the list of today's orders for reminding.
 */
package com.renvofen.aunthome.ui.delegate;

import com.renvofen.aunthome.model.OrderDetailModel;
import java.util.ArrayList;

public interface TodayRmindDataReceiverDelegate {
    void onTodayRemindDataReceived(ArrayList<OrderDetailModel> todayOrderList);
}
