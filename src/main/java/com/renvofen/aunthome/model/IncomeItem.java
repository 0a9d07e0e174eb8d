/*
 * Carries one income line (code, name and integer amount) between screens as a Parcelable.
 */
package com.renvofen.aunthome.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收入项，作为 "item" 传给明细页
 */
public class IncomeItem implements Parcelable {
    private String itemCode;
    private String itemName;
    private int money;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order and createFromParcel reads them back in the same order;
        // changing one side without the other mixes up the values.
        dest.writeString(itemCode);
        dest.writeString(itemName);
        dest.writeInt(money);
    }

    public static final Parcelable.Creator<IncomeItem> CREATOR = new Parcelable.Creator<IncomeItem>() {
        @Override
        public IncomeItem createFromParcel(Parcel in) {
            // Builds through the no-argument constructor and sets the fields directly, because the
            // class declares no other constructor.
            IncomeItem item = new IncomeItem();
            item.itemCode = in.readString();
            item.itemName = in.readString();
            item.money = in.readInt();
            return item;
        }

        @Override
        public IncomeItem[] newArray(int size) {
            // Returns an array of nulls that Parcel fills when it reads lists or arrays of items.
            return new IncomeItem[size];
        }
    };
}
