package cn.sharesdk.wechat.moments;

/**
 * Stand-in for ShareSDK (not served): the WeChat Moments platform.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
