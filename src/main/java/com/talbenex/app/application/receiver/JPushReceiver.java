/*
 * Handles JPush broadcast intents according to their action, and logs every intent with its extras
 * expanded by bundleToString. Custom messages are forwarded to the app as a broadcast, but only
 * while MainActivity.isResumed is set. On a received notification, the JSON extras become a
 * PushMessageBean that is tracked as a touch and may be posted on EventBus. On an opened
 * notification, the receiver either starts MainActivity carrying the extras, when ActivityStack
 * has no live MainActivity, or navigates straight from the live instance through ContentNavigator.
 */
package com.talbenex.app.application.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talbenex.app.application.bean.PushMessageBean;
import com.talbenex.app.application.event.ModelHolder;
import com.talbenex.app.application.helper.ActivityStack;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.UiExtensionsKt;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.fastjson.JSON;

/**
 * 接收极光推送广播，记录日志并分发推送消息。
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs before any branch, so it sees every intent, including ones that
        // later return early.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        Bundle bundle = intent.getExtras();
        // The extras dump is built only for this log line.
        LogUtils.logVerboseTagged(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtils.logVerboseTagged(TAG, "[JPushReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.logVerboseTagged(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            broadcastMessage(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.logVerboseTagged(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            String notificationExtras = bundle.getString("cn.jpush.android.EXTRA");
            LogUtils.logVerboseTagged(TAG, "[JPushReceiver] 接收到推送下来的通知：" + notificationExtras + "转换后的：" + StringUtils
                .removeWhitespace(notificationExtras));
            if (StringUtils.isEmpty(notificationExtras)) {
                return;
            }
            // The extras are parsed with fastjson, and info may be absent from the JSON. It is
            // created here so the title taken from the notification bundle always has a place to
            // go before trackPushClick reads the bean.
            PushMessageBean pushMessageBean = JSON.parseObject(notificationExtras, PushMessageBean.class);
            if (pushMessageBean.info == null) {
                pushMessageBean.info = new PushMessageBean.InfoBean();
            }
            pushMessageBean.info.title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            UiExtensionsKt.trackPushClick(context, "pushTouch", pushMessageBean);
            int model = pushMessageBean.model;
            // Only models 7 and 8 are posted from this path, while PushMessageReceiver also posts
            // model 14.
            if (model == 7 || model == 8) {
                EventBus.getDefault().post(new ModelHolder(pushMessageBean.model));
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.logVerboseTagged(TAG, "[JPushReceiver] 用户点击打开了通知");
            // With no live MainActivity, the extras are not parsed here. Every extra is copied
            // onto a fresh intent, and an empty-valued marker extra named after the opened action
            // is added before MainActivity is started with it.
            if (!ActivityStack.isAlive(MainActivity.class)) {
                Intent mainIntent = new Intent();
                mainIntent.putExtras(bundle);
                mainIntent.putExtra("cn.jpush.android.intent.NOTIFICATION_OPENED", "");
                MainActivity.startMainWithExtras(context, mainIntent);
            } else {
                LogUtils.logVerboseTagged(TAG, "JPushReceiver" + intent.getAction() + ", extras: " + bundle);
                String notificationExtras = bundle.getString("cn.jpush.android.EXTRA");
                if (StringUtils.isEmpty(notificationExtras)) {
                    return;
                }
                PushMessageBean pushMessageBean = JSON.parseObject(notificationExtras, PushMessageBean.class);
                if (pushMessageBean.info == null) {
                    pushMessageBean.info = new PushMessageBean.InfoBean();
                }
                pushMessageBean.info.title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                UiExtensionsKt.trackPushClick(context, "pushClick", pushMessageBean);
                // A MainActivity exists on this path, and the live instance from ActivityStack is
                // the host for the jump.
                ContentNavigator.getInstance().jumpFromPush(ActivityStack.getActivity(MainActivity.class), pushMessageBean);
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            LogUtils.logVerboseTagged(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // If the connection flag is missing from the intent, it is logged as false.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            LogUtils.logVerboseTagged(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.logVerboseTagged(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds one line per bundle key for logging. The notification ID and the connection flag are
     * read as int and boolean, and every other key is read as a string. The EXTRA JSON is expanded
     * into one line per top-level key: {"model":7,"id":"a"} gives two lines, "[model - 7]" and
     * "[id - a]". An empty EXTRA is skipped with an info log. Malformed JSON logs a debug line and
     * the loop goes on with the remaining keys.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.logInfoTagged(TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtils.logDebugTagged(TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Re-sends a custom message under the app's MESSAGE_RECEIVED_ACTION. The "message" extra is
     * always set, even when it is null. The "extras" extra is attached only when the text parses
     * as a JSON object with at least one key, so "{}" or malformed text is dropped and the
     * broadcast still goes out.
     */
    private void broadcastMessage(Context context, Bundle bundle) {
        // 只有当用户在actigvity中才向它发消息
        if (MainActivity.isResumed) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("com.talbenex.app.application.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            if (!StringUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }
            context.sendBroadcast(msgIntent);
        }
    }
}
