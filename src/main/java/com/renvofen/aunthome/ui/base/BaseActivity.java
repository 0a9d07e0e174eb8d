/*
 * Base for plain activities, with helpers for navigation, a lazily built loading dialog, alerts
 * posted to the main thread and a toast. It also ties a new-order-remind receiver to the
 * lifecycle: onCreate builds the receiver and filter, onResume registers them and onPause
 * unregisters them, so the receiver listens only while the activity is resumed. onUserLeaveHint
 * and onResume share MyApp's isBackground flag. Leaving sets it, and the next resume clears it and
 * broadcasts a request for remind data two seconds later. The receiver calls back
 * onNewOrderRemindReceived, which either broadcasts the session token or opens the today-order
 * remind screen.
 */
package com.renvofen.aunthome.ui.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.renvofen.aunthome.MyApp;
import com.renvofen.aunthome.model.OrderDetailModel;
import com.renvofen.aunthome.reciver.NewOrderRemindReceiver;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.ui.ctrl.CustomProgressDialog;
import com.renvofen.aunthome.ui.delegate.NewOrderRemindReceiverDelegate;
import com.renvofen.aunthome.ui.order.remind.TodayOrderRemindActivity_;
import com.renvofen.aunthome.ui.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends Activity implements NewOrderRemindReceiverDelegate {

    /**
     * 全局对象
     */
    public MyApp myApp;

    /**
     * load data progressdialog
     */
    public CustomProgressDialog progressDialog;

    public Dialog mExceptionDialog;

    /**
     * Bound to the main looper in the constructor, so alert and hideLoadding may be called from
     * any thread and still touch dialogs on the UI thread.
     */
    private Handler handler;

    private NewOrderRemindReceiver newOrderRemindReceiver;

    private IntentFilter newOrderRemindReceiverFilter;

    public BaseActivity() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // myApp must be set before alertRequestFailed, onUserLeaveHint or onResume run, since they
        // read it.
        myApp = MyApp.getInstance();

        if (!myApp.isNetworkAvailable(BaseActivity.this)) {
        }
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

    /**
     * True only when a running process named after this app's package reports foreground
     * importance; a null process list gives false.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the dialog once and reuses it. Unlike hideLoadding, it runs on the calling thread, so
     * call it from the UI thread.
     */
    public void showLoadding() {
        if (progressDialog == null) progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
    }

    public void hideLoadding() {
        // Posted so that a call from a worker thread dismisses on the main thread; it does nothing
        // if showLoadding never ran.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void alert(final String title, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showAlert(BaseActivity.this, title, message);
            }
        });
    }

    /** A request that threw: the network message when offline, else the error's own text. */
    public void alertRequestFailed(Exception e) {
        if (!myApp.isNetworkAvailable(this)) {
            alert("异常消息", "网络不可用,请您检查手机网络！");
        } else {
            alert("异常消息", e.getMessage());
        }
    }

    public void toast(String suucess) {
        Toast.makeText(getApplicationContext(), suucess, Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The activity finishes and the key still goes on to the superclass.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        MyLog.i("app state", "onUserLeaveHint");
        // Marks the app as gone to the background, so the next onResume in any activity that reads
        // this flag asks for remind data.
        myApp.isBackground = true;
    }

    @Override
    protected void onResume() {
        // Registered on every resume and paired with the unregister in onPause.
        registNewOrderRemindReceiver();
        if (myApp.isBackground) {
            // One-shot timer: it waits 2 * 1000 = 2000 ms, sends ACTION_NEED_REMIND_DATA, then
            // cancels itself so its thread ends. The flag is cleared at once, so only the first
            // resume after returning starts it.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("com.renvofen.aunthome.ACTION_NEED_REMIND_DATA");
                    getApplicationContext().sendBroadcast(intent);
                    MyLog.e("TAG_NEW_ORDER_REMIND", "tell poll service app need remind data");
                    timer.cancel();
                }
            }, 2 * 1000);

            myApp.isBackground = false;
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        MyLog.e("TAG_NEW_ORDER_REMIND", "unregist SysRemindReceiver");
        // Undoes the onResume registration; unregisterReceiver throws IllegalArgumentException for
        // a receiver that is not registered.
        unregisterReceiver(newOrderRemindReceiver);

        super.onPause();
    }

    void initSysRemindReceiver() {
        newOrderRemindReceiverFilter = new IntentFilter("com.renvofen.aunthome.ACTION_REMIND_NEW");
        newOrderRemindReceiver = new NewOrderRemindReceiver(BaseActivity.this);
    }

    @Override
    public void registNewOrderRemindReceiver() {
        MyLog.e("TAG_NEW_ORDER_REMIND", "registNewOrderRemindReceiver");
        registerReceiver(newOrderRemindReceiver, newOrderRemindReceiverFilter);
    }

    @Override
    public void onNewOrderRemindReceived(ArrayList<OrderDetailModel> orderDetailList) {
        // A null list leads to broadcasting the session token instead of showing reminders.
        if (orderDetailList == null) {
            sendSessionTokenBroadcast();
        } else {
            MyLog.e("TAG_NEW_ORDER_REMIND", "received new order remind");
            Intent intent = new Intent(this, TodayOrderRemindActivity_.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderList", orderDetailList);
            intent.putExtras(bundle);
            // The remind screen is opened with request code 200; onActivityResult here sends the
            // stop-ring broadcast for every result, whatever its code.
            startActivityForResult(intent, 200);
        }
    }

    public void sendSessionTokenBroadcast() {
        String sessionToken = myApp.getSessionToken(BaseActivity.this);
        Intent intent = new Intent();
        intent.setAction("com.renvofen.aunthome.ACTION_SESSION_TOKEN");
        // setPackage limits delivery to receivers inside this app's own package.
        intent.setPackage(getPackageName());
        intent.putExtra("sessionToken", sessionToken);
        getApplicationContext().sendBroadcast(intent);
        MyLog.e("TAG_NEW_ORDER_REMIND", "sendSessionTokenBroadcast");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Sent after every returning activity result, not only the remind screen's.
        Intent intent = new Intent();
        intent.setAction("com.renvofen.aunthome.ACTION_STOP_RING");
        getApplicationContext().sendBroadcast(intent);
    }
}
