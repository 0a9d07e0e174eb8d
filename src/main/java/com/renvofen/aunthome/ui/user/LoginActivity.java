/*
 * Password login screen. On a tap that is not a fast repeat, the form is checked on the UI thread.
 * Then a loader is shown and the login is posted on a background thread, together with the push
 * client id, app version, device identifier and device attributes. The UI-thread callback shows
 * server errors in one of two error slots. On success it stores the account, token, client id and
 * name, broadcasts the token inside the app, and opens the main screen. It passes along the next
 * action and the first-login share text, with the aunt's phone put into the share link.
 */
package com.renvofen.aunthome.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.rest.SessionClient;
import com.renvofen.aunthome.support.utils.CallUtil;
import com.renvofen.aunthome.support.utils.DeviceUtil;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.support.utils.StringUtil;
import com.renvofen.aunthome.support.utils.ValidateUtil;
import com.renvofen.aunthome.ui.MainActivity_;
import com.renvofen.aunthome.ui.base.BaseActivity;
import com.renvofen.aunthome.ui.ctrl.ValidateEditText;
import com.renvofen.aunthome.ui.utils.EventUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONObject;

/**
 * 登录页面
 * @ClassName: LoginActivity
 */
@EActivity(R.layout.activity_user_login)
public class LoginActivity extends BaseActivity {
	
	@ViewById(R.id.et_phone)
	ValidateEditText vetPhone;
	@ViewById(R.id.et_pass)
	ValidateEditText vetPass;
	@ViewById(R.id.tv_error1)
	TextView errorMsg1;
	@ViewById(R.id.tv_error2)
	TextView errorMsg2;
	@RestService
	SessionClient sessionClient;
	/**
	 * Both are set in netPostLogin and read later by uiPostLoginBack when it saves the login.
	 */
	private String clientId;
	private String cellPhoneNumber;

	@AfterViews
	void uiInit() {
		
	}
	
	@Click(R.id.tv_back)
	void eventBack() {
		finish();
	}

	/**
	 * 登录
	 * @return：void
	 */
	@Click(R.id.btn_login)
	void eventDoLogin() {
		if(EventUtil.isFastDoubleClick(R.id.login)) {
			return;
		} else {
			// Validation runs before the loader and request, so a form that fails the checks never
			// reaches the network.
			if (!logicLoginValidate())
				return;
			showLoadding();
			netPostLogin();
		}
	}
	
	/**
	 * 显示服务返回信息
	 */
	void uiShowErrorMsg(String message) {
		// The first error slot takes the message if it is empty; otherwise the second is
		// overwritten. logicLoginValidate clears both first, so a server error after a valid form
		// lands in the first slot.
		if(StringUtil.isNullOrEmpty(errorMsg1.getText().toString())) {
			errorMsg1.setText(message);
			errorMsg1.setVisibility(View.VISIBLE);
		} else {
			errorMsg2.setText(message);
			errorMsg2.setVisibility(View.VISIBLE);
		}
	}
	
	void uiCleatErrorMsg() {
		errorMsg1.setText("");
		errorMsg2.setText("");
		errorMsg1.setVisibility(View.GONE);
		errorMsg2.setVisibility(View.GONE);
	}
	
	@Background
	void netPostLogin() {
		try {
			clientId = PushManager.getInstance().getClientid(this.getApplicationContext());
			String appVersion = myApp.getAppVersion();
			cellPhoneNumber = vetPhone.getText().toString();
			String pass = vetPass.getText().toString();
			String androidDeviceToken = CallUtil.getInstance().getPhoneMiei(this);
			String phoneAttributes = DeviceUtil.getInstance(myApp).getphoneAttributes();
			// Sends phone, password, push client id, version, device attributes and device
			// identifier in one call. The raw result goes to the UI thread.
			String rest =  sessionClient.loginAuntByPassword(cellPhoneNumber, pass, clientId, appVersion, phoneAttributes, androidDeviceToken);
			uiPostLoginBack(rest);
		} catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
			alertRequestFailed(e);
		} finally {
			// Runs after success or failure, so the loader never stays up after the request ends.
			hideLoadding();
		}
	}
	
	@UiThread
	void uiPostLoginBack(String result) {
		try {
			RestResult rm = RestUtil.getResult(result);
			if(rm.isError()) {
				uiShowErrorMsg(rm.getMessage().toString());
				return;
			} else {
				JSONObject retJson = new JSONObject(result);
				JSONObject data = retJson.getJSONObject("data");
				// A success body must contain data.session.token, realName, nextAction and three
				// share fields. If any is missing, a JSONException is only logged and the user
				// stays on this screen.
				String sessionToken = data.getJSONObject("session").getString("token");  
				String auntName = data.getString("realName");
				// Account, token, client id and name are saved before the broadcast and the switch
				// to MainActivity_.
				myApp.setLoginAccount(cellPhoneNumber, this);
				myApp.setSessionToken(sessionToken, this);
				myApp.setClientId(clientId, this);
				myApp.setAuntName(auntName, this);
				sendSessionTokenBroadcast(sessionToken);
				String nextAction=data.getString("nextAction");
				
				String shareTitle=data.getString("shareAuntFirstLoginTitle");
				String shareContent=data.getString("shareAuntFirstLoginContent");
				String shareUrl=data.getString("shareAuntFirstLoginUrl");
				if(!StringUtil.isNullOrEmpty(shareUrl)) {
					// The literal placeholder {aunt_phone} is replaced with the number just used
					// to log in, wherever it appears in the link. A link without it is passed on
					// unchanged.
					String tempRegular="{aunt_phone}";
					shareUrl=shareUrl.replace(tempRegular, cellPhoneNumber);
				}
				Bundle bundle=new Bundle();
				bundle.putString("nextAction", nextAction);
				bundle.putString("shareTitle", shareTitle);
				bundle.putString("shareContent", shareContent);
				bundle.putString("shareUrl", shareUrl);
				gotoActivity(MainActivity_.class, bundle);
				// Finishing after the new screen starts keeps login out of the back stack.
				finish();
			}
		} catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
		}
		finally
		{
			hideLoadding();
		}
	}

	boolean logicLoginValidate() {
		uiCleatErrorMsg();
		String phone = vetPhone.getText().toString();
		String pass = vetPass.getText().toString();
		// Checks run in order (phone present, phone format, password present) and stop at the
		// first failure. Only a bad format marks the phone field as wrong.
		if (StringUtil.isNullOrEmpty(phone)) {
			uiShowErrorMsg("手机号码必须填写！");
			return false;
		} else if (!ValidateUtil.isPhoneNum(phone)) {
			uiShowErrorMsg("手机号码有误！");
			vetPhone.setValidateWrong();
			return false;
		} else if (StringUtil.isNullOrEmpty(pass)) {
			uiShowErrorMsg("登录密码必须填写！");
			return false;
		}
		return true;

	}
	
	/**
	 * 广播sessionToken，便于刷新数据
	 * @param sessionToken
	 */
    void sendSessionTokenBroadcast(String sessionToken) {
		Intent intent = new Intent();
		intent.setAction("com.renvofen.aunthome.ACTION_SESSION_TOKEN");
		// setPackage limits delivery to receivers in this app's own package.
		intent.setPackage(getApplicationContext().getPackageName());
		intent.putExtra("sessionToken", sessionToken);
		getApplicationContext().sendBroadcast(intent);	
		MyLog.e("TAG_NEW_ORDER_REMIND", "sendSessionTokenBroadcast");
	}
}
