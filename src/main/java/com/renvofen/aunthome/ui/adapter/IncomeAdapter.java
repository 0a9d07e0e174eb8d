/*
 * Shows one income row per order, with its booking time, order code and amount. Rows are reused
 * through the view holder stored as the view's tag.
 */
package com.renvofen.aunthome.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.OrderIncomeItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class IncomeAdapter extends ArrayAdapter<OrderIncomeItem> {

	private WeakReference<Context> context;
	public ArrayList<OrderIncomeItem> lstOrder;
	public IncomeAdapter(Context context, int resource, ArrayList<OrderIncomeItem> objects) {
		super(context, resource, objects);
		this.context = new WeakReference<Context>(context);
		lstOrder = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The position indexes the same list that was handed to the super constructor.
		final OrderIncomeItem coinItem = lstOrder.get(position);
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(context.get(), R.layout.list_order_income_item, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		holder.tvTime.setText(coinItem.getBookTime());
		holder.tvOrderCode.setText(coinItem.getOrderCode());
		// The amount is joined with the yuan unit, so a money value of 35.5 shows as 35.5元.
		holder.tvMoney.setText(coinItem.getMoney()+"元");
		return convertView;
	}
	
	/**
	 * Holds the three text views, which are found once when the row layout is inflated.
	 */
	private class Holder{
		TextView tvTime,tvOrderCode,tvMoney;
		public Holder(View v){
			tvTime=(TextView) v.findViewById(R.id.tv_time);
			tvOrderCode=(TextView) v.findViewById(R.id.tv_order_code);
			tvMoney=(TextView) v.findViewById(R.id.tv_money);
		}
	}
}
