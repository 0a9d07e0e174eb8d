/*
 * Shows every reminded order in one list and lets the user acknowledge them all with a single
 * request. The orders come in as an extra and feed the list adapter. The button runs the request
 * on a background thread with all ids joined by commas. A successful reply sets result code 500
 * and closes the screen, while an error reply shows a toast and keeps it open. New remind notices
 * are only logged.
 */
package com.renvofen.aunthome.ui.order.remind;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.OrderDetailModel;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.rest.OrderClient;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.ui.adapter.OrderRemindAdapter;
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

@EActivity(R.layout.activity_order_remind_today)
public class TodayOrderRemindActivity extends BaseActivity {
	
	@Extra
	ArrayList<OrderDetailModel> orderList;
	
	@ViewById(R.id.tv_title) TextView tvTitle;
	@ViewById(R.id.list_order_remind) ListView list;
	
	@RestService OrderClient orderClient;
	
	@AfterViews
	void init(){
		
		tvTitle.setText("订单提醒");
		OrderRemindAdapter adapter = new OrderRemindAdapter(this, 0, orderList);
		list.setAdapter(adapter);
		
	}; 
	
	@Click(R.id.btn_know)
	void evBtnKnowTouch(View v) {
		showLoadding();
		netKnowOrders();
	};
	
	@Background
	void netKnowOrders(){
		
		try {
			String sessionToken = myApp.getSessionToken(TodayOrderRemindActivity.this);
			String ids = getOrderIdArr();
			String response = orderClient.auntIknowOrder(ids, sessionToken);
			uiKnowOrderBack(response);
		} catch (Exception e) {
			// A failed request is logged and reported to the user; the finally block hides the
			// loading indicator in both cases.
			MyLog.w("TAG_EXCEPTION", e.getMessage());
			alertRequestFailed(e);
		}finally{
			hideLoadding();
		}
	}
	
	String getOrderIdArr(){
		
		StringBuilder sb = new StringBuilder();
		int size = orderList.size();
		for(int i = 0; i < size; i++){
			OrderDetailModel o = orderList.get(i);
			sb.append(o.getOrderId());
			if(i < size - 1){
				sb.append(",");
			}
		}
		return sb.toString();
	}
	
	@UiThread
	void uiKnowOrderBack(String response){
		try {
			RestResult restResult = RestUtil.getResult(response);
			if(restResult.isError()){
				ToastUtil.showCustomToast(TodayOrderRemindActivity.this, restResult.getMessage().toString());
			}else{
				setResult(500);
				finish();
			}
		} catch (Exception e) {
			alert("异常消息", e.getMessage());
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
