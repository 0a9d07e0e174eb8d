/*
 * Keeps a background loop that, every three minutes on a Handler, pulls order reminders, keeps
 * LocationService running, uploads an access log and asks for a location fix. Each of these steps
 * is gated by a WorkTimeUtil time window. Results come back through five in-app broadcast
 * receivers registered in onCreate. A location fix triggers a one-shot GPS upload. A session token
 * is cached in the static sessionToken, which the network methods need. Reminder requests trigger
 * a fetch whose parsed orders are rebroadcast and may ring the default ringtone. A partial wake
 * lock is held from onCreate until onDestroy.
 */
package com.renvofen.aunthome.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.baidu.mapapi.map.MyLocationData;
import com.renvofen.aunthome.model.OrderDetailModel;
import com.renvofen.aunthome.model.RestResult;
import com.renvofen.aunthome.reciver.LocationReceiver;
import com.renvofen.aunthome.reciver.RemindRequestReceiver;
import com.renvofen.aunthome.reciver.SessionTokenReceiver;
import com.renvofen.aunthome.reciver.StopRingReceiver;
import com.renvofen.aunthome.reciver.TodayRemindRequestReceiver;
import com.renvofen.aunthome.rest.OrderClient;
import com.renvofen.aunthome.rest.SysConfigClient;
import com.renvofen.aunthome.support.Config;
import com.renvofen.aunthome.support.utils.DeviceUtil;
import com.renvofen.aunthome.support.utils.JacksonUtil;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.support.utils.RestUtil;
import com.renvofen.aunthome.support.utils.ServiceUtil;
import com.renvofen.aunthome.support.utils.StringUtil;
import com.renvofen.aunthome.ui.delegate.LocationReceiverDelegate;
import com.renvofen.aunthome.ui.delegate.RemindRequestReceiverDelegate;
import com.renvofen.aunthome.ui.delegate.SessionTokenReceiverDelegate;
import com.renvofen.aunthome.ui.delegate.StopRingReceiveDelegate;
import com.renvofen.aunthome.ui.delegate.TodayRemindRequestReceiveDelegate;
import com.renvofen.aunthome.ui.utils.WorkTimeUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EService;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONObject;

/**
 * 主服务
 * 包括：上传及获取定位数据的接收，订单提醒数据的拉取
 */
