/*
 * Plain mutable holder for one aunt's picture URL, real name, phone, good-rate percentage and
 * score, with a getter and setter per field. Nothing checks the values, so the percentage is not
 * held to 0–100 and the score can be any float.
 */
package com.renvofen.aunthome.model;

public class AuntInfoModel {
    private String imgUrl;
    private String realName;
    private String phone;
    private int goodRatePercent;
    private float score;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGoodRatePercent() {
        return goodRatePercent;
    }

    public void setGoodRatePercent(int goodRatePercent) {
        this.goodRatePercent = goodRatePercent;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
