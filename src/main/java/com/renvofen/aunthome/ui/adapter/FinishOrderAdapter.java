/*
 * Binds finished orders from the shared list to rows of the normal order layout, filling the code,
 * state, address, time and info text. Tapping the row or its detail button hands the order id to
 * the delegate's seeOrderDetail. A tap is skipped when EventUtil.isFastDoubleClick flags it as a
 * repeat.
 */
package com.renvofen.aunthome.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.OrderModel;
import com.renvofen.aunthome.model.ui.NormalOrderHolder;
import com.renvofen.aunthome.ui.delegate.OrderOprationDelegate;
import com.renvofen.aunthome.ui.utils.EventUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Finished orders. Only rows whose display type is "Normal" or "Completed" are inflated and bound.
 */
public class FinishOrderAdapter extends ArrayAdapter<OrderModel>{

	public ArrayList<OrderModel> lstOrder;
	private WeakReference<Context> context;
	/**
	 * The delegate is held through a weak reference and can be collected, so each click checks
	 * get() for null before calling it.
	 */
	private WeakReference<OrderOprationDelegate> orderOptDelegate;
	public FinishOrderAdapter(Context context, int resource, ArrayList<OrderModel> data, OrderOprationDelegate orderOptDelegate) {
		super(context, resource, data);
		this.context = new WeakReference<Context>(context);
		lstOrder=data;
		this.orderOptDelegate = new WeakReference<OrderOprationDelegate>(orderOptDelegate);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OrderModel order = lstOrder.get(position);
		String displayOrderType =order.getDisplayOrderType();
		// For any other type, convertView is returned as it was passed in, with no text bound and
		// no listeners set.
		if ("Normal".equals(displayOrderType) || "Completed".equals(displayOrderType)) {
			NormalOrderHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context.get(), R.layout.list_order_item_normal, null);
				holder = new NormalOrderHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (NormalOrderHolder) convertView.getTag();
			}
			holder.tvOrderCode.setText(order.getCode());
			holder.tvOrderState.setText(order.getStateName());
			holder.tvOrderAddr.setText(order.getAddressStr());
			holder.tvOrderTime.setText(order.getDisplayOrderTime());
			holder.tvOrderInfo.setText(order.getDisplayOrderInfo());

			int auntSelectFlag = order.getUserSelectFlag();
			// A flag value of 1 shows the pointing marker; any other value hides it with GONE, so
			// it takes no space.
			holder.isPointing.setVisibility(auntSelectFlag == 1 ? View.VISIBLE : View.GONE);
			
			// Listeners are replaced on every bind, so a recycled row opens the order it now shows
			// and not the one it held before.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!EventUtil.isFastDoubleClick(v.getId())) {
						if (FinishOrderAdapter.this.orderOptDelegate.get() != null) {
							FinishOrderAdapter.this.orderOptDelegate.get().seeOrderDetail(order.getOrderId());
						}
					}
				}
			});
			holder.btnDetail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!EventUtil.isFastDoubleClick(v.getId())) {
						if (FinishOrderAdapter.this.orderOptDelegate.get() != null) {
							FinishOrderAdapter.this.orderOptDelegate.get().seeOrderDetail(order.getOrderId());
						}
					}
				}
			});
		}
		return convertView;
	}

}
