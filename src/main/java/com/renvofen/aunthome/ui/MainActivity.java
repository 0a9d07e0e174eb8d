package com.renvofen.aunthome.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.support.CommConst;
import com.renvofen.aunthome.support.utils.DateUtil;
import com.renvofen.aunthome.support.utils.SharedPreferencesUtil;
import com.renvofen.aunthome.ui.base.BaseExitableFramentActivity;
import com.renvofen.aunthome.ui.delegate.TabFragmentDelegate;
import com.renvofen.aunthome.ui.message.MessageFragment_;
import com.renvofen.aunthome.ui.order.OrderFragment_;
import com.renvofen.aunthome.ui.time.TimeFragment_;
import com.renvofen.aunthome.ui.user.FrinedsActivity_;
import com.renvofen.aunthome.ui.user.MineFragment_;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 主页面: the four tabs 订单, 消息, 工作时间 and 我的. All four fragments are added at once and
 * switched with show/hide; each is told through TabFragmentDelegate when it is shown or hidden.
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseExitableFramentActivity {

	@ViewById(R.id.tv_tab_order)
	TextView tvTabOrder;
	@ViewById(R.id.tv_tab_noti)
	TextView tvTabNoti;
	@ViewById(R.id.tv_tab_time)
	TextView tvTabTime;
	@ViewById(R.id.tv_tab_mine)
	TextView tvTabMine;

	/** Set by LoginActivity; "goShare" opens the share screen with the other three. */
	@Extra
	String nextAction;
	@Extra
	String shareTitle;
	@Extra
	String shareContent;
	@Extra
	String shareUrl;

	private Fragment[] tabs;
	private TextView[] tabTexts;
	private int curTab = 0;

	@AfterViews
	void init() {
		tabs = new Fragment[] { OrderFragment_.builder().build(), MessageFragment_.builder().build(),
				TimeFragment_.builder().build(), MineFragment_.builder().build() };
		tabTexts = new TextView[] { tvTabOrder, tvTabNoti, tvTabTime, tvTabMine };
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < tabs.length; i++) {
			ft.add(R.id.id_viewpager, tabs[i]);
			if (i != curTab) {
				ft.hide(tabs[i]);
			}
		}
		ft.commit();
		// The order tab starts its own fetching once its views are bound, so show() is not called here.
		uiSelectTabText(curTab);

		if (CommConst.CONST_ACT_SHARE.equals(nextAction)) {
			Bundle bundle = new Bundle();
			bundle.putString("shareAuntRecomAuntTitle", shareTitle);
			bundle.putString("shareAuntRecomAuntContent", shareContent);
			bundle.putString("shareAuntRecomAuntUrl", shareUrl);
			bundle.putString("homeAssistWebUrl", myApp.getConfig().getHomeAssistWebUrl());
			gotoActivity(FrinedsActivity_.class, bundle);
		}
	}

	@Click(R.id.ll_tab_order)
	void evTabOrderTouch() {
		selectTab(0);
	}

	@Click(R.id.ll_tab_noti)
	void evTabNotiTouch() {
		selectTab(1);
	}

	@Click(R.id.ll_tab_time)
	void evTabTimeTouch() {
		selectTab(2);
	}

	@Click(R.id.ll_tab_mine)
	void evTabMineTouch() {
		selectTab(3);
	}

	void selectTab(int index) {
		if (index == curTab) {
			return;
		}
		getSupportFragmentManager().beginTransaction().hide(tabs[curTab]).show(tabs[index]).commit();
		((TabFragmentDelegate) tabs[curTab]).hide();
		curTab = index;
		uiSelectTabText(index);
		((TabFragmentDelegate) tabs[index]).show();
	}

	void uiSelectTabText(int index) {
		for (int i = 0; i < tabTexts.length; i++) {
			tabTexts[i].setTextColor(Color.parseColor(i == index ? "#FF8067" : "#6F6F6F"));
		}
	}

	/** Marks the time tab while some day has no work time set. */
	public void setIsSetTimeNeed(boolean isSetTimeNeed) {
		tvTabTime.setText(isSetTimeNeed ? "工作时间●" : "工作时间");
	}

	/**
	 * Tells the user, at most once a day, which days ("yyyy-MM-dd " each) have no work time set.
	 */
	public void dayNotSetTime(String notSetDays) {
		String today = DateUtil.getTodayOfYmdFomart();
		String lastShowDate = (String) SharedPreferencesUtil.getInstance().getValue(
				CommConst.CONST_SHARED_PREFERENCES_USER_SETTING, CommConst.CONST_USER_SETTING_LAST_SHOW_TIP_DATE, this);
		if (today.equals(lastShowDate)) {
			return;
		}
		HashMap<String, Object> sp = new HashMap<String, Object>();
		sp.put(CommConst.CONST_USER_SETTING_LAST_SHOW_TIP_DATE, today);
		SharedPreferencesUtil.getInstance().setValue(CommConst.CONST_SHARED_PREFERENCES_USER_SETTING, sp, this);
		alert("提示", "以下日期还未设置工作时间：" + notSetDays.trim());
	}
}