@EService
public class DaemonService extends Service implements LocationReceiverDelegate, StopRingReceiveDelegate,
        RemindRequestReceiverDelegate, TodayRemindRequestReceiveDelegate, SessionTokenReceiverDelegate {

    /**
     * Created lazily by doRing and reused across reminders. stopRing pauses it rather than
     * releasing it, and it is released only in onDestroy.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * New-order reminders from the last fetch. It is set to null when a token is requested or when
     * a response is stored as today's list, so doRemind rings only for a freshly parsed non-empty
     * batch.
     */
    private ArrayList<OrderDetailModel> orderList;
    private static Handler dataFetchHandler = new Handler();
    /**
     * Static cache of the token pushed in by onSessionTokenReceived. The fetch and GPS methods ask
     * for a token instead of calling the server when this is null or empty.
     */
    private static String sessionToken;
    /**
     * 1000 * 60 * 3 = 180000 ms between passes of the poll loop.
     */
    private int HANDLER_SPAN = 1000 * 60 * 3;  //3分钟
    /**
     * Counts poll passes since the last access-log upload; the cadence is traced in the run
     * method.
     */
    private int count = 0;

    private IntentFilter locationFilter;
    private LocationReceiver locationReceiver;
    private IntentFilter stopRingFilter;
    private StopRingReceiver stopRingReceiver;
    private IntentFilter remindRequestReceiverFilter;
    private RemindRequestReceiver remindRequestReceiver;
    private IntentFilter todayRemindRequestReceiverFilter;
    private TodayRemindRequestReceiver todayRemindRequestReceiver;
    private SessionTokenReceiver sessionTokenReceiver;
    private IntentFilter sessionTokenReceiverFilter;

    @RestService
    SysConfigClient sysClient;

    @RestService
    OrderClient orderClient;

    private PowerManager.WakeLock wakeLock;

    /**
     * Each pass runs its checks in order and then re-posts itself, so the loop continues until
     * onDestroy removes it.
     */
    private Runnable dataDataFetchRunnable = new Runnable() {

        public void run() {
            if (WorkTimeUtil.isRemindTime()) {
                netFetchOrderRemindData();
            }

            checkLocationService();//检测位置服务启动情况

            if (WorkTimeUtil.isNeedOnlineTime()) {
                // With count starting at 0, passes 1 and 2 skip and pass 3 uploads. The reset plus
                // the increment below leaves count at 1, so inside the online window an upload
                // happens every second pass, about every 6 minutes. Outside the window count keeps
                // growing, so the first pass back inside uploads at once.
                if (count >= 2) {
                    netUpLoadAccessLog();
                    count = 0;
                }
            }

            if (WorkTimeUtil.isWorkingTime()) {
                // Also sets isNeedUploadGps, so the next fix that LocationService broadcasts gets
                // uploaded.
                sendLocationRequest();
            }

            count++;

            MyLog.write("----------  ", "dataFetchHandler is running", getApplicationContext());
            // Re-posting at the end keeps a single pending callback per pass.
            dataFetchHandler.postDelayed(this, HANDLER_SPAN);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLog.e("=========", "***** DaemonService *****: onCreate");

        locationFilter = new IntentFilter("com.renvofen.aunthome.ACTION_LOCATION");
        locationReceiver = new LocationReceiver(this);

        stopRingFilter = new IntentFilter("com.renvofen.aunthome.ACTION_STOP_RING");
        stopRingReceiver = new StopRingReceiver(this);

        remindRequestReceiverFilter = new IntentFilter("com.renvofen.aunthome.ACTION_NEED_REMIND_DATA");
        remindRequestReceiver = new RemindRequestReceiver(this);

        todayRemindRequestReceiverFilter = new IntentFilter("com.renvofen.aunthome.ACTION_NEED_TODAY_REMIND_DATA");
        todayRemindRequestReceiver = new TodayRemindRequestReceiver(this);

        sessionTokenReceiverFilter = new IntentFilter("com.renvofen.aunthome.ACTION_SESSION_TOKEN");
        sessionTokenReceiver = new SessionTokenReceiver(this);

        registLocationReceiver();
        registStopRingReceiver();
        registRemindRequestReceiver();
        registTodayRemindRequestReceiver();
        registSessionTokenReceiver();

        // Starts the poll loop with no initial delay; later passes are spaced by HANDLER_SPAN.
        dataFetchHandler.post(dataDataFetchRunnable);
        // Held until releaseWakeLock runs in onDestroy, keeping the CPU running for the loop while
        // the screen is off.
        acquireWakeLock();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        MyLog.e("=========----", "***** DaemonService *****: onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        flags = START_STICKY;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Removed first so the loop cannot re-post itself after teardown. Each unregister matches
        // a registration made in onCreate.
        dataFetchHandler.removeCallbacks(dataDataFetchRunnable);
        unregisterReceiver(locationReceiver);
        unregisterReceiver(stopRingReceiver);
        unregisterReceiver(remindRequestReceiver);
        unregisterReceiver(todayRemindRequestReceiver);
        unregisterReceiver(sessionTokenReceiver);
        // Null when no reminder has ever rung.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        releaseWakeLock();
        super.onDestroy();
    }

    @Background
    void netUpLoadAccessLog() {
        // Runs only when a token is cached. Without one it does nothing, unlike the fetch and GPS
        // methods, which request a token.
        try {
            if (!StringUtil.isNullOrEmpty(sessionToken)) {
                MyLog.e("----------  ", ".............................do netUpLoadAccessLog");
                String netStatus = DeviceUtil.getMobileStatus(this);
                int index = DeviceUtil.getOperators(getApplicationContext(), this);
                // The label is the operator name at the index from DeviceUtil followed by the
                // network status in brackets; for example, entry "A" with status "4G" gives
                // "A-(4G)". An index outside the array throws, and the exception is only logged.
                String carr = Config.telecomOperators[index] + "-(" + netStatus + ")";
                String appVersionName = DeviceUtil.getAppVersionName(getApplicationContext());
                String phoneAttributes = DeviceUtil.getPhoneAttributes();
                sysClient.addAccessLog(sessionToken, "android", appVersionName, phoneAttributes, carr);
            }
        } catch (Exception ex) {
            MyLog.e("TAG_EXCEPTION", "netUpLoadAccessLog Exception:" + ex.getMessage());
        }
    }

    //拉取订单提醒数据
    @Background
    void netFetchOrderRemindData() {
        // Called from the poll loop and from both reminder-request receivers. The response is
        // parsed and acted on in treatOrderRemindData on the same thread.
        try {
            MyLog.write("TAG_NEW_ORDER_REMIND", "netFetchOrderRemindData begain", getApplicationContext());
            if (StringUtil.isNullOrEmpty(sessionToken)){
                MyLog.write("TAG_NEW_ORDER_REMIND", "netFetchOrderRemindData sessionToken is null", getApplicationContext());
                requestSessionToken();
            }else{
                // Blocking REST call. The raw string is passed on so that the error and logout
                // flags can be read before the data field.
                String response = orderClient.searchAuntNeedKnowOrder(sessionToken);
                MyLog.write("TAG_NEW_ORDER_REMIND", "netFetchOrderRemindData finish", getApplicationContext());
                treatOrderRemindData(response);
            }
        } catch (Exception e) {
            MyLog.e("TAG_EXCEPTION DaemonService", e.getMessage());
        }
    }

    void requestSessionToken(){
        // Clears orderList first so the broadcast below carries a null list rather than stale
        // orders.
        orderList = null;
        sendRemindNewBroadCast();//通知activity拉取sessionToken
        MyLog.e("test", "requestSessionToken");
    }

    //解析拉取的订单提醒数据
    void treatOrderRemindData(String response) {
        try {
            // A logout flag on an error result falls back to asking for a new token; other errors
            // are only logged.
            RestResult rm = RestUtil.getResult(response);
            if (rm.isError()) {
                MyLog.write("TAG_NEW_ORDER_REMIND", "fetched remind orders, error " + rm.getMessage().toString(), getApplicationContext());
                if (rm.getIsLogout()) {
                    requestSessionToken();
                }
            }
            else {

                // The data field is read again from the raw response, separately from RestUtil's
                // result.
                String data = new JSONObject(response).getString("data");

                // Chooses where the orders go. They go to orderList only when no today request is
                // pending and WorkTimeUtil.isTodaysFirstTime() is true. Otherwise they become
                // todayOrderList and orderList is nulled, so such a poll does not ring. For
                // example, a today request sets the flag, which sends the data into
                // todayOrderList.
                if (!isNeedTodayRemindData && WorkTimeUtil.isTodaysFirstTime()) {
                    MyLog.e("TAG_NEW_ORDER_REMIND", "5. fetch NewOrderRemindData");
                    orderList = JacksonUtil.getInstance().json2ArrayList(data, OrderDetailModel.class);
                    MyLog.write("TAG_NEW_ORDER_REMIND", "fetched remind orders new, count = " + orderList.size(), getApplicationContext());
                } else {
                    todayOrderList = JacksonUtil.getInstance().json2ArrayList(data, OrderDetailModel.class);
                    MyLog.write("TAG_NEW_ORDER_REMIND", "fetched remind orders today, count = " + todayOrderList.size(), getApplicationContext());
                    orderList = null;
                }

                // Reached only after a successful parse; a parse exception skips the reminder and
                // is logged.
                doRemind();
            }
        } catch (Exception ex) {
            MyLog.write("TAG_NEW_ORDER_REMIND", "解析提醒数据异常：" + ex.getMessage(), getApplicationContext());
        }
    }

    //执行提醒
    void doRemind() {
        //今日提醒
        if (isNeedTodayRemindData) {
            // Consumes the flag set by receivedTodayRemindDataRequest, so the next fetch is
            // handled as a new-order check again.
            sendRemindTodayBroadCast();
            isNeedTodayRemindData = false;
        }
        else {//新订单提醒
            // Rings and broadcasts only for a non-empty list. Null covers both a today-style parse
            // and a cleared list.
            if (orderList != null && orderList.size() > 0) {
                doRing();//响铃提醒
                sendRemindNewBroadCast();
                MyLog.write("TAG_NEW_ORDER_REMIND", "send remind data list size = " + orderList.size(), getApplicationContext());

            } else {
                MyLog.write("TAG_NEW_ORDER_REMIND", "send remind data list is null", getApplicationContext());
            }
        }
    }

    //发送新订单提醒数据
    void sendRemindNewBroadCast() {
        try {
            MyLog.write("TAG_NEW_ORDER_REMIND", "6. send NewOrderRemindData", getApplicationContext());
            Intent intent = new Intent();
            intent.setAction("com.renvofen.aunthome.ACTION_REMIND_NEW");
            // setPackage limits delivery to receivers in this app.
            intent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            // orderList may be null here, as it is when requestSessionToken makes this call.
            bundle.putSerializable("orderList", orderList);
            intent.putExtras(bundle);
            getApplicationContext().sendBroadcast(intent);
        } catch (Exception e) {
            MyLog.write("TAG_EXCEPTION", "sendRemindNewBroadCast Exception: " + e.getMessage(), getApplicationContext());
        }
    }

    //发送今日提醒数据
    void sendRemindTodayBroadCast() {
        try {
            MyLog.e("TAG_TODAY_REMIND", "6. sendRemindTodayBroadCast");
            Intent intent = new Intent();
            intent.setAction("com.renvofen.aunthome.ACTION_REMIND_TODAY");
            intent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            // Sends whatever todayOrderList holds, which is null if no today data has been parsed
            // yet.
            bundle.putSerializable("todayOrderList", todayOrderList);
            intent.putExtras(bundle);
            getApplicationContext().sendBroadcast(intent);
        } catch (Exception ex) {
            MyLog.e("TAG_EXCEPTION", ex.getMessage());
        }
    }

    //播放提示音（铃声），并强制1分钟后取消提醒
    private void doRing() {
        try {
            MyLog.write("TAG_NEW_ORDER_REMIND", "rinning begain", getApplicationContext());
            // Built once with the default ringtone, set to loop and prepared synchronously, so
            // start() can follow directly.
            if (mMediaPlayer == null) {
                MyLog.write("TAG_NEW_ORDER_REMIND", "create MediaPlayer", getApplicationContext());
                mMediaPlayer = new MediaPlayer();
                Uri MUSIC_URL = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mMediaPlayer.setDataSource(getApplicationContext(), MUSIC_URL);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.prepare();
            }
            boolean isPlaying = false;
            // isPlaying throws IllegalStateException when the player is in an error state; the
            // player is then replaced with a freshly prepared one.
            try {
                isPlaying = mMediaPlayer.isPlaying();
            } catch (IllegalStateException ex) {
                MyLog.write("TAG_NEW_ORDER_REMIND", "create MediaPlayer in IllegalStateException", getApplicationContext());
                mMediaPlayer.release();
                mMediaPlayer = new MediaPlayer();
                Uri MUSIC_URL = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                mMediaPlayer.setDataSource(getApplicationContext(), MUSIC_URL);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.prepare();
            }

            // Skips start when the tone is already ringing, so overlapping reminders don't restart
            // it; a paused player resumes here.
            if (!isPlaying) {
                MyLog.write("TAG_NEW_ORDER_REMIND", "start play rinning", getApplicationContext());
                mMediaPlayer.start();
            }
        } catch (IllegalArgumentException e) {
            MyLog.write("app state", "IllegalArgumentException: " + e.getMessage(), getApplicationContext());
        } catch (SecurityException e) {
            MyLog.write("app state", "SecurityException: " + e.getMessage(), getApplicationContext());
        } catch (IllegalStateException e) {
            MyLog.write("app state", "IllegalStateException: " + e.getMessage(), getApplicationContext());
        } catch (IOException e) {
            MyLog.write("app state", "IOException: " + e.getMessage(), getApplicationContext());
        }

        try {
            // Each call schedules its own one-shot timer that pauses the tone after
            // Config.ringTime milliseconds, and cancelling the Timer inside the task ends its
            // thread. The timer is still scheduled when playback failed with one of the exceptions
            // caught above.
            final Timer autoStopTimer = new Timer();
            autoStopTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    stopRing();
                    autoStopTimer.cancel();
                }
            }, Config.ringTime);//1分钟后强制停止提醒
        } catch (Exception ex) {
            MyLog.write("TAG_EXCEPTION"+"stop ring Timer Exception: ", ex.getMessage(), getApplicationContext());
        }
    }

    //停止提醒
    void stopRing() {
        // Pauses instead of releasing, which keeps the player prepared for the next doRing. It is
        // called from the timer thread and from the stop receiver, and exceptions are only logged.
        if (mMediaPlayer != null) {
            try {
                if (mMediaPlayer.isPlaying())
                    mMediaPlayer.pause();
            } catch (Exception ex) {
                MyLog.e("TAG_EXCEPTION stopRing Exception: ", ex.getMessage());
            }
        }
    }

