package com.baidu.mapapi;

import android.content.Context;

// Stand-in for the Baidu Map SDK's SDKInitializer: the real one loads native code and checks the
// API key online; the stand-in map and route search need neither, so there is nothing to set up.
public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
