/*
 * Shows the aunt's upcoming orders in an expandable list grouped by day, with a last group of
 * later orders loaded only when first opened. init sets the title, wires the group listeners and
 * starts the three-day request. Background methods call the REST client with the session token and
 * hand the raw response to UI-thread methods, which parse it and update the groups list shared
 * with the adapter. Each group's isExpland flag follows the expand and collapse listeners, and
 * expansions are scheduled with a delay through a timer.
 */
package com.renvofen.aunthome.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvofen.aunthome.R;
import com.renvofen.aunthome.model.OrderModel;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.model.ui.OrderGroup;
import com.renvofen.aunthome.rest.OrderClient;
import com.renvofen.aunthome.support.utils.JacksonUtil;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.ui.adapter.OrderGroupAdapter;
import com.renvofen.aunthome.ui.base.BaseActivity;
import com.renvofen.aunthome.ui.delegate.OrderGroupOprationDelegate;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_all_order)
public class AllOrderActivity extends BaseActivity implements OrderGroupOprationDelegate {

    @ViewById(R.id.elist_order)
    ExpandableListView list;
    @ViewById(R.id.tv_title)
    TextView tvTitle;

    @RestService
    OrderClient orderClient;

    private OrderGroupAdapter adapter;
    /**
     * Shared with the adapter; its last element is the lazily loaded group, and it stays null
     * until the first response is parsed.
     */
    private ArrayList<OrderGroup> groups;

    @Click(R.id.ll_back)
    void back() {
        finish();
    }

