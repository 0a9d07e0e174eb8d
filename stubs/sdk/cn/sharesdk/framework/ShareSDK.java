package cn.sharesdk.framework;

import android.content.Context;

// Stand-in for ShareSDK's ShareSDK: sharing goes through Android's share intent (see OnekeyShare),
// which needs no app keys or platform registration.
public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
