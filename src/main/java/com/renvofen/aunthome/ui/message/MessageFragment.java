/*
 * Lists messages of one of three kinds, switched by three tabs, and speaks text aloud on request.
 * A tab touch is ignored if that kind is already open; otherwise it recolours the tabs, stores the
 * kind in selected and fetches its list on a background thread. A good list result triggers a
 * second background call for the unread counts, which relabels all three tabs as "label(count)".
 * Results come back through @UiThread methods; on an error the server's message is shown, or a
 * login is forced when the server reports logout. Speech shows the loading view until speaking
 * starts, then a non-cancelable dialog until it ends.
 */
package com.renvofen.aunthome.ui.message;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.cloud.SpeechError;
import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.MessageModel;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.model.UnreadMsgCntModel;
import com.renvofen.aunthome.rest.MessageClient;
import com.renvofen.aunthome.support.CommConst;
import com.renvofen.aunthome.support.utils.JacksonUtil;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.support.utils.Speaker;
import com.renvofen.aunthome.ui.adapter.MessageAdapter;
import com.renvofen.aunthome.ui.base.BaseFragment;
import com.renvofen.aunthome.ui.ctrl.VoicePlayDialog;
import com.renvofen.aunthome.ui.delegate.SpeakerDelegate;
import com.renvofen.aunthome.ui.delegate.TabFragmentDelegate;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "消息" tab: important, new-order and cancelled-order messages. Opening a tab marks its
 * messages read on the server, so the unread counts are fetched again afterwards.
 */
@EFragment(R.layout.fragment_tab_message)
@SuppressLint("SimpleDateFormat")
public class MessageFragment extends BaseFragment implements TabFragmentDelegate, SpeakerDelegate {

	@RestService
	MessageClient messageClient;

	@ViewById(R.id.tv_tab_neworder)
	TextView tvTabNewOrder;
	@ViewById(R.id.tv_tab_cancelorder)
	TextView tvTabCancleOrder;
	@ViewById(R.id.fragment_message)
	LinearLayout pageContainer;
	@ViewById(R.id.tv_title)
	TextView title;
	@ViewById(R.id.ll_tab_msgimp)
	LinearLayout llTabMsgImp;
	@ViewById(R.id.ll_tab_neworder)
	LinearLayout llTabNewOrder;
	@ViewById(R.id.ll_tab_cancelorder)
	LinearLayout llTabCancleOrder;
	@ViewById(R.id.tv_tab_msgimp)
	TextView tvTabMsgImp;

	/**
	 * Looked up inside pageContainer in initCommon, not bound by annotation.
	 */
	private ListView lstMessage;
	/** one of CommConst.MSG_*; null until the first show() */
	private String selected;
	/**
	 * Set by uiInitTabColor; until then all four are 0.
	 */
	private int colorBgOn, colorBgOff, colorTxtOn, colorTxtOff;
	private Speaker speaker;
	private VoicePlayDialog mDialog;

	@Click(R.id.ll_tab_neworder)
	void evTabNewOrderTouch() {
		// Comparing from the constant side also works while selected is still null, so the first
		// touch always goes through.
		if (!CommConst.MSG_NEW_ORDER.equals(selected)) {
			uiSelectTab(llTabNewOrder, tvTabNewOrder);
			selected = CommConst.MSG_NEW_ORDER;
			fetchMessageData();
		}
	}

	@Click(R.id.ll_tab_cancelorder)
	void evTabCancleOrderTouch() {
		if (!CommConst.MSG_CANCEL_ORDER.equals(selected)) {
			uiSelectTab(llTabCancleOrder, tvTabCancleOrder);
			selected = CommConst.MSG_CANCEL_ORDER;
			fetchMessageData();
		}
	}

	@Click(R.id.ll_tab_msgimp)
	void evTabMsgImpTouch() {
		if (!CommConst.MSG_IMPORTANT.equals(selected)) {
			uiSelectTab(llTabMsgImp, tvTabMsgImp);
			selected = CommConst.MSG_IMPORTANT;
			fetchMessageData();
		}
	}

	@AfterViews
	void initCommon() {
		title.setText("消息");
		lstMessage = (ListView) pageContainer.findViewById(R.id.lst_message);
		// uiSelectTab reads these colours, so this has to run before any tab is selected.
		uiInitTabColor();
	}

	/**
	 * Called by MainActivity each time the tab is shown: the first time it opens the important
	 * messages, later it reloads the open tab.
	 */
	@Override
	public void show() {
		// On the first show selected is null, so the call goes through the touch handler, which
		// also lights the important tab.
		if (selected == null) {
			evTabMsgImpTouch();
		} else {
			fetchMessageData();
		}
	}

	@Override
	public void hide() {
	}

	void fetchMessageData() {
		// The loading view shown here is hidden in the finally block of netFetchMessageData.
		showLoadding();
		netFetchMessageData();
	}

