package cn.sharesdk.wechat.moments;

// Stand-in for ShareSDK's WechatMoments platform (WeChat moments): its name.
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
