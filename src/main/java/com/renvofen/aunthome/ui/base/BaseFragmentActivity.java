/*
 * FragmentActivity counterpart of BaseActivity, with the same navigation and toast helpers,
 * isBackground handling and remind-receiver lifecycle. onCreate builds the receiver and filter,
 * onResume registers them and onPause unregisters them. After a return from the background,
 * onResume broadcasts a request for remind data two seconds later. It differs in three ways: alert
 * runs on the calling thread, the remind screen uses request code 500, and the stop-ring broadcast
 * is sent only when that screen returns result code 500.
 */
package com.renvofen.aunthome.ui.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.renvofen.aunthome.MyApp;
import com.renvofen.aunthome.model.OrderDetailModel;
import com.renvofen.aunthome.reciver.NewOrderRemindReceiver;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.ui.delegate.NewOrderRemindReceiverDelegate;
import com.renvofen.aunthome.ui.order.remind.TodayOrderRemindActivity_;
import com.renvofen.aunthome.ui.utils.DialogUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BaseFragmentActivity extends FragmentActivity implements NewOrderRemindReceiverDelegate {

    public MyApp myApp;

    private NewOrderRemindReceiver newOrderRemindReceiver;

    private IntentFilter newOrderRemindfilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp = MyApp.getInstance();
        // The receiver and filter must exist before onResume registers them.
        initSysRemindReceiver();
    }

    public void gotoActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public void gotoActivity(Class<?> cls, Bundle paras) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(paras);
        startActivity(intent);
    }

    void toast(String suucess) {
        Toast.makeText(BaseFragmentActivity.this.getApplicationContext(), suucess, Toast.LENGTH_LONG)
                .show();
    }

    public void alert(final String title, final String message) {
        // Shown directly with no handler, so it must be called on the UI thread.
        DialogUtil.showAlert(this, title, message);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        MyLog.i("app state", "onUserLeaveHint");
        // Marks the app as in the background for the next onResume to act on.
        myApp.isBackground = true;
    }

    @Override
    protected void onResume() {
        // Registered on every resume and paired with the unregister in onPause.
        registNewOrderRemindReceiver();
        if (myApp.isBackground) {
            // One-shot timer: it fires once after 2 * 1000 = 2000 ms, sends
            // ACTION_NEED_REMIND_DATA and cancels itself. The flag is cleared at once, so only the
            // first resume after returning schedules it.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("com.renvofen.aunthome.ACTION_NEED_REMIND_DATA");
                    getApplicationContext().sendBroadcast(intent);
                    MyLog.e("TAG_NEW_ORDER_REMIND", "3. tell poll service app need remind data");
                    timer.cancel();
                }
            }, 2 * 1000);

            myApp.isBackground = false;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        MyLog.e("TAG_NEW_ORDER_REMIND", "6. unregist newOrderRemindReceiver");
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on the onResume registration.
        unregisterReceiver(newOrderRemindReceiver);

        super.onPause();
    }

    void initSysRemindReceiver() {
        newOrderRemindfilter = new IntentFilter("com.renvofen.aunthome.ACTION_REMIND_NEW");
        newOrderRemindReceiver = new NewOrderRemindReceiver(BaseFragmentActivity.this);
    }

    @Override
    public void registNewOrderRemindReceiver() {
        MyLog.e("TAG_NEW_ORDER_REMIND", "2. regist registNewOrderRemindReceiver");
        registerReceiver(newOrderRemindReceiver, newOrderRemindfilter);
    }

    @Override
    public void onNewOrderRemindReceived(ArrayList<OrderDetailModel> orderDetailList) {
        // A null list leads to broadcasting the session token instead of opening the remind
        // screen.
        if (orderDetailList == null) {
            sendSessionTokenBroadcast();
        } else {
            MyLog.e("TAG_NEW_ORDER_REMIND", "7. received new order remind data");
            Intent intent = new Intent(this, TodayOrderRemindActivity_.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderList", orderDetailList);
            intent.putExtras(bundle);
            startActivityForResult(intent, 500);
        }
    }

    public void sendSessionTokenBroadcast() {
        String sessionToken = myApp.getSessionToken(BaseFragmentActivity.this);

        Intent intent = new Intent();
        intent.setAction("com.renvofen.aunthome.ACTION_SESSION_TOKEN");
        // setPackage limits the broadcast to receivers in this app's package.
        intent.setPackage(getPackageName());
        intent.putExtra("sessionToken", sessionToken);
        getApplicationContext().sendBroadcast(intent);
        MyLog.e("TAG_NEW_ORDER_REMIND", "sendSessionTokenBroadcast");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stop-ring is sent only when the remind screen, request 500, finishes with result 500;
        // any other result leaves it alone.
        if (requestCode == 500
                && resultCode == 500) {
            Intent intent = new Intent();
            intent.setAction("com.renvofen.aunthome.ACTION_STOP_RING");
            getApplicationContext().sendBroadcast(intent);
        }

    }
}
