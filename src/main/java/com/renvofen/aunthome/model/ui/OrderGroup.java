/*
 * Named group of orders with an expanded flag, all set by the constructor, which stores the given
 * list itself without copying it.
 */
package com.renvofen.aunthome.model.ui;

import com.renvofen.aunthome.model.OrderModel;

import java.util.ArrayList;

/**
 * 订单分组
 */
public class OrderGroup {
    public String title;
    public ArrayList<OrderModel> childList;
    public boolean isExpland;//是否展开

    public OrderGroup(String tit,ArrayList<OrderModel> list,boolean expland){
        this.title = tit;
        this.childList = list;
        this.isExpland = expland;
    }
}
