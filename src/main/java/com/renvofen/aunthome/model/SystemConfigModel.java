/*
 * Holds system configuration values as plain fields with getters and setters: the aunt-side
 * Android app's download path, version and size, the website URL, and the share link, content and
 * title strings for recommending the app and a specific aunt. It also holds a list of web page
 * entries and a list of phone entries. No method does more than read or assign one field, so
 * nothing is validated and no call order is required. Every field stays null until its setter is
 * called.
 */
package com.renvofen.aunthome.model;

import java.util.ArrayList;

public class SystemConfigModel{
    private String androidAuntAppPath;//阿姨端app的下载路径
    private String androidAuntAppVersion;//The version of android app at aunt side
    private Integer androidAuntAppSize;//The size of android app at aunt side
    private String homeAssistWebUrl;//单独配置官网的访问URL
    private String shareAuntRecomUrl;//阿姨端的app推荐分享
    private String shareAuntRecomAuntUrl;//阿姨端的具体阿姨推荐分享链接
    private String shareAuntRecomAuntContent;//阿姨端的具体阿姨推荐分享内容
    private String shareAuntRecomAuntTitle;//阿姨端的具体阿姨推荐分享标题
    /**
     * List of web page entries; the getter returns this same list object, so changes made through
     * it show up here.
     */
    private ArrayList<WebPageDataModel> lstWebPageData;

    public ArrayList<WebPageDataModel> getLstWebPageData() {
        return lstWebPageData;
    }

    public void setLstWebPageData(ArrayList<WebPageDataModel> lstWebPageData) {
        this.lstWebPageData = lstWebPageData;
    }

    public String getShareAuntRecomAuntTitle() {
        return shareAuntRecomAuntTitle;
    }

    public void setShareAuntRecomAuntTitle(String shareAuntRecomAuntTitle) {
        this.shareAuntRecomAuntTitle = shareAuntRecomAuntTitle;
    }

    public String getShareAuntRecomAuntContent() {
        return shareAuntRecomAuntContent;
    }

    public void setShareAuntRecomAuntContent(String shareAuntRecomAuntContent) {
        this.shareAuntRecomAuntContent = shareAuntRecomAuntContent;
    }

    public String getShareAuntRecomAuntUrl() {
        return shareAuntRecomAuntUrl;
    }

    public void setShareAuntRecomAuntUrl(String shareAuntRecomAuntUrl) {
        this.shareAuntRecomAuntUrl = shareAuntRecomAuntUrl;
    }

    public String getShareAuntRecomUrl() {
        return shareAuntRecomUrl;
    }

    public void setShareAuntRecomUrl(String shareAuntRecomUrl) {
        this.shareAuntRecomUrl = shareAuntRecomUrl;
    }

    /**
     * Phone entries are declared apart from the other fields but handled the same way: stored and
     * returned by reference, and null until set.
     */
    private ArrayList<PhoneModel> lstPhone;

    public ArrayList<PhoneModel> getLstPhone() {
        return lstPhone;
    }

    public void setLstPhone(ArrayList<PhoneModel> lstPhone) {
        this.lstPhone = lstPhone;
    }

    public String getAndroidAuntAppPath() {
        return androidAuntAppPath;
    }

    public void setAndroidAuntAppPath(String androidAuntAppPath) {
        this.androidAuntAppPath = androidAuntAppPath;
    }

    public String getAndroidAuntAppVersion() {
        return androidAuntAppVersion;
    }

    public void setAndroidAuntAppVersion(String androidAuntAppVersion) {
        this.androidAuntAppVersion = androidAuntAppVersion;
    }

    public String getHomeAssistWebUrl() {
        return homeAssistWebUrl;
    }

    public void setHomeAssistWebUrl(String homeAssistWebUrl) {
        this.homeAssistWebUrl = homeAssistWebUrl;
    }

    /**
     * Returns the boxed Integer, which is null when no size has been set, so unboxing it to int
     * without a check throws NullPointerException.
     */
    public Integer getAndroidAuntAppSize() {
        return androidAuntAppSize;
    }

    public void setAndroidAuntAppSize(Integer androidAuntAppSize) {
        this.androidAuntAppSize = androidAuntAppSize;
    }
}
