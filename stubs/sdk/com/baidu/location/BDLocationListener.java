package com.baidu.location;

// Stand-in for the Baidu Location SDK's BDLocationListener: told of each fix on the main thread.
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
