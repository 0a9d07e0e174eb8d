/*
 * Looks up the views of one in-progress order row once, in the constructor, and keeps them in
 * public fields for reuse: order code, state, countdown text and image, and the detail and
 * operation buttons.
 */
package com.renvofen.aunthome.model.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvofen.aunthome.R;

/**
 * 缓存正在进行中的订单cell
 */
public class DoingOrderHolder {
    public TextView tvOrderCode;
    public TextView tvOrderState;
    public TextView tvCutdownTime;
    public ImageView imgCutdowntxt;
    public Button btnDetail;
    public Button btnOpt;
    /**
     * convertView must come from a layout that holds all six ids. A missing id leaves its field
     * null, which fails only when that field is used later. A view of a different widget type
     * throws ClassCastException here.
     */
    public DoingOrderHolder(View convertView) {
        tvOrderCode = (TextView) convertView.findViewById(R.id.tv_order_code);
        tvOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);
        tvCutdownTime = (TextView) convertView.findViewById(R.id.tv_cutdown_time);
        imgCutdowntxt = (ImageView) convertView.findViewById(R.id.img_cutdown_txt);
        btnDetail = (Button) convertView.findViewById(R.id.btn_detail);
        btnOpt = (Button) convertView.findViewById(R.id.btn_order_opt);
    }
}
