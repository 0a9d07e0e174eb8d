package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the Baidu Location SDK's LocationClient: hands on to Android's LocationManager.
// A fix is the newest last known location of the providers the option allows (gps in
// Device_Sensors mode or with setOpenGps(true) in Hight_Accuracy; network and passive unless
// Device_Sensors). It goes to every listener on the main thread once after start(), then every
// scanSpan ms while started.
public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started)
                return;
            BDLocation location = lastKnownLocation();
            for (BDLocationListener listener : listeners)
                listener.onReceiveLocation(location);
            // A listener may have stopped (or restarted) the client.
            handler.removeCallbacks(this);
            if (started && option.scanSpan > 0)
                handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started)
            return;
        started = true;
        handler.post(locate);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private BDLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            boolean sensorsOnly = option.mode == LocationClientOption.LocationMode.Device_Sensors;
            if (LocationManager.GPS_PROVIDER.equals(provider) ? !sensorsOnly
                    && (!option.openGps || option.mode == LocationClientOption.LocationMode.Battery_Saving) : sensorsOnly)
                continue;
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime()))
                    best = l;
            } catch (SecurityException | IllegalArgumentException e) {
                // 没有定位权限或没有该定位源：当作没有定位结果
            }
        }
        if (best == null)
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 0, 0);
        return new BDLocation(best.getLatitude(), best.getLongitude(), best.getAccuracy(),
                option.needDeviceDirect ? best.getBearing() : 0);
    }
}
