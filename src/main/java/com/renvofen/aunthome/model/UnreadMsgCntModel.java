/*
 * Holds unread counts per message category and sums some of them into one total.
 */
package com.renvofen.aunthome.model;

public class UnreadMsgCntModel {
    private int importantCnt;//重要消息数量
    private int newOrderCnt;//新的服务
    private int cancelOrderCnt;//取消的服务
    private int doOrderCnt;//正在工作的服务
    private int badRateCnt;//差评

    public int getBadRateCnt() {
        return badRateCnt;
    }

    public void setBadRateCnt(int badRateCnt) {
        this.badRateCnt = badRateCnt;
    }

    public int getCancelOrderCnt() {
        return cancelOrderCnt;
    }

    public void setCancelOrderCnt(int cancelOrderCnt) {
        this.cancelOrderCnt = cancelOrderCnt;
    }

    public int getDoOrderCnt() {
        return doOrderCnt;
    }

    public void setDoOrderCnt(int doOrderCnt) {
        this.doOrderCnt = doOrderCnt;
    }

    public int getImportantCnt() {
        return importantCnt;
    }

    public void setImportantCnt(int importantCnt) {
        this.importantCnt = importantCnt;
    }

    public int getNewOrderCnt() {
        return newOrderCnt;
    }

    public void setNewOrderCnt(int newOrderCnt) {
        this.newOrderCnt = newOrderCnt;
    }

    /**
     * Only the important, cancelled and new counts are added; doOrderCnt and badRateCnt are left
     * out. With 2 important, 1 cancelled, 3 new, 4 doing and 5 bad-rate, the result is 6. Very
     * large counts can overflow int.
     */
    public int getAllUnreadCount(){
       return importantCnt + cancelOrderCnt + newOrderCnt;
    }
}
