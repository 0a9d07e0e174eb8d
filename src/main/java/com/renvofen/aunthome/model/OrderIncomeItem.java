/*
 * Plain mutable holder for one order's income: order code, booking time text and integer amount,
 * with no checks on any value.
 */
package com.renvofen.aunthome.model;

public class OrderIncomeItem {
    private String orderCode;
    private String bookTime;
    private int money;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