    /**
     * 返回时重新展开已展开的组,通过延时调用展开
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // groups is still null if the first response has not been parsed, and then nothing is
        // re-expanded.
        if (groups != null) {
            int size = groups.size();
            for (int i = 0; i < size; i++) {
                if (groups.get(i).isExpland) {
                    // The delayed call re-expands group i.
                    delayExplandGroup(i, 200);
                }
            }
        }
    }

    @AfterViews
    void init() {
        tvTitle.setText(R.string.wait_service_orders);
        initExpandableList();
        // The loading view is hidden by the finally block of netFetch3DayOrder, whether or not the
        // request succeeds.
        showLoadding();
        netFetch3DayOrder();
    }

    /**
     * 初始化可展开的List
     */
    void initExpandableList() {
        list.setGroupIndicator(null);
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Worked case: with four groups last is 3, so a click on position 3 while its
                // childList is still null fetches the later orders instead of toggling; once that
                // list is set it toggles like the others.
                OrderGroup group = groups.get(groupPosition);
                int last = groups.size() - 1;
                if (last == groupPosition && group.childList == null) {
                    // 最后一个组(更多)并且该组第一次展开
                    FetchBeyond3DayOrder();
                } else {
                    if (group.isExpland) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition);
                    }
                }
                // Returning true consumes the click, so the list does not also toggle the group
                // itself; the branches above do the toggling.
                return true;
            }
        });
        list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // These listeners keep isExpland in step with the list, including expansions
                // started by delayExplandGroup, and onRestart reads those flags.
                groups.get(groupPosition).isExpland = true;
            }
        });
        list.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                groups.get(groupPosition).isExpland = false;
            }
        });
    }

    @Background
    void netFetch3DayOrder() {
        try {
            String sessionToken = myApp.getSessionToken(this);
            String response = orderClient.searchAuntNear3DayOrder(sessionToken);
            // Called on the background thread; as a @UiThread method it is dispatched to the UI
            // thread.
            uiFetch3DayOrderBack(response);
        } catch (Exception e) {
            MyLog.w("TAG_EXCEPTION", e.getMessage());
            // An exception from the token lookup, the request or the dispatch is caught here, and
            // hideLoadding in finally runs in both cases.
            alertRequestFailed(e);
        } finally {
            hideLoadding();
        }
    }

    @UiThread
    void uiFetch3DayOrderBack(String response) {
        try {
            RestResult rm = RestUtil.getResult(response);
            // An error result is only shown as an alert, leaving the current groups and adapter as
            // they were.
            if (rm.isError()) {
                super.alert("异常消息", rm.getMessage().toString());
            } else {
                JSONObject jo = new JSONObject(response);
                // data must be an object with the three day lists; getString returns an array's
                // JSON text, which json2ArrayList parses, and a missing key throws JSONException,
                // reported by the catch below.
                JSONObject dataObj = jo.getJSONObject("data");
                JacksonUtil jackson = JacksonUtil.getInstance();
                String day1List = dataObj.getString("day1OrderList");
                ArrayList<OrderModel> lst1 = jackson.json2ArrayList(day1List, OrderModel.class);
                String day2List = dataObj.getString("day2OrderList");
                ArrayList<OrderModel> lst2 = jackson.json2ArrayList(day2List, OrderModel.class);
                String day3List = dataObj.getString("day3OrderList");
                ArrayList<OrderModel> lst3 = jackson.json2ArrayList(day3List, OrderModel.class);

                // The groups and adapter are rebuilt on each successful response, replacing any
                // earlier ones.
                groups = new ArrayList<OrderGroup>();
                boolean explend = true;
                lst1.isEmpty();
                // 今天的组默认展开，其余组默认不展开
                groups.add(new OrderGroup("今天 ", lst1, explend));
                groups.add(new OrderGroup("明天 ", lst2, !explend));
                groups.add(new OrderGroup("后天 ", lst3, !explend));
                // The last group starts with a null childList, which is the condition the group
                // click listener checks to fetch it on the first click.
                groups.add(new OrderGroup("更多 ", null, !explend));

                adapter = new OrderGroupAdapter(this, groups);
                list.setAdapter(adapter);

                // Group 0 is expanded after 500 ms through the list, which fires the expand
                // listener and sets its isExpland flag.
                delayExplandGroup(0, 500);
            }
        } catch (JSONException e) {
            super.alert("异常消息", e.getMessage());
        }
    }

    private void showOrderCount(String tit, ArrayList<OrderModel> list, boolean expland) {
        if (list != null && !list.isEmpty()) {
            groups.add(new OrderGroup(tit + " " + list.size(), list, expland));
        } else {
            groups.add(new OrderGroup(tit, list, expland));
        }
    }

    void FetchBeyond3DayOrder() {
        showLoadding();
        netFetchBeyond3DayOrder();
    }

    @Background
    void netFetchBeyond3DayOrder() {
        try {
            String sessionToken = myApp.getSessionToken(this);
            String response = orderClient.searchAuntBeyond3DayOrder(sessionToken);
            uiFetchBeyond3DayOrderBack(response);
        } catch (Exception e) {
            MyLog.w("TAG_EXCEPTION", e.getMessage());
            alertRequestFailed(e);
        } finally {
            hideLoadding();
        }
    }

    @UiThread
    void uiFetchBeyond3DayOrderBack(String response) {
        try {
            RestResult rm = RestUtil.getResult(response);
            if (rm.isError()) {
                super.alert("异常消息", rm.getMessage().toString());
            } else {
                JSONObject jo = new JSONObject(response);
                String dataObj = jo.getString("data");
                JacksonUtil jackson = JacksonUtil.getInstance();
                ArrayList<OrderModel> lst = jackson.json2ArrayList(dataObj, OrderModel.class);
                // The fetched orders are attached to the last group, the one whose click started
                // this load, and that group is then expanded after 500 ms.
                OrderGroup lastGroup = groups.get(groups.size() - 1);
                lastGroup.childList = lst;
                delayExplandGroup(groups.size() - 1, 500);
            }
        } catch (JSONException e) {
            super.alert("异常消息", e.getMessage());
        }
    }

    void delayExplandGroup(final int groupPostion, int mseconds) {
        // A new timer for each call runs the task once on its own thread; cancelling it inside the
        // task lets that thread end.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the timer thread; expandGroup is a @UiThread method, so the list itself
                // is changed on the UI thread.
                expandGroup(groupPostion);
                timer.cancel();
            }
        }, mseconds);
    }

    @UiThread
    @Override
    public void expandGroup(int groupPosition) {
        list.expandGroup(groupPosition);
    }

    @Override
    public void seeOrderDetail(long orderId) {
        Bundle bundle = new Bundle();
        // The id is passed as text under the orderId key, so 42 becomes the string 42.
        bundle.putString("orderId", orderId + "");
        gotoActivity(OrderDetailActivity_.class, bundle);
    }
}
