package cn.sharesdk.framework;

// Stand-in for ShareSDK's Platform: the platform a share went to (the system chooser does not say
// which).
public class Platform {
    public static final int ACTION_SHARE = 9;
}
