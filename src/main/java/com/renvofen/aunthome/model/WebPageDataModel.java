/*
 * Plain mutable holder for a web page entry with a code, a title and the source URL, none of them
 * checked.
 */
package com.renvofen.aunthome.model;

public class WebPageDataModel {
    private String code;
    private String title;
    private String sourceUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
}
