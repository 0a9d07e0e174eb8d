/*
 * Holds one month of work days: the year, the month number and a list of DayList entries.
 */
package com.renvofen.aunthome.model;

import java.util.ArrayList;

/**
 * 一个月的工作时间
 */
public class WorkDayModel {
    private int year;
    private int month;
    private ArrayList<DayList> dayList;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it change this model; it
     * stays null until set.
     */
    public ArrayList<DayList> getDayList() {
        return dayList;
    }

    public void setDayList(ArrayList<DayList> dayList) {
        this.dayList = dayList;
    }
}
