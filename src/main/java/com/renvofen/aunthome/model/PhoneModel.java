/*
 * Plain mutable holder for a contact entry with name, phone number and the text of the time range
 * for calls, none of them checked.
 */
package com.renvofen.aunthome.model;

public class PhoneModel {
    private String name;
    private String phone;
    private String callTimeRange;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCallTimeRange() {
        return callTimeRange;
    }

    public void setCallTimeRange(String callTimeRange) {
        this.callTimeRange = callTimeRange;
    }
}
