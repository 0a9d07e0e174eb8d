/*
 * Groups item details under a date string; the child list starts empty rather than null.
 */
package com.renvofen.aunthome.model.ui;

import com.renvofen.aunthome.model.ItemDetail;

import java.util.ArrayList;

public class ItemDetailGroup {
    public String date;
    public ArrayList<ItemDetail> childList = new ArrayList<>();
}
