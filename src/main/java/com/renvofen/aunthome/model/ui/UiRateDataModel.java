/*
 * Holds one month's good and bad rating counts and lists. The count and month getters return
 * Chinese display text instead of the raw stored values.
 */
package com.renvofen.aunthome.model.ui;

import com.renvofen.aunthome.model.RateModel;

import java.util.ArrayList;

/**
 * 阿姨评论数据
 */
public class UiRateDataModel {
    private String monthStr;
    private int goodRateCnt;
    private int badRateCnt;
    private ArrayList<RateModel> badRateList;//差评列表
    private ArrayList<RateModel> goodRateList;//好评列表

    /**
     * Returns a sentence, not the stored int: a count of 3 gives "本月差评3单". The setter still takes
     * an int, so getter and setter types differ.
     */
    public String getBadRateCnt() {
      return  "本月差评"+ this.badRateCnt + "单";
    }

    public void setBadRateCnt(int badRateCnt) {
        this.badRateCnt = badRateCnt;
    }

    public String getGoodRateCnt() {
      return "本月好评"+this.goodRateCnt +"单";
    }

    public void setGoodRateCnt(int goodRateCnt) {
        this.goodRateCnt = goodRateCnt;
    }

    /**
     * Replaces every hyphen with 年 and appends 月, so a hyphen-separated year-month string reads
     * year 年 month 月. A null monthStr throws NullPointerException because nothing checks it.
     */
    public String getMonthStr() {
        StringBuilder monStr = new StringBuilder(monthStr.replace("-","年"));
        monStr.append("月");
        return  monStr.toString();
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    public ArrayList<RateModel> getBadRateList() {
        return badRateList;
    }

    public void setBadRateList(ArrayList<RateModel> badRateList) {
        this.badRateList = badRateList;
    }

    public ArrayList<RateModel> getGoodRateList() {
        return goodRateList;
    }

    public void setGoodRateList(ArrayList<RateModel> goodRateList) {
        this.goodRateList = goodRateList;
    }
}