//region 上传定位数据

    private boolean isNeedUploadGps = false;

    /**
     * Called by LocationReceiver for each ACTION_LOCATION broadcast; netUploadGpsData decides
     * whether this fix is wanted.
     */
    @Override
    public void onLocationReceived(MyLocationData location) {
        MyLog.e("test", "polling service received location");
        netUploadGpsData(location);
    }

    @Override
    public void registLocationReceiver() {
        MyLog.e("test", "regist location receiver");
        registerReceiver(locationReceiver, locationFilter);
    }

    //通过网络上传定位数据
    @Background
    void netUploadGpsData(MyLocationData location) {
        try {
            // With no token, a token is requested and the flag stays set, so
            // onSessionTokenReceived re-sends the location request once the token arrives.
            if (StringUtil.isNullOrEmpty(sessionToken)){
                MyLog.e("test", "netUploadGpsData sessionToken is null");
                requestSessionToken();
            }
            else if (isNeedUploadGps) {

                // Cleared before the call, so only the first fix after each sendLocationRequest is
                // uploaded. Later fixes are dropped even if this upload fails.
                isNeedUploadGps = false;

                MyLog.e("test", "上传定位数据： (lat=" + location.latitude + ", lng=" + location.longitude +")");
                sysClient.recordGps(sessionToken, location.longitude, location.latitude);
            }
        } catch (Exception ex) {
            MyLog.e("TAG_EXCEPTION", ex.getMessage());
        }
    }

