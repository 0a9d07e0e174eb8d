/*
 * Runs the Baidu location client on demand. Each ACTION_LOCATION_REQUEST broadcast starts the
 * client. The first fix is rebroadcast in-app as ACTION_LOCATION with latitude and longitude
 * extras, and then the client is stopped again. When a fix arrives outside WorkTimeUtil's working
 * time, the service stops itself. Its request receiver is unregistered and the client stopped in
 * onDestroy.
 */
package com.renvofen.aunthome.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.renvofen.aunthome.reciver.LocationRequestReceiver;
import com.renvofen.aunthome.support.utils.MyLog;
import com.renvofen.aunthome.ui.delegate.LocationRequestReceiverDelegate;
import com.renvofen.aunthome.ui.utils.WorkTimeUtil;

public class LocationService extends Service implements LocationRequestReceiverDelegate {

    private LocationClient mLocationClient;
    private LocationListener mLocListener;
    private LocationClientOption mLocationOption;

    private IntentFilter locationRequestReceiverFilter;
    private LocationRequestReceiver locationRequestReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        MyLog.e("=========", "***** LocationService *****: onCreate");
        super.onCreate();

        initBaiDuLocation();
        registLocationRequestReceiver();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        MyLog.e("=========", "***** LocationService *****: onStart");
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(locationRequestReceiver);
        stopLocation();
        super.onDestroy();
    }

    private void initBaiDuLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationOption = new LocationClientOption();
        mLocationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationOption.setCoorType("bd09ll"); // 设置返回值的坐标类型
        // A 3000 ms scan span would repeat fixes, but the listener stops the client after the
        // first one, so each request normally yields a single fix.
        mLocationOption.setScanSpan(3000);
        mLocationOption.setIsNeedAddress(false); // 设置是否需要地址信息，默认为无地址
        mLocationOption.setNeedDeviceDirect(true); // 设置是否需要设备方向结果
        mLocationOption.setOpenGps(true); // 打开GPS
        mLocationOption.setLocationNotify(true); // 设置是否当GPS有效时按照1S1次频率输出GPS结果
        mLocationOption.setIgnoreKillProcess(true); // 设置退出时是否杀死进程，默认杀死.【设置为：不杀死】

        mLocationClient.setLocOption(mLocationOption);

        mLocListener = new LocationListener();
        mLocationClient.registerLocationListener(mLocListener); // 注册监听函数
    }

    void startLocation() {
        // Guarded so that a request arriving while a fix is pending does not restart the client.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    void stopLocation()
    {
        if (mLocationClient != null)
            mLocationClient.stop();
    }

    protected void stop() {
        try {
            MyLog.e("app state", "stop location service");
            // stopSelf leads to onDestroy, which unregisters the receiver and stops the client.
            stopSelf();
        } catch (Exception e) {
            MyLog.e("app state", "Exception when stop location service");
        }
    }

    void sendLocationBroadcast(BDLocation location){
        try{
            MyLog.e("test", "sendLocationBroadcast lat=" + location.getLatitude() + " lng=" + location.getLongitude());
            Intent intent = new Intent();
            intent.setAction("com.renvofen.aunthome.ACTION_LOCATION");
            intent.setPackage(getPackageName());
            // Coordinates are in the bd09ll type set in initBaiDuLocation.
            intent.putExtra("latitude", location.getLatitude());
            intent.putExtra("longitude", location.getLongitude());
            getApplicationContext().sendBroadcast(intent);
        }catch (Exception e){
            MyLog.e("test", "sendLocationBroadcast Exception: " + e.getMessage());
        }
    }

    private class LocationListener implements BDLocationListener {

        /**
         * 接收异步回调函数
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The fix is broadcast first, then the client is stopped, so no further fixes are sent
            // until the next request.
            sendLocationBroadcast(location);

            stopLocation();

            if (!WorkTimeUtil.isWorkingTime()){//不在营业时间内，需要停止位置服务
                stop();
            }
        }
    }

    @Override
    public void onLocationRequestReceived() {
        MyLog.e("test", "receivedLocationRequest");
        startLocation();//根据请求，发送当前最新定位信息
    }

    @Override
    public void registLocationRequestReceiver() {
        locationRequestReceiverFilter = new IntentFilter("com.renvofen.aunthome.ACTION_LOCATION_REQUEST");
        locationRequestReceiver = new LocationRequestReceiver(this);
        registerReceiver(locationRequestReceiver, locationRequestReceiverFilter);
    }

    @Override
    public void unRegistLocationRequestReceiver() {
        unregisterReceiver(locationRequestReceiver);
    }
}
