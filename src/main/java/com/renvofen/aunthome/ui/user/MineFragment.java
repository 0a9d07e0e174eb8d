/*
 * Profile tab of the aunt app: each time the tab is shown it fetches the aunt's own info on a
 * background thread, parses the data field of the reply into a UiAuntInfoModel and fills the
 * header views on the UI thread. The fetched phone is kept in a field and forwarded to the red-bag
 * screen, and stays null until a fetch succeeds. The menu rows open other screens behind
 * EventUtil.isFastDoubleClick, keyed by view id, so a quick second tap on the same row is ignored.
 */
package com.renvofen.aunthome.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.model.WebPageDataModel;
import com.renvofen.aunthome.model.ui.UiAuntInfoModel;
import com.renvofen.aunthome.rest.AuntClient;
import com.renvofen.aunthome.support.utils.JacksonUtil;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.ui.WebActivity_;
import com.renvofen.aunthome.ui.base.BaseFragment;
import com.renvofen.aunthome.ui.ctrl.CircleImageView;
import com.renvofen.aunthome.ui.delegate.TabFragmentDelegate;
import com.renvofen.aunthome.ui.order.CurMonthFinishOrderActivity_;
import com.renvofen.aunthome.ui.utils.EventUtil;
import com.renvofen.aunthome.ui.utils.WebPageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_tab_mine)
public class MineFragment extends BaseFragment implements TabFragmentDelegate {

	@ViewById(R.id.tv_title)
	TextView title;
	@ViewById(R.id.img_aunt_head)
	CircleImageView imgAuntHead;
	@ViewById(R.id.tv_aunt_name)
	TextView tvAuntName;
	@ViewById(R.id.tv_good_percent)
	TextView tvGoodPercent;
	@ViewById(R.id.rbr_order_rate)
	RatingBar rbrRate;
	@ViewById(R.id.tv_aunt_score)
	TextView tvAuntScore;

	@RestService
	AuntClient auntClient;

	/**
	 * Set only by showAuntInfo; read by evOnRedBagTouch.
	 */
	private String phone;

	@AfterViews
	void init() {
		title.setText("我的");
	}

	@Override
	public void show() {
		// The loading indicator opened here is closed in the finally of netFetchAuntInfo, so it
		// closes whether the request succeeds or throws.
		showLoadding();
		netFetchAuntInfo();

	}

	@Override
	public void hide() {
	}

	/**
	 * Runs off the main thread because Android forbids network calls there; the raw JSON is handed
	 * to uiFetchAuntInfoBack, which runs on the UI thread.
	 */
	@Background
	void netFetchAuntInfo() {
		try {
			String sessionToken = myApp.getSessionToken(getActivity());
			String result = auntClient.getAuntSelfInfo(sessionToken);
			uiFetchAuntInfoBack(result);
		} catch (Exception ex) {// 异常处理,常用于网络异常
			// A failed request is only logged, so the header keeps whatever an earlier fetch
			// showed.
			MyLog.w("TAG_EXCEPTION", ex.getMessage());
		} finally {
			hideLoadding();
		}
	}

	@UiThread
	void uiFetchAuntInfoBack(String returnJson) {
		try {
			RestResult rm = RestUtil.getResult(returnJson);
			// An error reply either forces a new login when the server reports the session as
			// logged out, or shows the server message.
			if (rm.isError()) {
				if (!rm.getIsLogout()) {
					alert("异常消息", rm.getMessage().toString());
				} else {
					forceToLogin();
				}
			} else {
				// The reply is parsed a second time to pull out the data field as text, which
				// Jackson then maps; a missing data field raises JSONException and shows an alert.
				JSONObject jObj = new JSONObject(returnJson);
				String auntInfoJson = jObj.getString("data");
				JacksonUtil jacksonUtil = JacksonUtil.getInstance();

				UiAuntInfoModel auntModel = jacksonUtil.json2Obj(auntInfoJson,
						UiAuntInfoModel.class);
				showAuntInfo(auntModel);
			}

		} catch (JSONException e) {
			alert("异常消息", e.getMessage());
		}

	}

	void showAuntInfo(UiAuntInfoModel auntInfoModel) {

		// An empty image URL or a failed download both show R.drawable.icon, and loaded images are
		// kept in memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon)
				.showImageOnFail(R.drawable.icon).cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(auntInfoModel.getImgUrl(),
				imgAuntHead, options);
		tvAuntName.setText(auntInfoModel.getRealName());
		tvGoodPercent.setText(auntInfoModel.getUiGoodRatePercent());
		rbrRate.setRating(auntInfoModel.getUiScore());
		tvAuntScore.setText(auntInfoModel.getUiStrScore());
		// Kept for the red-bag screen, which falls back to the login account when this is still
		// null.
		phone = auntInfoModel.getPhone();
	}

	@Click(R.id.rl_my_income)
	void evOnMyIncomeTouch(View view) {
		// The tap is ignored when isFastDoubleClick reports a repeat on the same view id.
		if (!EventUtil.isFastDoubleClick(view.getId())) {
			gotoActivity(IncomeActivity_.class);
		}
	}

	@Click(R.id.rl_my_order)
	void evOnMyOrderTouch(View view) {
		if (!EventUtil.isFastDoubleClick(view.getId())) {
			gotoActivity(CurMonthFinishOrderActivity_.class);
		}
	}

	@Click(R.id.rl_my_rate)
	void evOnMyRateTouch(View view) {
		if (!EventUtil.isFastDoubleClick(view.getId())) {
			gotoActivity(MyRateActivity_.class);
		}
	}

	@Click(R.id.rl_my_tool)
	void evOnMyToolTouch(View view) {
		if (EventUtil.isFastDoubleClick(view.getId())) {

		}
	}

	@Click(R.id.rl_contact_us)
	void evOnContactUsTouch(View view) {
		if (!EventUtil.isFastDoubleClick(view.getId())) {
			gotoActivity(ContactUsActivity_.class);
		}
	}

	@Click(R.id.rl_red_bag)
	void evOnRedBagTouch(View view) {
		if (!EventUtil.isFastDoubleClick(view.getId())) {

			Bundle bundle = new Bundle();
			// May still be null if no fetch has completed; MakeRedActivity handles that case.
			bundle.putString("phone", phone);
			gotoActivity(MakeRedActivity_.class, bundle);
		}
	}

	@Click(R.id.rl_introduce_clent)
	void evOnIntroClentTouch(View view) {
		if (!EventUtil.isFastDoubleClick(view.getId())) {
			gotoActivity(RecommendUserActivity_.class);
		}
	}

	@Click(R.id.rl_service_intro)
	void evOnServiceIntroTouch(View view) {
		if (!EventUtil.isFastDoubleClick(view.getId())) {
			List<WebPageDataModel> listPages = myApp.getConfig()
					.getLstWebPageData();

			// Looks up the configured web page whose code is price_info and opens its URL with its
			// title.
			WebPageDataModel page = WebPageUtil.findByCodeInList(
					"price_info", listPages);

			Bundle bundle = new Bundle();
			bundle.putString("url", page.getSourceUrl());
			bundle.putString("title", page.getTitle());
			gotoActivity(WebActivity_.class, bundle);

		}
	}

	@Click(R.id.rl_buy_tool)
	void evOnBuyToolTouch(View view) {
		if (EventUtil.isFastDoubleClick(view.getId())) {

		}
	}

	@Click(R.id.rl_sys_rules)
	void evOnSysRulesTouch(View view) {
		if (EventUtil.isFastDoubleClick(view.getId())) {

		}
	}

}
