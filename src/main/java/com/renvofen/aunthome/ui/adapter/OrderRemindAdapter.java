/*
 * Lists reminders of orders to go and carry out, one row per OrderDetailModel, filled with its
 * code, period, house type, address and booking time.
 */
package com.renvofen.aunthome.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.OrderDetailModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 去执行订单的提醒
 *
 */
public class OrderRemindAdapter extends ArrayAdapter<OrderDetailModel> {
	/**
	 * Held weakly; inflating a new row needs the context to still exist.
	 */
	private WeakReference<Context> context;
	/**
	 * Same list given to ArrayAdapter, read by position in getView.
	 */
	private ArrayList<OrderDetailModel> lstOrder;

	public OrderRemindAdapter(Context context, int resourceId,
			ArrayList<OrderDetailModel> objects) {
		super(context, resourceId, objects);
		this.context = new WeakReference<Context>(context);
		this.lstOrder = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call rebinds all five texts from the list, so a recycled view shows the current
		// order.
		final OrderDetailModel order = lstOrder.get(position);
		
		Holder holder = null;
		if(convertView == null) {
			convertView = View.inflate(context.get(), R.layout.list_order_remind_item, null);
			holder = new Holder(convertView);
			//设置tag
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		holder.tvOrderCode.setText(order.getCode());
		holder.tvServiceType.setText(order.getOrderPeriod());
		holder.tvHouseType.setText(order.getUiStrHouseType());
		holder.tvAddr.setText(order.getAddressStr());
		holder.tvBookTime.setText(order.getBookTimeStr());
		return convertView;
	}

	/**
	 * Looks up the five text views once per inflated row so recycled rows skip findViewById.
	 */
	private class Holder {
		//订单编号
		public TextView tvOrderCode;
		//服务类型
		public TextView tvServiceType;
		//户型
		public TextView tvHouseType;
		//预约时间
		public TextView tvBookTime;
		//地址
		public TextView tvAddr;
		
		public Holder(View v){
			tvOrderCode = (TextView)v.findViewById(R.id.tv_order_code);
			tvServiceType = (TextView)v.findViewById(R.id.tv_service_type);
			tvHouseType = (TextView)v.findViewById(R.id.tv_house_type);
			tvBookTime = (TextView)v.findViewById(R.id.tv_book_time);
			tvAddr = (TextView)v.findViewById(R.id.tv_addr);
		}
	}
}
