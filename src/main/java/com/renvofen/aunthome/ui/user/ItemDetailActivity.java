/*
 * Shows the dated detail entries for one income item. The item arrives as an extra, and its name
 * and amount fill the header at once. The entries are fetched on a background thread by item code
 * and session token. A UI-thread callback checks the response, parses the "data" array, groups
 * entries by day, and shows the groups fully expanded in a list that cannot be collapsed. The
 * loader is hidden on every path of that callback, or by the background method when the request
 * throws.
 */
package com.renvofen.aunthome.ui.user;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.IncomeItem;
import com.renvofen.aunthome.model.ItemDetail;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.model.ui.ItemDetailGroup;
import com.renvofen.aunthome.rest.AuntClient;
import com.renvofen.aunthome.support.utils.DateUtil;
import com.renvofen.aunthome.support.utils.JacksonUtil;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.ui.adapter.ItemDetailGroupAdapter;
import com.renvofen.aunthome.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入细目页面
 * @ClassName: ItemDetailActivity
 */
@EActivity(R.layout.activity_user_item_detail)
public class ItemDetailActivity extends BaseActivity{
	/**
	 * init reads this at once, so the activity needs an "item" extra, as IncomeActivity supplies.
	 */
	@Extra("item")
	IncomeItem itemCode;
	@ViewById(R.id.tv_title)
	TextView title;
	@ViewById(R.id.tv_item_name)
	TextView itemTitleName;
	@ViewById(R.id.tv_item_money)
	TextView money;
	@ViewById(R.id.item_detail)
	ExpandableListView list;
	@RestService
	AuntClient auntClient;
	private ArrayList<ItemDetail> mDetailLists;
	private ArrayList<ItemDetailGroup> mDetailGroup;
	private Map<String, Integer> indexMap = new HashMap<String, Integer>();

	@AfterViews
	void init() {
		showLoadding();
		title.setText(itemCode.getItemName() + "明细");
		itemTitleName.setText(itemCode.getItemName());
		money.setText(String.valueOf(itemCode.getMoney()));
		// The request runs on a background thread and its result is posted back to the UI thread,
		// so initExpandableList finishes before bindDataView runs.
		netFetchAuntIncome();
		initExpandableList();
	}

	void fetchAuntIncome() {
		showLoadding();
		netFetchAuntIncome();
	}

	@Background
	void netFetchAuntIncome() {
		try {
			String result = auntClient.getAuntIncomeDetail(
					itemCode.getItemCode(),
					myApp.getSessionToken(getBaseContext()));
			bindDataView(result);
		} catch (Exception e) {
			// Only the failure path hides the loader here. On success, bindDataView hides it on
			// each of its branches.
			hideLoadding();
			alertRequestFailed(e);
		}
	}

	@UiThread
	void bindDataView(String result) {
		RestResult rm = RestUtil.getResult(result);
		if (rm.isError()) {
			alert("异常消息", rm.getMessage().toString());
			hideLoadding();
		} else {
			try {
				JSONObject retJson = new JSONObject(result);
				String data = retJson.getString("data");
				mDetailLists = JacksonUtil.getInstance().json2ArrayList(data,
						ItemDetail.class);
				// An empty list sets no adapter, so the list stays blank, but the loader is still
				// hidden below.
				if (!mDetailLists.isEmpty()) {
					// 构造显示数据
					mDetailGroup = new ArrayList<ItemDetailGroup>();
					// Groups form in first-seen order. For days A, B, A there are two groups: A
					// holds the first and third entries and B the second. indexMap gives each
					// day's group position without a scan.
					for (ItemDetail t : mDetailLists) {
						// 取出日期，用作分组标题
						String tmpDay = DateUtil.getDay(t.getDt());
						// 构造索引，加快赋值
						Integer indexValue = indexMap.get(tmpDay);
						// 如果已存在，加入其中，否则新生成一组
						if (indexValue != null) {
							mDetailGroup.get(indexValue).childList.add(t);
						} else {
							// Using the current size as the position appends the new group, so
							// every index stored in indexMap keeps pointing at its own group.
							indexValue = mDetailGroup.size();
							ItemDetailGroup cg = new ItemDetailGroup();
							cg.date = tmpDay;
							cg.childList.add(t);
							mDetailGroup.add(indexValue, cg);
							indexMap.put(tmpDay, indexValue);
						}
					}
					showItemDetail();
				}
				hideLoadding();
			} catch (JSONException e) {
				hideLoadding();
				alert("异常消息", e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	@Click(R.id.tv_back)
	void back() {
		finish();
	}

	void initExpandableList() {
		list.setGroupIndicator(null);
		// 分组不可折叠
		list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
	}

	private void showItemDetail() {
		ItemDetailGroupAdapter adapter = new ItemDetailGroupAdapter(this,
				mDetailGroup);
		list.setAdapter(adapter);
		// Expands every group so all entries show without taps.
		if (mDetailGroup != null) {
			int count = mDetailGroup.size();
			for (int position = 0; position < count; ++position)
				list.expandGroup(position);
		}
	}
}
