/*
 * Lets the aunt recommend a customer by phone number: commit checks the entered number and, if it
 * is valid, sends it on a background thread through AuntClient.recommend. showResult then shows on
 * the UI thread either the server's error message or a notice that the customer has to agree.
 */
package com.renvofen.aunthome.ui.user;

import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.rest.AuntClient;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.support.utils.StringUtil;
import com.renvofen.aunthome.support.utils.ValidateUtil;
import com.renvofen.aunthome.ui.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;

@EActivity(R.layout.layout_user_recommenduser)
public class RecommendUserActivity extends BaseActivity {

	@ViewById(R.id.tv_title)
	TextView title;
	@ViewById(R.id.et_phone)
	TextView mPhone;

	@RestService
	AuntClient mAuntClient;

	@AfterViews
	void showView() {
		title.setText("介绍客户");
	}

	@Background
	void commitRecommend() {
		// Sends the fixed label, the typed phone, an empty third argument and the session token;
		// the reply is parsed before the switch to the UI thread.
		String result = mAuntClient.recommend("客户", mPhone.getText()
				.toString(), "", myApp.getSessionToken(this));
		RestResult rm = RestUtil.getResult(result);
		showResult(rm);

	}

	@UiThread
	void showResult(RestResult rm) {
		if (rm.isError()) {
			alert("提示", rm.getMessage().toString());
		} else {
			alert("提示", "等待客户同意！");
		}
	}

	/** 界面控制事件 */
	@Click(R.id.btn_top_back)
	void back() {
		finish();
	}

	@Click(R.id.btn_top_right)
	void commit() {
		// The request is sent only for a number that passes validation; otherwise the user is
		// asked for a correct phone number.
		if (logicLoginValidate()) {
			commitRecommend();
		} else {
			alert("提示", "请输入正确的手机号！");
		}

	}

	/** 其它方法 */
	/** 验证登录数据 */
	boolean logicLoginValidate() {
		boolean isValidate = true;
		String phone = mPhone.getText().toString();

		// The empty check runs first, so isPhoneNum only sees non-empty text; an empty field gives
		// false and the alert.
		if (StringUtil.isNullOrEmpty(phone) || !ValidateUtil.isPhoneNum(phone)) {
			isValidate = false;
			return isValidate;
		}

		return isValidate;
	}
}
