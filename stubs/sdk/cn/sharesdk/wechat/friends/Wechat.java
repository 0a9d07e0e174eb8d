package cn.sharesdk.wechat.friends;

// Stand-in for ShareSDK's Wechat platform (WeChat friends): its name.
public class Wechat {
    public static final String NAME = "Wechat";
}
