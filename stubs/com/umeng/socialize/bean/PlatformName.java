// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.PlatformName): editable platform labels.
package com.umeng.socialize.bean;

public class PlatformName {
    public static String WEIXIN = "微信";
    public static String QQ = "QQ";
    public static String WXWORK = "企业微信";
    public static String SINA = "Weibo";
    public static String WEIXIN_CIRCLE = "WeChat Moments";

    /** The label the share board shows for a platform. */
    public static String label(SHARE_MEDIA media) {
        switch (media) {
            case WEIXIN:
                return WEIXIN;
            case WEIXIN_CIRCLE:
                return WEIXIN_CIRCLE;
            case QQ:
                return QQ;
            case SINA:
                return SINA;
            default:
                return WXWORK;
        }
    }
}