//endregion

//region 接收停止提醒广播

    @Override
    public void registStopRingReceiver() {
        registerReceiver(stopRingReceiver, stopRingFilter);
    }

    @Override
    public void doOnStopRingReceive() {
        // Lets another part of the app silence the ringtone before the auto-stop timer fires.
        stopRing();
    }

//endregion

//region 接收到需要提醒数据

    @Override
    public void onAppNeedRemindData() {
        // Fetches right away instead of waiting for the next poll pass. isNeedTodayRemindData is
        // left unchanged, so this is a new-order fetch unless a today request is still pending.
        MyLog.e("TAG_NEW_ORDER_REMIND", "4. received NewOrderRemindRequest");
        netFetchOrderRemindData();
    }

    @Override
    public void registRemindRequestReceiver() {
        MyLog.e("TAG_NEW_ORDER_REMIND", "1. regist registNewOrderRemindRequestReceiver");
        registerReceiver(remindRequestReceiver, remindRequestReceiverFilter);
    }

//endregion

//region 检测定位服务启动情况

    //检测位置服务启动情况
    private void checkLocationService() {
        Context context = getApplicationContext();
        // Acts only during working time, starting LocationService when ServiceUtil reports it is
        // not running. LocationService stops itself when a fix arrives outside working time, so
        // this check is what brings it back once working time resumes.
        if (WorkTimeUtil.isWorkingTime()){
            if (!ServiceUtil.isServiceRunning(LocationService.class, context)) {
                //如果服务没启动
                MyLog.e("app state", "start location service");
                Intent serviceIntent = new Intent(context, LocationService.class);
                context.startService(serviceIntent);
            }
        }
    }

