/*
 * Looks up the state, code, time, info and address texts and the point and detail buttons of one
 * ordinary order row once, and keeps them in public fields for reuse.
 */
package com.renvofen.aunthome.model.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvofen.aunthome.R;

public class NormalOrderHolder {
    public TextView tvOrderState;
    public TextView tvOrderCode;
    public TextView tvOrderTime;
    public TextView tvOrderInfo;
    public TextView tvOrderAddr;
    public Button isPointing;
    public Button btnDetail;
    /**
     * Each id must exist in the row layout. A missing id leaves its field null, which fails only
     * when the field is used later. A wrong widget type throws ClassCastException here. isPointing
     * holds a Button.
     */
    public NormalOrderHolder(View convertView){
        tvOrderCode = (TextView) convertView.findViewById(R.id.tv_order_code);
        tvOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);
        tvOrderTime = (TextView) convertView.findViewById(R.id.tv_order_time);
        tvOrderInfo = (TextView) convertView.findViewById(R.id.tv_order_info);
        tvOrderAddr = (TextView) convertView.findViewById(R.id.tv_order_addr);
        isPointing=(Button)convertView.findViewById(R.id.btn_is_point);
        btnDetail = (Button) convertView.findViewById(R.id.btn_detail);
    }
}
