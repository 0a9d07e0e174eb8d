/*
 * Lists the aunt's orders finished in the current month, with a count line above them. init sets
 * the title and starts the fetch. The background method requests the orders with the session token
 * and passes the raw response to a UI-thread method, which parses the data array, shows its size
 * and installs an adapter that gets this activity as its delegate. seeOrderDetail opens the detail
 * screen for a given order id.
 */
package com.renvofen.aunthome.ui.order;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.OrderModel;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.rest.OrderClient;
import com.renvofen.aunthome.support.utils.JacksonUtil;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.ui.adapter.FinishOrderAdapter;
import com.renvofen.aunthome.ui.base.BaseActivity;
import com.renvofen.aunthome.ui.delegate.OrderOprationDelegate;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_order_cur_month_finish)
public class CurMonthFinishOrderActivity extends BaseActivity implements OrderOprationDelegate {

    @ViewById(R.id.tv_title)
    TextView tvTitle;
    @ViewById(R.id.tv_finish_cnt)
    TextView tvFinishOrderCnt;
    @ViewById(R.id.list_finish_order)
    ListView list;
    /**
     * Replaced on each successful response and handed to the adapter, so its size is the count
     * shown.
     */
    private ArrayList<OrderModel> listOrder;
    private FinishOrderAdapter adapter;
    @RestService
    OrderClient orderClient;

    @Click(R.id.ll_back)
    void back() {
        finish();
    }

    @AfterViews
    void init() {
        tvTitle.setText("本月完成订单");
        fetchFinishOrder();
    }

    /**
     * 查询本月已完成的订单
     */
    void fetchFinishOrder() {
        // The finally block of netFetchFinishOrder hides this loading view again.
        showLoadding();
        netFetchFinishOrder();
    }

    @Background
    void netFetchFinishOrder() {
        try {
            String sessionToken = myApp.getSessionToken(this);
            // Called on a background thread; uiFetchFinishOrderBack is dispatched to the UI
            // thread.
            String response = orderClient.searchAuntCurMonthOrder(sessionToken);
            uiFetchFinishOrderBack(response);
        } catch (Exception e) {
            // A failed request is logged and shown, and the finally block still hides the loading
            // view.
            Log.e("TAG_EXCEPTION", e.getMessage());
            alertRequestFailed(e);
        } finally {
            hideLoadding();
        }
    }

    @UiThread
    void uiFetchFinishOrderBack(String response) {
        try {
            RestResult rm = RestUtil.getResult(response);
            // An error result only raises an alert, leaving any earlier list and count in place.
            if (rm.isError()) {
                super.alert("异常消息", rm.getMessage().toString());
            } else {
                JSONObject jo = new JSONObject(response);
                // getString yields the data array as JSON text for json2ArrayList, and a missing
                // data key throws JSONException, caught below; with three orders the count line
                // reads 本月已完成3个订单.
                String dataObj = jo.getString("data");
                JacksonUtil jackson = JacksonUtil.getInstance();
                listOrder = jackson.json2ArrayList(dataObj, OrderModel.class);
                tvFinishOrderCnt.setText("本月已完成" + listOrder.size() + "个订单");
                // This activity is passed as the delegate, so the adapter's callbacks arrive in
                // the OrderOprationDelegate methods below.
                adapter = new FinishOrderAdapter(
                        this,
                        0,
                        listOrder,
                        this
                );
                list.setAdapter(adapter);
            }
        } catch (JSONException e) {
            super.alert("异常消息", e.getMessage());
        }
    }

    @Override
    public void knowOrder(long orderId) {
    }

    @Override
    public void seeOrderDetail(long orderId) {
        Bundle bundle = new Bundle();
        // Unlike the all-orders screen, the bundle also carries finsh set to true next to the id
        // as text.
        bundle.putBoolean("finsh",true);
        bundle.putString("orderId", orderId + "");
        gotoActivity(OrderDetailActivity_.class, bundle);
    }

    @Override
    public void startOrder(long orderId, String auntProcessState) {
    }

    @Override
    public void endOrder(long orderId, String auntProcessState) {
    }

    @Override
    public void doCutDown(int position) {
    }

    @Override
    public void clearCutdownPosList() {
    }

    @Override
    public void seeAllOrder() {
    }
}
