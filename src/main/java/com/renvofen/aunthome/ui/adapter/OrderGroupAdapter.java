/*
 * Drives an ExpandableListView of order groups, each with a title and a list of child orders.
 * Group rows show a count badge except on the last group or when a group has no child list. Their
 * arrow is drawn from the group's own isExpland flag through setIndicatorState. Child rows reuse
 * NormalOrderHolder and send taps to the activity, which serves as both context and
 * OrderGroupOprationDelegate. Expanding or collapsing a group runs an overridable hook and then
 * notifyDataSetChanged, so the group rows are rebound.
 */
package com.renvofen.aunthome.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.OrderModel;
import com.renvofen.aunthome.model.ui.NormalOrderHolder;
import com.renvofen.aunthome.model.ui.OrderGroup;
import com.renvofen.aunthome.ui.delegate.OrderGroupOprationDelegate;
import com.renvofen.aunthome.ui.order.AllOrderActivity;
import com.renvofen.aunthome.ui.utils.EventUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 订单分类适配器
 *
 */
public class OrderGroupAdapter extends BaseExpandableListAdapter {
	
	private ArrayList<OrderGroup> groupList;
	private WeakReference<Context> context;
	private OrderGroupOprationDelegate orderGroupOptDelegate;

	/**
	 * Takes the AllOrderActivity itself, which must implement OrderGroupOprationDelegate for the
	 * assignment below to compile; the same object is kept weakly as context and strongly as
	 * delegate.
	 */
	public OrderGroupAdapter(AllOrderActivity context,
			ArrayList<OrderGroup> groupList) {
		this.groupList = groupList;
		this.context = new WeakReference<Context>(context);
		this.orderGroupOptDelegate = context;
	}
	
	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		OrderGroup group = groupList.get(groupPosition);
		
		Holder holder = null;
		if(convertView==null){
			convertView = View.inflate(context.get(), R.layout.list_order_group_item, null);
			holder = new Holder();
			holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_group_title);
			holder.tvCount = (TextView)convertView.findViewById(R.id.tv_group_count);
			holder.view = convertView.findViewById(R.id.ll_order_count);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		holder.tvTitle.setText(group.title);
		// The last group never shows a count, even when it has children.
		if(groupPosition == groupList.size()-1){
			holder.view.setVisibility(View.INVISIBLE);
		}else{
			// A null child list hides the badge rather than showing 0, while an empty non-null
			// list shows 0.
			if(group.childList != null ){
				holder.view.setVisibility(View.VISIBLE);
				holder.tvCount.setText(String.valueOf(group.childList.size()));
			}else{
				holder.view.setVisibility(View.INVISIBLE);
			}
		}
		Log.d("group", groupPosition+"  "+group.isExpland);
		ImageView indicator = (ImageView) convertView.findViewById(R.id.indicator);
		// The flag stored on the group drives the arrow, not the isExpanded argument, so the arrow
		// follows whatever that flag holds.
		setIndicatorState(indicator.getDrawable(), groupPosition, group.isExpland);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		OrderGroup group = groupList.get(groupPosition);
		// A null child list counts as zero, so getChildView is not asked for children of such a
		// group.
		return group.childList != null ? group.childList.size() : 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		OrderGroup group = groupList.get(groupPosition);
		// childList is non-null here, because getChildrenCount reported at least one child for
		// this group.
		final OrderModel order = group.childList.get(childPosition);
		
		NormalOrderHolder holder = null;
		if(convertView==null){
			convertView = View.inflate(context.get(), R.layout.list_order_group_child_item, null);
			holder = new NormalOrderHolder(convertView);
			//设置tag
			convertView.setTag(holder);
		}else{
			holder = (NormalOrderHolder) convertView.getTag();
		}
		//订单编号
		holder.tvOrderCode.setText(order.getCode());
		//订单状态
		holder.tvOrderState.setText(order.getStateName());
		//地址
		holder.tvOrderAddr.setText(order.getAddressStr());
		//订单日期
		holder.tvOrderTime.setText(order.getDisplayOrderTime());
		//订单信息
		holder.tvOrderInfo.setText(order.getDisplayOrderInfo());

		//阿姨选中标识
		int auntSelectFlag = order.getUserSelectFlag();
		holder.isPointing.setVisibility(auntSelectFlag==1? View.VISIBLE : View.GONE);
		// The row and the detail button both open the order's detail; the listeners are replaced
		// on each bind so a recycled row points at its current order.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!EventUtil.isFastDoubleClick(v.getId())){
					orderGroupOptDelegate.seeOrderDetail(order.getOrderId());
				}
			}
		});
		
		holder.btnDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!EventUtil.isFastDoubleClick(v.getId())){
					orderGroupOptDelegate.seeOrderDetail(order.getOrderId());
				}
			}
		});
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable through the list itself; taps reach the listeners set on the
		// row views instead.
		return false;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		OrderGroup group = groupList.get(groupPosition);
        return group.childList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The digits of both positions are joined and parsed, e.g. group 1 child 23 gives "123"
		// and so 123.
		return Long.parseLong(groupPosition+""+childPosition);
	}

    @Override
    public final void onGroupCollapsed(int groupPosition) {
        onGroupCollapsedEx(groupPosition);
        this.notifyDataSetChanged();
    }

    @Override
    public final void onGroupExpanded(int groupPosition) {
        onGroupExpandedEx(groupPosition);
        this.notifyDataSetChanged();
    }

    /**
     * Empty by default; runs before the list refresh.
     */
    protected void onGroupCollapsedEx(int groupPosition) {

    }

    protected void onGroupExpandedEx(int groupPosition) {

    }

    protected void setIndicatorState(Drawable indicator, int groupPosition, boolean isExpanded) {
        // Bit 1 marks expanded and bit 2 marks empty, e.g. an expanded group with no children
        // gives 1|2 = 3, the set carrying both states.
        final int stateSetIndex =
                (isExpanded ? 1 : 0) | //Expanded?
                        ((getChildrenCount(groupPosition) == 0) ? 2 : 0); //Empty?
        indicator.setState(GROUP_STATE_SETS[stateSetIndex]);
    }

    // Indicator statuses
    private static final int[] EMPTY_STATE_SET = {};
    private static final int[] GROUP_EXPANDED_STATE_SET =
            {android.R.attr.state_expanded};
    private static final int[] GROUP_EMPTY_STATE_SET =
            {android.R.attr.state_empty};
    private static final int[] GROUP_EXPANDED_EMPTY_STATE_SET =
            {android.R.attr.state_expanded, android.R.attr.state_empty};
    /**
     * The order matches the bit index built in setIndicatorState and must not change.
     */
    private static final int[][] GROUP_STATE_SETS = {
            EMPTY_STATE_SET, // 0
            GROUP_EXPANDED_STATE_SET, // 1
            GROUP_EMPTY_STATE_SET, // 2
            GROUP_EXPANDED_EMPTY_STATE_SET // 3
    };
	
	/**
	 * Holds the group row's views; view is the count container whose visibility getGroupView
	 * switches.
	 */
	private class Holder {
		public TextView tvTitle;
		public TextView tvCount;
		public View view;
	}
}
