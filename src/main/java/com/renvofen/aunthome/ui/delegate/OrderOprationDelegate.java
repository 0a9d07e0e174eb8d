/*
 * Order actions by id (acknowledge, start, end, view details) plus countdown positions and opening
 * all orders.
 */
package com.renvofen.aunthome.ui.delegate;

public interface OrderOprationDelegate {
    void knowOrder(long orderId);
    void startOrder(long orderId, String auntProcessState);
    void endOrder(long orderId, String auntProcessState);
    void doCutDown(int position);
    void clearCutdownPosList();
    void seeOrderDetail(long orderId);
    void seeAllOrder();
}
