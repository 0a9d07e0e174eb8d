/*
 * Opens an order's details by id or expands a list group by position.
 */
package com.renvofen.aunthome.ui.delegate;

public interface OrderGroupOprationDelegate {
    void seeOrderDetail(long orderId);
    void expandGroup(int groupPosition);
}