	@UiThread
	void uiFetchUnreadMsgCntBack(String response) {
		try {
			RestResult rm = RestUtil.getResult(response);
			// An error result shows its message, unless the server reports logout, in which case
			// the user is sent to the login page.
			if (rm.isError()) {
				if (!rm.getIsLogout()) {
					alert("异常消息", rm.getMessage().toString());
				} else {
					// 强制到登录页面
					forceToLogin();
				}
			} else {
				// The counts come from the "data" member; for example 3 new orders turn that tab's
				// label into "新订单(3)".
				String data = new JSONObject(response).getString("data");
				UnreadMsgCntModel cnt = JacksonUtil.getInstance().json2Obj(data, UnreadMsgCntModel.class);
				tvTabMsgImp.setText(tabLabel(CommConst.MSG_IMPORTANT) + "(" + cnt.getImportantCnt() + ")");
				tvTabNewOrder.setText(tabLabel(CommConst.MSG_NEW_ORDER) + "(" + cnt.getNewOrderCnt() + ")");
				tvTabCancleOrder.setText(tabLabel(CommConst.MSG_CANCEL_ORDER) + "(" + cnt.getCancelOrderCnt() + ")");
			}
		} catch (JSONException e) {
			// A response without a "data" member ends up here and is shown as an alert.
			alert("异常消息", e.getMessage());
		}
	}

	@UiThread
	void uiFetchMessageDataBack(String response) {
		try {
			RestResult rm = RestUtil.getResult(response);
			if (rm.isError()) {
				if (!rm.getIsLogout()) {
					alert("异常消息", rm.getMessage().toString());
				} else {
					// 强制到登录页面
					forceToLogin();
				}
			} else {
				String data = new JSONObject(response).getString("data");
				ArrayList<MessageModel> list = JacksonUtil.getInstance().json2ArrayList(data, MessageModel.class);
				// The adapter gets the open tab's label; tabLabel maps null or an unknown kind to
				// the important label.
				lstMessage.setAdapter(new MessageAdapter(getActivity(), this, 0, list, tabLabel(selected)));
				// the server has just marked these messages read
				netFetchUnreadMsgCnt();
			}
		} catch (JSONException e) {
			alert("异常消息", e.getMessage());
		}
	}

	@Background
	void netFetchUnreadMsgCnt() {
		// Any failure, network errors included, is only logged, so the tabs keep their old counts.
		try {
			String token = myApp.getSessionToken(getActivity());
			String response = messageClient.getUnreadMessageCnt(token);
			uiFetchUnreadMsgCntBack(response);
		} catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
		}
	}

	@Background
	void netFetchMessageData() {
		try {
			String token = myApp.getSessionToken(getActivity());
			// selected is read on the background thread; the server returns that kind's messages
			// and marks them read in the same call.
			String response = messageClient.searchAndSetUnreadMessage(token, selected);
			uiFetchMessageDataBack(response);
		} catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
		} finally {
			// Runs even when the request throws, so a failed fetch does not leave the loading view
			// up.
			hideLoadding();
		}
	}

	/**
	 * Anything other than the new-order and cancelled-order kinds, null included, gets the
	 * important label.
	 */
	String tabLabel(String msgType) {
		if (CommConst.MSG_NEW_ORDER.equals(msgType)) {
			return "新订单";
		} else if (CommConst.MSG_CANCEL_ORDER.equals(msgType)) {
			return "取消订单";
		}
		return "重要消息";
	}

	void uiInitTabColor() {
		colorBgOff = Color.parseColor("#FFFFFF");
		colorBgOn = Color.parseColor("#FF8067");
		colorTxtOff = Color.parseColor("#6F6F6F");
		colorTxtOn = Color.parseColor("#FFFFFF");
	}

	/**
	 * All three tabs go back to the off colours before the chosen one is lit, so just one tab
	 * looks selected.
	 */
	void uiSelectTab(LinearLayout tab, TextView tabTxt) {
		llTabMsgImp.setBackgroundColor(colorBgOff);
		llTabNewOrder.setBackgroundColor(colorBgOff);
		llTabCancleOrder.setBackgroundColor(colorBgOff);
		tvTabMsgImp.setTextColor(colorTxtOff);
		tvTabNewOrder.setTextColor(colorTxtOff);
		tvTabCancleOrder.setTextColor(colorTxtOff);
		tab.setBackgroundColor(colorBgOn);
		tabTxt.setTextColor(colorTxtOn);
	}

	// --------------------- 语音播报 --------------------

	@Override
	public void onSpeakStart() {
		// The loading view shown by requestSpeak gives way to the speech dialog, which is created
		// once and then reused.
		this.hideLoadding();
		if (mDialog == null) {
			mDialog = new VoicePlayDialog(getActivity());
			// Not cancelable, so the user cannot close it; onSpeakCompleted dismisses it.
			mDialog.setCancelable(false);
		}
		mDialog.show();
	}

	@Override
	public void onSpeakCompleted(SpeechError err) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		// A null error means speaking ended normally; otherwise the description, code and message
		// are joined into one alert.
		if (err != null) {
			this.hideLoadding();
			this.alert("语音播报错误",
					err.getErrorDescription() + err.getErrorCode()
							+ err.getMessage());
		}
	}

	@Override
	public void requestSpeak(String content) {
		// The Speaker is created on the first request and reused, with this fragment as the
		// callback target.
		if (speaker == null) {
			speaker = new Speaker(getActivity());
		}
		this.showLoadding();
		speaker.speak(content, this);
	}
}
