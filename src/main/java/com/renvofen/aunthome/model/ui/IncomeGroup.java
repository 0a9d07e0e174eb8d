/*
 * Groups income items under one name with an int money amount; all fields start unset.
 */
package com.renvofen.aunthome.model.ui;

import com.renvofen.aunthome.model.IncomeItem;

import java.util.ArrayList;

/**
 * 收入分组
 */
public class IncomeGroup {
    public  ArrayList<IncomeItem> childList;
    public String itemName;
    public int money;
}
