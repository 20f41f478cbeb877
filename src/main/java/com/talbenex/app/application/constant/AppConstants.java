package com.talbenex.app.application.constant;

/**
 * 全局常量与少量进程内状态
 */
public class AppConstants {

    /** 客服电话（号码为占位值，发布前替换） */
    public static final String SERVICE_PHONE = "400-000-0000";
    /** 售后/咨询热线 */
    public static final String SERVICE_PHONE_AFTER_SALES = SERVICE_PHONE;
    /** 招商热线 */
    public static final String SERVICE_PHONE_SALES = SERVICE_PHONE;
    /** 帮助与反馈热线 */
    public static final String SERVICE_PHONE_SUPPORT = SERVICE_PHONE;

    /** 阿里云 OSS bucket（占位值；OSS 只收小写字母、数字和 "-"） */
    public static final String OSS_BUCKET_NAME = "talbenex-avatar";
    /** 阿里云 OSS 地址：系统属性 talbenex.oss.endpoint（本机测试指向替身），默认北京区 */
    public static final String OSS_ENDPOINT = System.getProperty("talbenex.oss.endpoint", "oss-cn-beijing.aliyuncs.com");
    /** 头像上传目录 */
    public static final String OSS_AVATAR_DIR = "avatar/";

    /** 未读推送数，用于桌面角标；推送到达时加一，进入应用清零 */
    public static int launchCount = 0;

    /** 全屏视频页打开期间为 true */
    public static boolean sIsSplashShown = false;
}
