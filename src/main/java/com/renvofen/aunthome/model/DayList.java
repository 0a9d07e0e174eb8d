/*
 * Mutable holder for one day's entry: day number, date text, an integer state and a forceSet flag.
 * WorkDayModel keeps a list of these for one month, and no value is checked here.
 */
package com.renvofen.aunthome.model;

public class DayList {
    private int dayNum;
    private String dateStr;
    private int state;
    private boolean forceSet;

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isForceSet() {
        return forceSet;
    }

    public void setForceSet(boolean forceSet) {
        this.forceSet = forceSet;
    }
}
