package com.talbenex.app.application.common.widget.webview;

/**
 * 网页容器的辅助类。加盟保障页（JiamengActivity）只声明了该类型的字段，WebView 的设置由页面自己完成。
 */
public class WebViewHelper {
}
