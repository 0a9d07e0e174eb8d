/*
 * Feeds an expandable list of income groups, each with a name and a total, whose children are
 * single income items. Group and child rows are inflated once and reused through tagged holders.
 * The first group differs from the rest: its detail button is shown, and tapping the row or the
 * button calls the delegate's onTodayIncomeTouch. Other groups keep the default expand behaviour.
 * Tapping a child row hands its IncomeItem to onItemDetailTouch.
 */
package com.renvofen.aunthome.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.IncomeItem;
import com.renvofen.aunthome.model.ui.IncomeGroup;
import com.renvofen.aunthome.ui.delegate.IncomeGroupDelegate;
import com.renvofen.aunthome.ui.user.IncomeActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class IncomeGroupAdapter extends BaseExpandableListAdapter {

	private ArrayList<IncomeGroup> groupList;
	private WeakReference<Context> context;
	private WeakReference<IncomeGroupDelegate> delegate;
	
	
	/**
	 * The activity serves as both Context and IncomeGroupDelegate, so IncomeActivity must
	 * implement that interface; each role is kept through its own weak reference.
	 */
	public IncomeGroupAdapter(IncomeActivity context,ArrayList<IncomeGroup> groupList) {
		this.groupList=groupList;
		this.context = new WeakReference<Context>(context);
		this.delegate = new WeakReference<IncomeGroupDelegate>(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		IncomeGroup group = groupList.get(groupPosition);
		return group.childList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Joins the two positions as decimal text, so group 2, child 5 gives 25. hasStableIds
		// returns false, so these ids are not treated as stable.
		return Long.parseLong(groupPosition+""+childPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		IncomeGroup group = groupList.get(groupPosition);
		final IncomeItem income = group.childList.get(childPosition);
		ChildHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context.get(), R.layout.list_income_group_child_item, null);
			holder = new ChildHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (ChildHolder) convertView.getTag();
		}
		holder.tvItemName.setText(income.getItemName());
		holder.tvItemMoney.setText(income.getMoney()+"");
		// Set on every bind, so a recycled child row reports the item it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delegate.get().onItemDetailTouch(income);
			}
		});
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		IncomeGroup group = groupList.get(groupPosition);
		// A group with a null child list reports zero children, so the list does not ask getChild
		// or getChildView for it.
		return group.childList != null ? group.childList.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		IncomeGroup group = groupList.get(groupPosition);
		GroupHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context.get(), R.layout.list_income_group_item, null);
			holder = new GroupHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (GroupHolder) convertView.getTag();
		}
		
		holder.tvItemName.setText(group.itemName);
		holder.tvItemMoney.setText(group.money+"");
		// Only group 0 shows the detail button; for other groups it is GONE, so a listener left on
		// it from a recycled view cannot be tapped.
		holder.btnDetail.setVisibility(groupPosition == 0 ? View.VISIBLE : View.GONE);
		if (groupPosition == 0) {
			// A click listener makes the group row take the tap, so group 0 opens today's income
			// instead of toggling expansion.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.get().onTodayIncomeTouch();
				}
			});
			holder.btnDetail.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					delegate.get().onTodayIncomeTouch();
				}
			});
		} else {
			// A view recycled from group 0 drops its handler, so the tap expands the group again.
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable; child taps are handled by the listener set in getChildView.
		return false;
	}
	
	
	private class GroupHolder{
		TextView tvItemName;
		TextView tvItemMoney;
		Button btnDetail;
		public GroupHolder(View convertView){
			tvItemName=(TextView) convertView.findViewById(R.id.tv_item_name);
			tvItemMoney=(TextView) convertView.findViewById(R.id.tv_item_money);
			btnDetail=(Button) convertView.findViewById(R.id.btn_income_detail);
		}
	}
	private class ChildHolder{
		TextView tvItemName;
		TextView tvItemMoney;
		public ChildHolder(View convertView) {
			tvItemName=(TextView) convertView.findViewById(R.id.tv_item_name);
			tvItemMoney=(TextView) convertView.findViewById(R.id.tv_item_money);
		}
		
	}
}
