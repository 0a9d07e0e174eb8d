/*
 * Shows the aunt's income summary as an expandable list whose groups stay open. After views bind,
 * the list is configured, a loader is shown, and the income is fetched on a background thread with
 * the session token. The raw response is passed to a UI-thread callback. That callback checks it
 * for errors, parses it into three groups (today, this month, deposit) and binds them. The adapter
 * calls back through IncomeGroupDelegate to open today's detail or one item's detail.
 */
package com.renvofen.aunthome.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.IncomeDataModel;
import com.renvofen.aunthome.model.IncomeItem;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.model.ui.IncomeGroup;
import com.renvofen.aunthome.rest.AuntClient;
import com.renvofen.aunthome.support.utils.JacksonUtil;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.ui.adapter.IncomeGroupAdapter;
import com.renvofen.aunthome.ui.base.BaseActivity;
import com.renvofen.aunthome.ui.delegate.IncomeGroupDelegate;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收入页面
 * @ClassName: IncomeActivity
 */
@EActivity(R.layout.activity_user_income)
public class IncomeActivity extends BaseActivity implements IncomeGroupDelegate{
	@ViewById(R.id.elist_income)
	ExpandableListView list;
	@ViewById(R.id.tv_title)
	TextView tvTitle;
	@RestService
	AuntClient auntClient;
	/** 用于收入概况的分组显示 */
	private ArrayList<IncomeGroup> groups;
	/** 用户收入相关数据 */
	private IncomeDataModel income;
	private IncomeGroupAdapter adapter;
	
	@Click(R.id.tv_back)
	void eventBack() {
		finish();
	}
	
	@AfterViews
	void init() {
		tvTitle.setText("我的收入");
		initExpandableList();
		fetchAuntIncome();
	}
	
	void initExpandableList() {
		// With no indicator and group clicks consumed (returning true), the user cannot collapse
		// groups. showIncome expands all of them.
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
	
	void fetchAuntIncome() {
		showLoadding();
		netFetchAuntIncome();
	}
	
	@Background
	void netFetchAuntIncome() {
		try {
			String sessionToken = myApp.getSessionToken(this);
			String rest = auntClient.getAuntIncome(sessionToken);
			// The result is only handed to the UI thread here. Parsing and view updates happen in
			// uiFetchAuntIncomeBack.
			uiFetchAuntIncomeBack(rest);
		} catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
			alertRequestFailed(e);
		} finally {
			// Hides the loader whether the request returned or threw.
			hideLoadding();
		}
	}
	
	@UiThread
	void uiFetchAuntIncomeBack(String result) {
		try {
			RestResult rm = RestUtil.getResult(result);
			if(rm.isError()) {
				alert("异常消息", rm.getMessage().toString());
			} else {
				// The response is read twice. RestUtil decides whether it is an error, then the
				// raw JSON is reopened to take "data" as a string for Jackson.
				JSONObject retJson = new JSONObject(result);
				String data = retJson.getString("data");
				JacksonUtil jackson = JacksonUtil.getInstance();
				income = jackson.json2Obj(data, IncomeDataModel.class);
				groups = new ArrayList<IncomeGroup>();
				
				// The today group gets no child list. The month and deposit groups carry their
				// item lists as children.
				IncomeGroup tod = new IncomeGroup();
				tod.itemName = "今日收入";
				tod.money = income.getTodayIncome();
				groups.add(tod);
				
				IncomeGroup tom = new IncomeGroup();
				tom.itemName = "本月收入";
				tom.money = income.getMonthIncome();
				tom.childList = income.getMonthIncomeItemList();
				groups.add(tom);
				
				IncomeGroup pledge = new IncomeGroup();
				pledge.itemName = "平台押金";
				pledge.money = income.getCashPledge();
				pledge.childList = income.getCashPledgeItemList();
				groups.add(pledge);
				
				showIncome();
			}
		} catch (JSONException e) {
			alert("异常消息", e.getMessage());
		}
	}
	
	void showIncome() {
		adapter = new IncomeGroupAdapter(this, groups);
        list.setAdapter(adapter);
        // Every group is expanded after the adapter is set. With the three groups built above,
        // positions 0, 1 and 2 are opened.
        if(groups!=null) {
        	int count = groups.size();
            for (int position=0; position<count; ++position)
                list.expandGroup(position);
        }
	}

	@Override
	public void onTodayIncomeTouch() {
		// Income is handed over through a static setter on the generated class, not a bundle. It
		// stays null until a fetch has succeeded.
		TodayIncomeActivity_.setData(income);
		gotoActivity(TodayIncomeActivity_.class);
	}
	
	@Override
	public void onItemDetailTouch(IncomeItem item) {
		Bundle bundle = new Bundle();
		// The key "item" matches the @Extra name that ItemDetailActivity reads.
		bundle.putParcelable("item", item);
		gotoActivity(ItemDetailActivity_.class, bundle);
	}

}
