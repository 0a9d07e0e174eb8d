/*
 * Entry screen with two buttons. Login opens the login activity. Register opens the shared web
 * view with a signup page address from config and a fixed title.
 */
package com.renvofen.aunthome.ui.user;

import android.os.Bundle;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.ui.WebActivity_;
import com.renvofen.aunthome.ui.base.BaseExitableActivity;
import com.renvofen.aunthome.ui.utils.EventUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 入口页面
 * @ClassName: EntranceActivity
 */
@EActivity(R.layout.activity_user_entrance)
public class EntranceActivity extends BaseExitableActivity {
	
	@AfterViews
	void init() {
		
	}

	/**
	 * 登录
	 * @return：void
	 */
	@Click(R.id.login)
	void goLogin() {
		// A click that EventUtil reports as a fast repeat for this view id is dropped, so one tap
		// opens only one login screen.
		if(EventUtil.isFastDoubleClick(R.id.login)) {
			return;
		} else {
			gotoActivity(LoginActivity_.class);
		}
	}
	
	/**
	 * 注册
	 * @return：void
	 */
	@Click(R.id.regist)
	void goRegist() {
		if(EventUtil.isFastDoubleClick(R.id.regist)) {
			return;
		} else {
			Bundle bundle=new Bundle();
			// The address is read from config at click time and not cached, so it reflects the
			// config as it stands when the user taps.
			String url=myApp.getConfig().getShareAuntRecomAuntUrl();
			bundle.putString("url", url);
			bundle.putString("title", "保洁员报名");
			gotoActivity(WebActivity_.class, bundle);
		}
	}
	
}
