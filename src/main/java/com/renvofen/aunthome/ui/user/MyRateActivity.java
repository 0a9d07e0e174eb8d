/*
 * Shows the aunt's ratings for the current month, split into a good list and a bad list behind two
 * tabs. init sets the tab colours and starts one background fetch, and the UI-thread callback
 * parses the data field into rateData and shows the bad list first. Tab clicks rebuild the adapter
 * from the cached rateData with no further request. selected records which list is showing, so
 * tapping the active tab does nothing, and both tab handlers do nothing until rateData has loaded.
 */
package com.renvofen.aunthome.ui.user;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.model.ui.UiRateDataModel;
import com.renvofen.aunthome.rest.OrderRateClient;
import com.renvofen.aunthome.support.CommConst;
import com.renvofen.aunthome.support.utils.JacksonUtil;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.ui.adapter.UserRateAdapter;
import com.renvofen.aunthome.ui.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_user_rate)
public class MyRateActivity extends BaseActivity {
	@ViewById(R.id.tv_title)
	TextView tvTitle;
	@ViewById(R.id.tv_month)
	TextView month;
	@ViewById(R.id.tv_cnt)
	TextView count;
	@RestService
	OrderRateClient orderRateClient;
	@ViewById(R.id.list_rate)
	ListView list;

	@ViewById(R.id.tv_tab_rate_good)
	TextView tvTabRateGood;
	@ViewById(R.id.tv_tab_rate_bad)
	TextView tvTabRateBad;
	@ViewById(R.id.ll_tab_rate_good)
	LinearLayout llTabRateGood;
	@ViewById(R.id.ll_tab_rate_bad)
	LinearLayout llTabRateBad;

	private UserRateAdapter adapter;
	/**
	 * Null until a fetch succeeds; the tab handlers check this before using it.
	 */
	private UiRateDataModel rateData;
	/**
	 * selected is CommConst.RATE_BAD when the bad list is shown and CommConst.RATE_GOOD when the
	 * good list is shown.
	 */
	private int colorBgOn, colorBgOff, colorTxtOn, colorTxtOff, selected;

	@Click(R.id.btn_top_back)
	void eventBack() {
		finish();
	}

	@AfterViews
	void init() {
		tvTitle.setText("我的评价");
		// The colours must be set before any uiSelectTab call, which reads them.
		uiInitTabColor();
		fetchUserRate();
	}

	void fetchUserRate() {
		showLoadding();
		netFetchUserRate();
	}

	/**
	 * Runs on a background thread; the hideLoadding in the finally closes the indicator that
	 * fetchUserRate opened, on both success and failure.
	 */
	@Background
	void netFetchUserRate() {
		try {
			String token = myApp.getSessionToken(this);
			String result = orderRateClient.searchAuntCurMonthRate(token);
			netFetchUserRateBack(result);
		} catch (Exception ex) {// 异常处理,常用于网络异常
			MyLog.w("TAG_EXCEPTION", ex.getMessage());
		} finally {
			hideLoadding();
		}
	}

	@UiThread
	void netFetchUserRateBack(String returnJson) {
		try {

			RestResult rm = RestUtil.getResult(returnJson);
			// Unlike MineFragment, an error here only shows the message and does not check for a
			// logged-out session.
			if (rm.isError()) {
				alert("异常消息", rm.getMessage().toString());
			} else {
				JSONObject jObj = new JSONObject(returnJson);
				String rateJson = jObj.getString("data");
				JacksonUtil jacksonUtil = JacksonUtil.getInstance();
				rateData = jacksonUtil.json2Obj(rateJson, UiRateDataModel.class);
				// The bad list opens first and selected becomes RATE_BAD, so a first tap on the
				// bad tab is ignored.
				showBadRate();
			}

		} catch (JSONException e) {
			alert("异常消息", e.getMessage());
		}
	}

	void showGoodRate() {
		month.setText(rateData.getMonthStr());
		count.setText(rateData.getGoodRateCnt());
		selected = CommConst.RATE_GOOD;
		// A new adapter is built on every switch from the chosen list, the month label and its
		// count.
		adapter = new UserRateAdapter(this, 0, rateData.getGoodRateList(),
				rateData.getMonthStr(), rateData.getGoodRateCnt());
		list.setAdapter(adapter);
	}

	void showBadRate() {
		month.setText(rateData.getMonthStr());
		count.setText(rateData.getBadRateCnt());
		selected = CommConst.RATE_BAD;
		adapter = new UserRateAdapter(this, 0, rateData.getBadRateList(),
				rateData.getMonthStr(), rateData.getBadRateCnt());
		list.setAdapter(adapter);
	}

	@Click(R.id.ll_tab_rate_bad)
	void evTabRateBadTouch() {
		// Requires loaded data and a different tab, so repeated taps neither rebuild the list nor
		// repaint the tabs.
		if (rateData != null && selected != CommConst.RATE_BAD) {
			uiSelectTab(llTabRateBad, tvTabRateBad);
			showBadRate();
		}
	}

	@Click(R.id.ll_tab_rate_good)
	void evTabRateGoodTouch() {
		if (rateData != null && selected != CommConst.RATE_GOOD) {
			uiSelectTab(llTabRateGood, tvTabRateGood);
			showGoodRate();
		}
	}

	void uiInitTabColor() {

		colorBgOff = Color.parseColor("#FFFFFF");
		// Selected tab: background #FF8067 with text #FFA696; unselected: white background with
		// text #6F6F6F.
		colorBgOn = Color.parseColor("#FF8067");
		colorTxtOff = Color.parseColor("#6F6F6F");
		colorTxtOn = Color.parseColor("#FFA696");
	}

	/**
	 * Both tabs are reset first, so exactly one tab looks selected after uiSelectTab.
	 */
	void uiUnselectAllTab() {
		llTabRateBad.setBackgroundColor(colorBgOff);
		llTabRateGood.setBackgroundColor(colorBgOff);
		tvTabRateBad.setTextColor(colorTxtOff);
		tvTabRateGood.setTextColor(colorTxtOff);
	}

	void uiSelectTab(LinearLayout tab, TextView tabTxt) {
		uiUnselectAllTab();
		tab.setBackgroundColor(colorBgOn);
		tabTxt.setTextColor(colorTxtOn);
	}
}
