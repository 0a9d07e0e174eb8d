/*
 * Fills a ListView of an aunt's orders in which row 0 is always a header with the aunt's name and
 * order count, and each later row is drawn from the order at the same index of lstOrder.
 * getItemViewType and getView branch on the same display-type strings. Normal or Completed orders
 * use the normal layout, and StartService or EndService orders use the in-service layout with a
 * start or end button. The two methods must stay in step, so that a recycled view carries the
 * holder type that getView casts to. Taps and countdown bookkeeping all go to the
 * OrderOprationDelegate given at construction.
 */
package com.renvofen.aunthome.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.OrderModel;
import com.renvofen.aunthome.model.ui.DoingOrderHolder;
import com.renvofen.aunthome.model.ui.NormalOrderHolder;
import com.renvofen.aunthome.ui.delegate.OrderOprationDelegate;
import com.renvofen.aunthome.ui.utils.EventUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OrderAdapter extends ArrayAdapter<OrderModel> {
	
	/**
	 * Same list handed to ArrayAdapter's constructor; its indexes match ListView positions, so
	 * element 0 sits behind the header and is never drawn as an order.
	 */
	public ArrayList<OrderModel> lstOrder;//任务信息集合
	
	/**
	 * Held weakly so the adapter does not keep the context alive; get() is called on every inflate
	 * and resource lookup, so rows can only be built while the context still exists.
	 */
	private WeakReference<Context> context;
	
	/**
	 * Header texts are fixed at construction and no setter exists, so showing a new name or count
	 * needs a new adapter.
	 */
	private String auntName;
	private String orderCnt;
	private OrderOprationDelegate orderOptDelegate;

	public OrderAdapter(Context context, int textViewResourceId, ArrayList<OrderModel> objects, 
			OrderOprationDelegate orderOptDelegate,String auntName,String orderCnt) {
		super(context, textViewResourceId, objects);
		this.context = new WeakReference<Context>(context);
		this.lstOrder = objects;
		this.orderOptDelegate = orderOptDelegate;
		this.auntName = auntName;
		this.orderCnt = orderCnt;
	}
	
	/**
	 * Three layouts: 0 for the header, 1 for a normal order and 2 for an in-service order; every
	 * type returned below must stay under this count.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the header no matter what lstOrder holds there.
		if(position==0){
			return 0;
		}
		String displayOrderType = lstOrder.get(position).getDisplayOrderType();
		// Uses the same string tests as getView, e.g. Completed gives 1 and StartService gives 2,
		// so a recycled view handed back comes from the matching layout.
		return "Normal".equals(displayOrderType)||"Completed".equals(displayOrderType) ? 1 : 2;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(position==0){
			//ListView的顶部
			TopHolder holder = null;
			if(convertView == null) {
				convertView = View.inflate(context.get(), R.layout.list_order_top_item, null);
				holder = new TopHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (TopHolder) convertView.getTag();
			}
			holder.tvAuntName.setText(auntName);//阿姨名字
			holder.tvOrderCnt.setText(orderCnt);//订单数量
			// Listeners are reassigned on every bind; both the whole header and its button open
			// the full order list.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					orderOptDelegate.seeAllOrder();
				}
			});
			holder.btnSeeAll.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					orderOptDelegate.seeAllOrder();
				}
				
			});
		}else{
			final OrderModel order = lstOrder.get(position);
			String displayOrderType = order.getDisplayOrderType();
			if("Normal".equals(displayOrderType)
					||"Completed".equals(displayOrderType)){
				//普通状态的订单
				NormalOrderHolder holder = null;
				if(convertView == null) {
					convertView = View.inflate(context.get(), R.layout.list_order_item_normal, null);
					holder = new NormalOrderHolder(convertView);
					convertView.setTag(holder);
				} else {
					// getItemViewType gives a recycled view inflated from the same layout as this row.
					holder = (NormalOrderHolder) convertView.getTag();
				}
				holder.tvOrderCode.setText(order.getCode());//订单编号
				holder.tvOrderState.setText(order.getStateName());//订单状态
				holder.tvOrderAddr.setText(order.getAddressStr());//订单地址
				holder.tvOrderTime.setText(order.getDisplayOrderTime());//订单时间
				holder.tvOrderInfo.setText(order.getDisplayOrderInfo());//订单信息
				int auntSelectFlag = order.getUserSelectFlag();//阿姨选中标识
				// A flag of 1 shows the marker; any other value hides it with GONE, which also
				// frees its space in the layout.
				holder.isPointing.setVisibility(auntSelectFlag==1? View.VISIBLE : View.GONE);//阿姨选中标识
				
				// New listeners capture this row's order, replacing those left on a recycled view;
				// clicks that EventUtil.isFastDoubleClick reports for the view's id are ignored.
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!EventUtil.isFastDoubleClick(v.getId()))
						{
							orderOptDelegate.seeOrderDetail(order.getOrderId());
						}
					}
				});
				
				holder.btnDetail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!EventUtil.isFastDoubleClick(v.getId()))
						{
							orderOptDelegate.seeOrderDetail(order.getOrderId());
						}
					}
				});
				
			}else if("StartService".equals(displayOrderType)
					||"EndService".equals(displayOrderType)){
				//显示“开始”或者“结束”的订单
				DoingOrderHolder holder = null;
				if(convertView == null) {
					convertView = View.inflate(context.get(), R.layout.list_order_item_doing, null);
					holder = new DoingOrderHolder(convertView);
					convertView.setTag(holder);
				} else {
					holder = (DoingOrderHolder) convertView.getTag();
				}
				
				holder.tvOrderCode.setText(order.getCode());//订单编号
				holder.tvOrderState.setText(order.getStateName());//订单状态
				holder.tvCutdownTime.setText(order.getCutdownTimeStr());//订单倒计时
				// Both branches below overwrite these defaults, since this block is only reached
				// for StartService or EndService.
				String title = "";
				int color = 0;
				Drawable drawable = null;
				if("StartService".equals(displayOrderType)){
					// A late order shows the late image beside its countdown, otherwise the plain
					// countdown image; isOutdate plays the same role in the end branch.
					boolean isLate = order.isLate();
					if(isLate){
						drawable = context.get().getResources().getDrawable(R.drawable.img_txt_late);
					}else{
						drawable = context.get().getResources().getDrawable(R.drawable.img_txt_late_countdown);
					}
					holder.imgCutdowntxt.setImageDrawable(drawable);
					title = context.get().getResources().getString(R.string.btn_start);
					color = Color.parseColor("#37d874");
					// Replaced on each bind so a recycled row starts the order now shown, passing
					// along its aunt process state.
					holder.btnOpt.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(!EventUtil.isFastDoubleClick(v.getId())){
								orderOptDelegate.startOrder(order.getOrderId(), order.getAuntProcessState());
							}
						}
					});
				}else if("EndService".equals(displayOrderType)){
					boolean isoutdate = order.isOutdate();
					if(isoutdate){
						drawable = context.get().getResources().getDrawable(R.drawable.img_txt_timeout);
					}else{
						drawable = context.get().getResources().getDrawable(R.drawable.img_txt_countdown);
					}
					holder.imgCutdowntxt.setImageDrawable(drawable);
					title = context.get().getResources().getString(R.string.btn_end);
					color = Color.parseColor("#FF7171");
					holder.btnOpt.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(!EventUtil.isFastDoubleClick(v.getId())){
								orderOptDelegate.endOrder(order.getOrderId(),order.getAuntProcessState());
							}
						}
					});
				}
				
				holder.btnOpt.setText(title);
				holder.btnOpt.setBackgroundColor(color);
				
				holder.btnDetail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!EventUtil.isFastDoubleClick(v.getId())){
							orderOptDelegate.seeOrderDetail(order.getOrderId());
						}
					}
				});
				
				// Row 1 is the first order row, so binding it clears the delegate's countdown
				// positions before this row registers; each pass from the top rebuilds the list
				// from the in-service rows bound.
				if(position==1){
					orderOptDelegate.clearCutdownPosList();
				}
				orderOptDelegate.doCutDown(position);
			}
		}
		return convertView;
	}
	
	
	/**
	 * Caches the header's three views so recycled header rows skip findViewById.
	 */
	private class TopHolder {
		//阿姨名字
		public TextView tvAuntName;
		//订单数量
		public TextView tvOrderCnt;
		//查看全部订单按钮
		public Button btnSeeAll;

		public TopHolder(View convertView) {
			tvAuntName = (TextView) convertView.findViewById(R.id.tv_aunt_name);
			tvOrderCnt = (TextView) convertView.findViewById(R.id.tv_order_count);
			btnSeeAll = (Button)convertView.findViewById(R.id.btn_see_all);
		}

	}

}
