/*
 * Serializable holder for one order's full details, which lets it be passed between screens or
 * stored. Besides plain getters and setters it builds display strings: the flags become Chinese
 * notes in brackets, the income gets a currency suffix, and the house size falls back to "未知" when
 * empty. getUiStrReadText puts the main fields into one sentence labelled in Chinese, for reading
 * aloud or a summary.
 */
package com.renvofen.aunthome.model;

import com.renvofen.aunthome.support.utils.StringUtil;

import java.io.Serializable;

/**
 * Any field added here must itself be serializable, or serializing the whole object fails.
 */
public class OrderDetailModel  implements Serializable{
    private int orderId;
    private String code;
    private String orderType;
    private String addressStr;
    private String workHoursStr;
    private String bookTimeStr;
    private String houseSquare;
    private String orderPeriod;
    private int auntCount;
    /**
     * A float, so in display text 120 shows as "120.0".
     */
    private float auntIncomeMoney;
    private String auntHeader;//指挥官的头像
    /**
     * Treated as true only when exactly 1; any other value, including 2, counts as false.
     */
    private int needBrushGlassFlag;
    private int needCleanserFlag;
    private double latitude;//纬度
    private  double longitude;//经度
    private String comments;
    private String  clientName;
    public String getClientPhone() {
        return clientPhone;
    }

    public void setClientPhone(String clientPhone) {
        this.clientPhone = clientPhone;
    }

    private String clientPhone;
    public float getAuntIncomeMoney() {
        return auntIncomeMoney;
    }

    public void setAuntIncomeMoney(float auntIncomeMoney) {
        this.auntIncomeMoney = auntIncomeMoney;
    }


    public String getAddressStr() {
        return addressStr;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public String getAuntHeader() {
        return auntHeader;
    }

    public void setAuntHeader(String auntHeader) {
        this.auntHeader = auntHeader;
    }

    public String getBookTimeStr() {
        return bookTimeStr;
    }

    public void setBookTimeStr(String bookTimeStr) {
        this.bookTimeStr = bookTimeStr;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHouseSquare() {
        return houseSquare;
    }

    public void setHouseSquare(String houseSquare) {
        this.houseSquare = houseSquare;
    }

    public String getOrderPeriod() {
        return orderPeriod;
    }

    public void setOrderPeriod(String orderPeriod) {
        this.orderPeriod = orderPeriod;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getWorkHoursStr() {
        return workHoursStr;
    }

    public void setWorkHoursStr(String workHoursStr) {
        this.workHoursStr = workHoursStr;
    }

    public int getAuntCount() {
        return auntCount;
    }

    public void setAuntCount(int auntCount) {
        this.auntCount = auntCount;
    }

    public int getNeedBrushGlassFlag() {
        return needBrushGlassFlag;
    }

    public void setNeedBrushGlassFlag(int needBrushGlassFlag) {
        this.needBrushGlassFlag = needBrushGlassFlag;
    }

    public int getNeedCleanserFlag() {
        return needCleanserFlag;
    }

    public void setNeedCleanserFlag(int needCleanserFlag) {
        this.needCleanserFlag = needCleanserFlag;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Maps the int flag to a boolean: 1 gives true, 0 or any other value false.
     */
    public boolean isNeedCleanser(){
        return  getNeedCleanserFlag()==1;
    }
    public boolean isNeedBrushGlass(){
        return getNeedBrushGlassFlag()==1;
    }
    /**
     * Returns an empty string rather than null when the flag is off, so callers can concatenate
     * the result directly.
     */
    public String getUiStrNeedCleanser(){
        return isNeedCleanser()?"（带清洁剂）":"";
    }
    public String getUiStrBrushGlass(){
        return isNeedBrushGlass()?"（含擦外窗）":"";
    }
    /**
     * Wraps a non-empty order type in full-width brackets, so "A" becomes "（A）"; null or empty
     * gives "".
     */
    public String getUiStrHouseType(){
      String type=getOrderType();
        return StringUtil.isNullOrEmpty(type)?"":"（"+type+"）";
    }
    /**
     * Concatenates the raw fields, so a null code, type, period, time or address shows up as the
     * text "null"; the period is appended directly after the type with no separator.
     */
    public String getUiStrReadText(){
        return  "订单编号  "+getCode()+"  订单类型 "+getOrderType()+getOrderPeriod()+"  做单时间 "+  getBookTimeStr()+ "  做单时长 " +getUiStrWorkHours()+"  做单地址 "+getAddressStr();
    }
    public String getUiStrAuntCount(){
        return getAuntCount()+"人";
    }
    /**
     * Float concatenation: an income of 85 becomes "85.0元".
     */
    public String getUiStrIncome(){
        return getAuntIncomeMoney()+"元";
    }
    /**
     * Treats any positive income as a finished order; 0 or a negative value means not finished.
     */
    public boolean isFinishOrder(){
        return getAuntIncomeMoney()>0;
    }
    public String getUiStrWorkHours(){
        return getWorkHoursStr();
    }
    /**
     * Replaces null or empty with "未知" so the screen never shows a blank size.
     */
    public String getUiHouseSize(){
        String houseSize=getHouseSquare();
        if(StringUtil.isNullOrEmpty(houseSize))
        {
            houseSize="未知";
        }
        return houseSize;
    }
}
