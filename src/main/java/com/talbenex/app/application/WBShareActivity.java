package com.talbenex.app.application;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博客户端分享回调需要
 */

public class WBShareActivity extends WBShareCallBackActivity {
}
