/*
 * Holds one money entry: a time text, a remark and an integer amount.
 */
package com.renvofen.aunthome.model;

public class ItemDetail {
    private String dt;
    private String comments;
    private int money;

    public ItemDetail() {
    }

    /**
     * Stores the three values exactly as passed, with no checks.
     */
    public ItemDetail(String dt, String comments, int money) {
        this.dt = dt;
        this.comments = comments;
        this.money = money;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
