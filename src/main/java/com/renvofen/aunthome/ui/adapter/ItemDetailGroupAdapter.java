/*
 * Backs an expandable list in which each group row shows a date and its children show income
 * detail entries. A child row shows the hour taken from the entry's dt through DateUtil.getHour.
 * It also shows an info line: the comment text with digits and money marks blanked by getComments,
 * followed by the amount and the yuan unit. Rows are reused through holders kept in the view tag,
 * and nothing here reacts to taps.
 */
package com.renvofen.aunthome.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.ItemDetail;
import com.renvofen.aunthome.model.ui.ItemDetailGroup;
import com.renvofen.aunthome.support.utils.DateUtil;
import com.renvofen.aunthome.ui.user.ItemDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ItemDetailGroupAdapter extends BaseExpandableListAdapter {
	private WeakReference<Context> context;
	private ArrayList<ItemDetailGroup> groupList;
	public ItemDetailGroupAdapter(ItemDetailActivity context,ArrayList<ItemDetailGroup> groupList) {
		this.context=new WeakReference<Context>(context);
		this.groupList=groupList;
	}
	@Override
	public int getGroupCount() {
		return groupList.size();
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		ItemDetailGroup item=groupList.get(groupPosition);
		// A null child list counts as zero children.
		return item.childList!=null ? item.childList.size() : 0;
	}
	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupList.get(groupPosition).childList.get(childPosition);
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Returns only the child position, so children at the same index in different groups share
		// an id; hasStableIds returns false.
		return childPosition;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ItemDetailGroup item = groupList.get(groupPosition);
		GroupHolder holder;
		if (convertView==null) {
			convertView=View.inflate(context.get(), R.layout.list_user_income_detail_item, null);
			holder=new GroupHolder();
			// The group layout reuses the tv_item_name id for the date text.
			holder.date = (TextView) convertView.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		}else {
			holder = (GroupHolder) convertView.getTag();
		}
		holder.date.setText(item.date);
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ItemDetail childItem=groupList.get(groupPosition).childList.get(childPosition);
		ChildHolder childHolder;
		if (convertView==null) {
			convertView=View.inflate(context.get(), R.layout.list_user_income_detail_child_item, null);
			childHolder=new ChildHolder();
			childHolder.info=(TextView) convertView.findViewById(R.id.tv_item_info);
			childHolder.time=(TextView) convertView.findViewById(R.id.tv_item_time);
			convertView.setTag(childHolder);
		}else {
			childHolder=(ChildHolder) convertView.getTag();
		}
		childHolder.time.setText(DateUtil.getHour(childItem.getDt()));
		// For the comment "bonus 12.5元" with money 12.5, this gives "bonus", then seven spaces,
		// then "12.5元".
		String info=getComments(childItem.getComments())+" "+childItem.getMoney()+"元";
		childHolder.info.setText(info);
		return convertView;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	// Blanks out digits, '-', '.' and the currency unit from the comment text
	private String getComments(String comm){
		String num="1234567890-.元";
		char[] nums=num.toCharArray();
		// Each character of num is replaced with a space wherever it appears in comm. The length
		// is kept, with one space for each removed character.
		for (char i : nums) {
			if (num.indexOf(i)!=-1) {
				comm=comm.replace(i, ' ');
			}
		}
		return comm;
	}
	static class GroupHolder{
		TextView date;
	}
	static class ChildHolder{
		TextView info;
		TextView time;
	}
}
