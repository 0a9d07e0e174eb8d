/*
 * Holds one user's income summary for display: today's and this month's order income, the cash
 * pledge and property damage amounts, each as an int. It also carries the lists behind those
 * totals: per-order items for today and general income items for the month and for the cash
 * pledge. It does no arithmetic, so the totals are not checked against the sums of their lists.
 */
package com.renvofen.aunthome.model;

import java.util.ArrayList;

public class IncomeDataModel {
    private int todayIncome;//今日接单收入
    private int monthIncome;//月接单收入
    private int cashPledge;//现金抵押
    private int propertyDamage;//财物损坏
    /**
     * Text form of today, kept beside todayIncome for display.
     */
    private String todayStr;
    /**
     * Per-order entries behind todayIncome; may be null until set.
     */
    private ArrayList<OrderIncomeItem> todayIncomeList;
    /**
     * Entries behind monthIncome and cashPledge use the same IncomeItem type.
     */
    private ArrayList<IncomeItem> monthIncomeItemList;
    private ArrayList<IncomeItem> cashPledgeItemList;

    public String getTodayStr() {
        return todayStr;
    }

    public void setTodayStr(String todayStr) {
        this.todayStr = todayStr;
    }

    public int getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(int todayIncome) {
        this.todayIncome = todayIncome;
    }

    public ArrayList<OrderIncomeItem> getTodayIncomeList() {
        return todayIncomeList;
    }

    public void setTodayIncomeList(ArrayList<OrderIncomeItem> todayIncomeList) {
        this.todayIncomeList = todayIncomeList;
    }

    public int getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(int monthIncome) {
        this.monthIncome = monthIncome;
    }

    public ArrayList<IncomeItem> getMonthIncomeItemList() {
        return monthIncomeItemList;
    }

    public void setMonthIncomeItemList(ArrayList<IncomeItem> monthIncomeItemList) {
        this.monthIncomeItemList = monthIncomeItemList;
    }

    public int getCashPledge() {
        return cashPledge;
    }

    public void setCashPledge(int cashPledge) {
        this.cashPledge = cashPledge;
    }

    public ArrayList<IncomeItem> getCashPledgeItemList() {
        return cashPledgeItemList;
    }

    public void setCashPledgeItemList(ArrayList<IncomeItem> cashPledgeItemList) {
        this.cashPledgeItemList = cashPledgeItemList;
    }

    public int getPropertyDamage() {
        return propertyDamage;
    }

    public void setPropertyDamage(int propertyDamage) {
        this.propertyDamage = propertyDamage;
    }
}
