/*
 * Screen from which the signed-in aunt recommends another cleaner, either by opening the
 * configured recommendation page in a web screen or by passing share texts to the friends screen.
 * Both click handlers read the app config, put the aunt's phone into the {aunt_phone} placeholder
 * of the recommend URL, and pass the results on in a Bundle. The phone comes from the launch
 * extra, or from the login account when that extra is null, so registerControls must have run
 * before either button is handled.
 */
package com.renvofen.aunthome.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.rest.SysConfigClient;
import com.renvofen.aunthome.ui.WebActivity_;
import com.renvofen.aunthome.ui.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;

@EActivity(R.layout.layout_user_make_red)
public class MakeRedActivity extends BaseActivity {
	@ViewById(R.id.tv_title)
	TextView txtTitle;
	@RestService
	SysConfigClient systemConfigClient;

	/**
	 * Filled from the launch extra of the same name; MineFragment passes null here until its
	 * profile fetch has succeeded.
	 */
	@Extra
	String phone;

	/**
	 * These hold only the latest values built by a click handler; each handler reads them fresh
	 * from the config on every tap.
	 */
	private String shareAuntRecomAuntContent = "";
	private String shareAuntRecomAuntTitle = "";
	private String shareAuntRecomAuntUrl = "";
	private String homeAssistWebUrl = "";

	@AfterViews
	void registerControls() {
		txtTitle.setText("介绍保洁员");
		if (phone == null) {
			// The profile was not fetched yet; the aunt's phone is the account she signed in with.
			phone = myApp.getLoginAccount(this);
		}
	}

	/** 界面控制函数 */
	@Click(R.id.btn_top_back)
	void doReturn() {
		finish();
	}

	@Click(R.id.btn_by_introduction)
	void btnByIntroductionClick() {
		// The config URL carries the literal {aunt_phone} token; for a phone 123 the token is
		// replaced by 123, and every occurrence is replaced.
		shareAuntRecomAuntUrl = myApp.getConfig().getShareAuntRecomUrl();
		shareAuntRecomAuntUrl = shareAuntRecomAuntUrl.replace(
				"{aunt_phone}", phone);

		Intent intent = new Intent(this, WebActivity_.class);
		Bundle bundle = new Bundle();
		// The web screen gets its title and address through the extras keyed title and url.
		bundle.putString("title", "推荐");
		bundle.putString("url", shareAuntRecomAuntUrl);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Click(R.id.btn_by_share)
	void btnByShareClick() {
		Bundle bundle = new Bundle();

		shareAuntRecomAuntTitle = myApp.getConfig()
				.getShareAuntRecomAuntTitle();

		// Built the same way as in btnByIntroductionClick, so both routes share one personalised
		// link.
		shareAuntRecomAuntUrl = myApp.getConfig().getShareAuntRecomUrl();
		shareAuntRecomAuntUrl = shareAuntRecomAuntUrl.replace(
				"{aunt_phone}", phone);

		homeAssistWebUrl = myApp.getConfig().getHomeAssistWebUrl();

		shareAuntRecomAuntContent = myApp.getConfig()
				.getShareAuntRecomAuntContent();

		// The friends screen receives the title, link, text and home web URL under these four
		// keys.
		bundle.putString("shareAuntRecomAuntTitle", shareAuntRecomAuntTitle);
		bundle.putString("shareAuntRecomAuntUrl", shareAuntRecomAuntUrl);
		bundle.putString("shareAuntRecomAuntContent",
				shareAuntRecomAuntContent);
		bundle.putString("homeAssistWebUrl", homeAssistWebUrl);
		gotoActivity(FrinedsActivity_.class, bundle);
	}
}
