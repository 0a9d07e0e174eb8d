/*
 * Shows one order's details to the worker. On creation it fetches the order by id on a background
 * thread, then turns the JSON reply into an OrderDetailModel on the UI thread and fills the screen
 * from it. The model also feeds three actions: coordinates for the route screen, the client's
 * phone for calling, and a text for spoken read-out. The call action is switched off when the
 * booked time can be read and is more than an hour away. Speech goes through Speaker, which
 * reports back via the SpeakerDelegate callbacks that show and hide a playback dialog.
 */
package com.renvofen.aunthome.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.SpeechError;
import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.OrderDetailModel;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.rest.OrderClient;
import com.renvofen.aunthome.support.utils.CallUtil;
import com.renvofen.aunthome.support.utils.JacksonUtil;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.support.utils.Speaker;
import com.renvofen.aunthome.support.utils.StringUtil;
import com.renvofen.aunthome.ui.base.BaseActivity;
import com.renvofen.aunthome.ui.ctrl.VoicePlayDialog;
import com.renvofen.aunthome.ui.delegate.SpeakerDelegate;
import com.renvofen.aunthome.ui.order.route.TripModeActivity_;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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

@EActivity(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity implements SpeakerDelegate {

	@ViewById(R.id.tv_title)
	TextView tvTitle;

	@ViewById(R.id.tv_service_type)
	TextView tvServiceType;

	@ViewById(R.id.tv_house_type)
	TextView tvHouseType;

	@ViewById(R.id.tv_house_size)
	TextView tvHouseSize;

	@ViewById(R.id.tv_aunt_cnt)
	TextView tvAuntCnt;

	@ViewById(R.id.tv_work_hours)
	TextView tvWorkHours;

	@ViewById(R.id.tv_include_glass)
	TextView tvIncludeGlass;

	@ViewById(R.id.tv_aunt_comment)
	TextView userComment;

	@ViewById(R.id.tv_service_time)
	TextView tvServiceTime;

	@ViewById(R.id.tv_addr)
	TextView tvAddr;

	@ViewById(R.id.tv_user_name)
	TextView tvUserName;

	@ViewById(R.id.tv_income)
	TextView tvIncome;

	@ViewById(R.id.tv_order_code)
	TextView tvOrderCode;

	@ViewById(R.id.ll_bottom)
	LinearLayout llBottom;

	@ViewById(R.id.ll_income)
	LinearLayout llIncome;

	@ViewById(R.id.ll_tell)
	LinearLayout llTell;

	@ViewById(R.id.ll_read)
	LinearLayout llRead;

	@ViewById(R.id.ll_see_way)
	LinearLayout llSeeWay;

	@ViewById(R.id.order_detal_user_call)
	ImageView callUser;

	@ViewById(R.id.tv_order_detail_time_con)
	TextView orderConsumeTime;

	/**
	 * Order to load; it is sent to the server unchanged.
	 */
	@Extra
	String orderId;

	/**
	 * When true, the time label text is replaced before loading starts.
	 */
	@Extra
	boolean finsh;

	@RestService
	OrderClient orderClient;

	/**
	 * Set from the loaded order and read by the route button; both stay 0.0 until a load succeeds.
	 */
	private double latitude;
	private double longitude;
	/**
	 * clientPhone and readOrderInfoText stay null until a load succeeds, so their buttons do
	 * nothing before then.
	 */
	private String clientPhone;
	private String readOrderInfoText;
	/**
	 * Both are created on first use and reused for later read-outs.
	 */
	private Speaker speaker;
	private VoicePlayDialog mDialog;

	@Click(R.id.btn_back)
	void back() {
		finish();
	}

	@AfterViews
	void init() {
		if (finsh) {
			orderConsumeTime.setText(R.string.lb_order_detail8);
		}
		tvTitle.setText("订单详情");
		fetchOrderDetail();
	}

	/**
	 * Shows the loading indicator on the calling thread before handing the request to the
	 * background method.
	 */
	void fetchOrderDetail() {
		super.showLoadding();
		netFetchOrderDetail();
	}

	@Background
	void netFetchOrderDetail() {
		try {
			String token = myApp.getSessionToken(this);
			// The raw reply goes to the UI-thread method as-is; all parsing happens there.
			String st = orderClient.getOrderDetailForAunt(orderId, token);
			uiFetchOrderDetailBack(st);
		} catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
			// Network or server failures end here and never reach the UI-thread handler.
			alertRequestFailed(e);
		} finally {
			// Runs on both success and failure, so the loading indicator goes away.
			hideLoadding();
		}
	}

	@UiThread
	void uiFetchOrderDetailBack(String st) {
		try {
			// The reply is read twice: once through RestUtil to check the error flag, then as
			// plain JSON to pull out its "data" field.
			RestResult rm = RestUtil.getResult(st);
			if (rm.isError()) {
				alert("异常消息", rm.getMessage().toString());
			} else {
				JSONObject jo = new JSONObject(st);
				st = jo.getString("data");
				JacksonUtil jackson = JacksonUtil.getInstance();
				// "data" is taken as a string and mapped by Jackson, so it must hold a JSON object
				// matching OrderDetailModel.
				OrderDetailModel order = jackson.json2Obj(st,
						OrderDetailModel.class);
				latitude = order.getLatitude();
				longitude = order.getLongitude();
				showOrder(order);

			}
		} catch (JSONException e) {
			// Covers a missing "data" field as well as malformed JSON.
			alert("异常消息", e.getMessage());
		}

	}

	void showOrder(OrderDetailModel order) {
		// 判断是完成的订单还是待完成的订单。
		if (order.isFinishOrder()) {
			// A finished order shows its income and hides the bottom action bar; an open order
			// shows the actions instead.
			llIncome.setVisibility(View.VISIBLE);
			llBottom.setVisibility(View.GONE);
			tvIncome.setText(order.getUiStrIncome());
		} else {
			llIncome.setVisibility(View.GONE);
			llBottom.setVisibility(View.VISIBLE);
		}
		tvOrderCode.setText(order.getCode());
		tvServiceType.setText(order.getOrderPeriod());
		tvHouseType.setText(order.getUiStrHouseType());
		tvServiceTime.setText(order.getBookTimeStr());
		tvUserName.setText(order.getClientName());
		tvAddr.setText(order.getAddressStr());
		tvHouseSize.setText(order.getUiHouseSize());
		tvWorkHours.setText(order.getUiStrWorkHours());
		tvIncludeGlass.setText(order.getUiStrBrushGlass());
		tvAuntCnt.setText(order.getUiStrAuntCount());

		clientPhone = order.getClientPhone();
		readOrderInfoText = order.getUiStrReadText();
		userComment.setText(order.getComments());

		// 判断能否给用户打电话
		String bookTimeStr = order.getBookTimeStr();
		try {
			// Only the first two space-separated parts are used, so the text must start with a
			// date and an hour:minute time. Fewer parts, or a parse failure, end in the empty
			// catch and leave the call button as it was.
			String[] time = bookTimeStr.split(" ");
			String dateString = time[0] + " " + time[1];

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date dateService = sdf.parse(dateString);

			Calendar calNow = Calendar.getInstance();

			// Adds one hour to now; Calendar is lenient by default, so at 23:30 hour 24 rolls over
			// to 00:30 the next day.
			calNow.set(Calendar.HOUR_OF_DAY, calNow.get(Calendar.HOUR_OF_DAY)+1);

			Date dateNow = calNow.getTime();

			// Example: now 10:00 and service 11:30 gives 11:00 before 11:30, so calling is
			// switched off. A service time of 10:45 keeps it on.
			if (dateNow.before(dateService)) {
				callUser.setImageResource(R.drawable.tell_off);
				llTell.setClickable(false);
			}

		} catch (Exception e) {

		}
	}

	@Click(R.id.ll_see_way)
	void evOnSeeWayTouch() {
		Bundle b = new Bundle();
		b.putDouble("latitude", latitude);
		b.putDouble("longitude", longitude);
		this.gotoActivity(TripModeActivity_.class, b);
	}

	@Click(R.id.ll_tell)
	void evOnTellTouch() {
		// Does nothing until an order with a phone number has loaded.
		if (!StringUtil.isNullOrEmpty(clientPhone)) {
			CallUtil.getInstance().CallPhone(this, clientPhone);
		}
	}

	@Click(R.id.ll_read)
	void evOnReadInfoTouch() {
		if (!StringUtil.isNullOrEmpty(readOrderInfoText)) {
			requestSpeak(readOrderInfoText);
		}
	}

	// --------------------- 语音播报 --------------------

	@Override
	public void onSpeakStart() {
		this.hideLoadding();
		if (mDialog == null) {
			mDialog = new VoicePlayDialog(this);
			// Not cancelable, so it closes only when onSpeakCompleted dismisses it.
			mDialog.setCancelable(false);
		}
		mDialog.show();
	}

	@Override
	public void onSpeakCompleted(SpeechError err) {
		if (mDialog != null) {
			mDialog.dismiss();
		}
		if (err != null) {
			// Hides the loading indicator here too, since an error may arrive before onSpeakStart
			// ever runs.
			this.hideLoadding();
			this.alert("语音播报错误",
					err.getErrorDescription() + err.getErrorCode()
							+ err.getMessage());
		}
	}

	@Override
	public void requestSpeak(String content) {
		if (speaker == null) {
			speaker = new Speaker(this);
		}
		// Loading stays visible until speech starts or fails.
		this.showLoadding();
		speaker.speak(content, this);
	}

}
