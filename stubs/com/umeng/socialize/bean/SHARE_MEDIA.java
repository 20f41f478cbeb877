// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA): share targets with their client package names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    WXWORK("com.tencent.wework");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    /** Package name of the platform's client app. */
    public String getPackageName() {
        return packageName;
    }
}