//endregion

//region 接收今日提醒请求

    @Override
    public void registTodayRemindRequestReceiver() {
        MyLog.e("TAG_TODAY_REMIND", "1. registTodayRemindRequestReceiver");
        registerReceiver(todayRemindRequestReceiver, todayRemindRequestReceiverFilter);
    }

    /**
     * Orders from the last fetch that did not go to orderList; they are sent by
     * sendRemindTodayBroadCast.
     */
    private ArrayList<OrderDetailModel> todayOrderList;
    /**
     * Set by a today request and cleared by doRemind after the today broadcast.
     */
    private boolean isNeedTodayRemindData = false;

    @Override
    public void receivedTodayRemindDataRequest() {
        MyLog.e("TAG_TODAY_REMIND", "4. receivedTodayRemindDataRequest");
        // Set before the fetch so treatOrderRemindData routes the response into todayOrderList.
        isNeedTodayRemindData = true;
        netFetchOrderRemindData();
        MyLog.e("TAG_TODAY_REMIND","5. fetchTodayRemindData");
    }

//endregion

//region 获取session_token广播

    @Override
    public void registSessionTokenReceiver() {
        registerReceiver(sessionTokenReceiver, sessionTokenReceiverFilter);
    }

    @Override
    public void onSessionTokenReceived(String token) {
        // Stored in the static field that the network methods read.
        sessionToken = token;
        MyLog.e("test", "pollingservice received sessionToken");
        // Retries a location request left pending by an upload attempt that had no token.
        if (isNeedUploadGps)
            sendLocationRequest();
    }

