// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.PlatformName): editable platform labels.
package com.umeng.socialize.bean;

public class PlatformName {
    public static String SINA = "Weibo";
    public static String WEIXIN_CIRCLE = "WeChat Moments";
}
