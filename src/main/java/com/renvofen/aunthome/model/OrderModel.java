/*
 * Holds one order as shown in the aunt's order list, with its state, booking time, extras,
 * countdown and ids. Helpers build display strings from these fields: the time line, a list of
 * extras joined with "、", an HH:mm:ss countdown from leftSeconds, and the start hour taken from
 * the booking text. A negative leftSeconds marks the order as past its deadline; the countdown
 * shows its absolute value.
 */
package com.renvofen.aunthome.model;

import com.renvofen.aunthome.support.utils.StringUtil;

public class OrderModel {
	private String opButtonType;
	private String stateName;
	private String displayOrderType;
	private String addressStr;
	private String bookTimeStr;
	private String weekDayStr;
	private String code;
	private int needCleanserFlag;
	private int needBrushGlassFlag;
	private String orderType;
	private String houseSquare;
	private int userSelectFlag;//用户是否已选择该阿姨为指挥官
	private int leftSeconds;//剩余付款时间（秒）
	private String auntProcessState;// 阿姨端状态：undone 待开始；paying-待付款；done-已完成（阿姨显示“已评价”)；
	private long orderId;
	/**
	 * An int; display code decides how it is formatted.
	 */
	private int auntTotPrice;


	public String getAddressStr() {
		return addressStr;
	}

	public void setAddressStr(String addressStr) {
		this.addressStr = addressStr;
	}

	public String getAuntProcessState() {
		return auntProcessState;
	}

	public void setAuntProcessState(String auntProcessState) {
		this.auntProcessState = auntProcessState;
	}

	public int getAuntTotPrice() {
		return auntTotPrice;
	}

	public void setAuntTotPrice(int auntTotPrice) {
		this.auntTotPrice = auntTotPrice;
	}

	public String getBookTimeStr() {
		return bookTimeStr;
	}

	public void setBookTimeStr(String bookTimeStr) {
		this.bookTimeStr = bookTimeStr;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDisplayOrderType() {
		return displayOrderType;
	}

	public void setDisplayOrderType(String displayOrderType) {
		this.displayOrderType = displayOrderType;
	}

	public String getHouseSquare() {
		return houseSquare;
	}

	public void setHouseSquare(String houseSquare) {
		this.houseSquare = houseSquare;
	}

	public int getLeftSeconds() {
		return leftSeconds;
	}

	public void setLeftSeconds(int leftSeconds) {
		this.leftSeconds = leftSeconds;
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

	public String getOpButtonType() {
		return opButtonType;
	}

	public void setOpButtonType(String opButtonType) {
		this.opButtonType = opButtonType;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public int getUserSelectFlag() {
		return userSelectFlag;
	}

	public void setUserSelectFlag(int userSelectFlag) {
		this.userSelectFlag = userSelectFlag;
	}

	public String getWeekDayStr() {
		return weekDayStr;
	}

	public void setWeekDayStr(String weekDayStr) {
		this.weekDayStr = weekDayStr;
	}

	/**
	 * bookTimeStr must not be null, because the StringBuilder constructor throws on null; the
	 * result is the booking text, a space, and weekDayStr.
	 */
	public String  getDisplayOrderTime() {
		StringBuilder sb = new StringBuilder(bookTimeStr);
		sb.append(" ").append(weekDayStr);
		return sb.toString();
	}
	/**
	 * Adds each present item with "、" before all but the first; with both flags 1, orderType "A"
	 * and houseSquare "90" the result is "带清洗剂、含擦外窗、A、建筑面积 90", and with nothing set it is "".
	 */
	public String getDisplayOrderInfo(){
		StringBuilder sb = new StringBuilder();
		if(needCleanserFlag == 1){
			sb.append("带清洗剂");
		}
		if(needBrushGlassFlag == 1){
			sb.append(sb.length()>0?"、":"").append("含擦外窗");
		}
		if(!StringUtil.isNullOrEmpty(orderType)){
			sb.append(sb.length()>0?"、":"").append(orderType);
		}
		if(!StringUtil.isNullOrEmpty(houseSquare)){
			sb.append(sb.length()>0?"、":"").append("建筑面积 ").append(houseSquare);
		}
		return sb.toString();
	}
	/**
	 * isOutdate and isLate use the same test, so both are true exactly when leftSeconds is below
	 * zero.
	 */
	public boolean isOutdate(){
		return leftSeconds<0;
	}//订单已经过期
	public boolean isLate(){
		return leftSeconds<0;
	}
	//格式化为 HH:mm:ss
	public String getCutdownTimeStr(){
		int second=Math.abs(leftSeconds);
        StringBuilder sb=new StringBuilder();
		if(second>=60*60){
			int hour = second / 3600;
			if(hour>=10){
				sb.append(hour+":");
			}else{
				sb.append("0"+hour+":");
			}
			second -= hour * 3600;
		}else{
			sb.append("00:");
		}
		if(second>=60){
			int minute = second / 60;
			if(minute>=10){
				sb.append(minute+":");
			}else{
				sb.append("0"+minute+":");
			}
			second -= minute * 60;
		}else{
			sb.append("00:");
		}
		if(second >= 10){
			sb.append(second);
		}else{
			sb.append("0"+second);
		}
		return sb.toString();
	}
	/**
	 * Splits on single spaces and returns the second token, so "X Y" gives "Y"; with no space, or
	 * null or empty text, it returns "".
	 */
	public String getUiStartHourStr(){
		String startHourStr="";
		if(!StringUtil.isNullOrEmpty(bookTimeStr))
		{
			String[] tmps=bookTimeStr.split(" ");
			if(tmps.length>1){
				startHourStr=tmps[1];
			}
		}
		return startHourStr ;
	}

}