//endregion

//region 保持CPU常亮
    private void acquireWakeLock() {
        // The lock is acquired at most once; a second call while the field is set does nothing.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
            if (null != wakeLock) {
                MyLog.write("WakeLock: ", "call acquireWakeLock", getApplicationContext());
                wakeLock.acquire();
            }
        }
    }

    // 释放设备电源锁
    private void releaseWakeLock() {
        if (null != wakeLock && wakeLock.isHeld()) {
            MyLog.write("WakeLock: ", "call releaseWakeLock", getApplicationContext());
            wakeLock.release();
            // Nulled after release so a later acquireWakeLock creates a new lock.
            wakeLock = null;
        }
    }
//endregion

//region 发起获取定位信息的请求
    void sendLocationRequest(){
        // Goes to LocationService's ACTION_LOCATION_REQUEST receiver, which starts the location
        // client. The flag is set only if the broadcast went out without an exception.
        try{
            MyLog.e("test", "sendLocationRequest");
            Intent intent = new Intent();
            intent.setAction("com.renvofen.aunthome.ACTION_LOCATION_REQUEST");
            intent.setPackage(getPackageName());
            getApplicationContext().sendBroadcast(intent);
            isNeedUploadGps = true;
        }catch (Exception e){
            MyLog.e("test", "sendLocationRequest Exception: " + e.getMessage());
        }
    }
//endregion
}
