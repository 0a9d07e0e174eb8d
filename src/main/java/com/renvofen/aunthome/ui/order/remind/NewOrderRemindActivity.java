/*
 * Walks the user through newly assigned orders one at a time, taking them from the list passed in
 * as an extra. The first order is shown once the views are bound. The button sends an
 * acknowledgement for that order on a background thread, and a successful reply removes it from
 * the list and shows the next one. When the list is empty the screen sets result code 200 and
 * closes. New remind notices that arrive while it is open are only logged.
 */
package com.renvofen.aunthome.ui.order.remind;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.OrderDetailModel;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.rest.OrderClient;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.ui.base.BaseActivity;
import com.renvofen.aunthome.ui.utils.ToastUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;

@EActivity(R.layout.activity_order_remind_new)
public class NewOrderRemindActivity extends BaseActivity {
	
	@Extra
	ArrayList<OrderDetailModel> orderList;
	
	@ViewById(R.id.tv_title) TextView tvTitle;
	@ViewById(R.id.tv_order_code) TextView tvOrderCode;
	@ViewById(R.id.tv_service_type) TextView tvServiceType;
	@ViewById(R.id.tv_service_time) TextView tvServiceTime;
	@ViewById(R.id.tv_house_type) TextView tvHouseType;
	@ViewById(R.id.tv_addr) TextView tvAddr;
	
	OrderDetailModel curOrder;
	
	@RestService OrderClient orderClient;
	
	@AfterViews
	void init(){
		tvTitle.setText("新订单");
		remindOrder();
		
	};
	
	/**
	 * Called at start and again after each acknowledged order; a null or empty list closes the
	 * screen at once, so curOrder is only shown while an order remains.
	 */
	void remindOrder(){
		
		if(orderList != null && orderList.size() > 0){
			curOrder = orderList.get(0);
			showOrder();
		}else{
			orderList = null;
			setResult(200);
			finish();
		}
	}
	
	void showOrder(){
		tvOrderCode.setText(curOrder.getCode());
		tvServiceType.setText(curOrder.getOrderPeriod());
		tvHouseType.setText(curOrder.getUiStrHouseType());
		tvServiceTime.setText(curOrder.getBookTimeStr());
		tvAddr.setText(curOrder.getAddressStr());
	}
	
	@Click(R.id.btn_know)
	void evBtnKnowTouch(View v) {
		showLoadding();
		netKnowOrder();
	};
	
	@Background
	void netKnowOrder(){
		
		try {
			String sessionToken = myApp.getSessionToken(NewOrderRemindActivity.this);
			// The numeric order id is turned into a string for the request; any failure is only
			// logged, and the finally block hides the loading indicator either way.
			String response = orderClient.auntIknowOrder(""+ curOrder.getOrderId(), sessionToken);
			uiKnowOrderBack(response);
		} catch (Exception e) {
			MyLog.w("TAG_EXCEPTION", e.getMessage());
		}finally{
			hideLoadding();
		}
	}
	
	@UiThread
	void uiKnowOrderBack(String response){
		try {
			RestResult restResult = RestUtil.getResult(response);
			if(restResult.isError()){
				ToastUtil.showCustomToast(NewOrderRemindActivity.this, restResult.getMessage().toString());
			}else{
				// Removing first means remindOrder then picks up the next remaining order, or
				// closes the screen when none are left.
				removeOrderFromQueue();
				remindOrder();
			}
		} catch (Exception e) {
			alert("异常消息", e.getMessage());
		}
	}
	
	void removeOrderFromQueue(){
		int cnt = orderList.size();
		// Removes only the first entry whose id matches curOrder; the break is needed because
		// removal shifts later entries down and cnt would then run past the end.
		for(int i = 0; i < cnt; i++){
			OrderDetailModel o = orderList.get(i);
			if(o.getOrderId() == curOrder.getOrderId()){
				orderList.remove(i);
				curOrder = null;
				break;
			}
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to the superclass handler, so it does not close the screen through
        // that path.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onNewOrderRemindReceived(ArrayList<OrderDetailModel> orderList) {
		MyLog.e("----------  --- ", getLocalClassName() + "  received order remind do nothing");
	}
}
