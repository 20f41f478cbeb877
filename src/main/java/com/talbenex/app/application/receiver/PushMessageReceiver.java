/*
 * Handles JPush SDK callbacks through its JPushMessageReceiver subclass. When a notification
 * arrives, a shared counter in AppConstants is increased and pushed to the app badge. The extras
 * are then parsed into a PushMessageBean, tracked as a touch, and posted on EventBus for models 7,
 * 8 and 14. When a notification is opened, the event goes to analytics first. The receiver then
 * either starts MainActivity with the notification's extras and title in a bundle, or jumps from
 * the live MainActivity through ContentNavigator. The remaining callbacks only log.
 */
package com.talbenex.app.application.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.talbenex.app.application.bean.PushMessageBean;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.event.ModelHolder;
import com.talbenex.app.application.helper.ActivityStack;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.util.BadgeManager;
import com.talbenex.app.application.util.ContentNavigator;
import com.talbenex.app.application.util.LogUtils;
import com.talbenex.app.application.util.StringUtils;
import com.talbenex.app.application.util.UiExtensionsKt;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.fastjson.JSON;

public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";


    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtils.logVerboseTagged(TAG, "PushMessageReceiver [onMessage] " + customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        if (context != null && notificationMessage != null) {
            // The analytics open event is sent only when both the context and the message are
            // present.
            PushAutoTrackHelper.trackJPushAppOpenNotification(notificationMessage.notificationExtras, notificationMessage.notificationTitle, notificationMessage.notificationContent, null);
        }
        LogUtils.logVerboseTagged(TAG, "[onNotifyMessageOpened] " + notificationMessage);
        if (!ActivityStack.isAlive(MainActivity.class)) {
            Intent intent = new Intent();
            // 把通知内容带给主界面
            Bundle bundle = new Bundle();
            // These are the same keys JPushReceiver copies from the SDK's bundle, so MainActivity
            // gets the same extras layout on either launch path. The empty-valued opened-action
            // extra is set on both paths as well.
            bundle.putString("cn.jpush.android.EXTRA", notificationMessage.notificationExtras);
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", notificationMessage.notificationTitle);
            intent.putExtras(bundle);
            intent.putExtra("cn.jpush.android.intent.NOTIFICATION_OPENED", "");
            MainActivity.startMainWithExtras(context, intent);
        } else {
            String extras = notificationMessage.notificationExtras;
            if (!StringUtils.isEmpty(extras)) {
                LogUtils.logVerboseTagged("PushMessageReceiver", "JPushReceiver" + extras);
                // The title comes from the notification itself, because info may be missing from
                // the extras JSON and is created just before it is set.
                PushMessageBean pushMessageBean = JSON.parseObject(extras, PushMessageBean.class);
                if (pushMessageBean.info == null) {
                    pushMessageBean.info = new PushMessageBean.InfoBean();
                }
                pushMessageBean.info.title = notificationMessage.notificationTitle;
                UiExtensionsKt.trackPushClick(context, "pushClick", pushMessageBean);
                ContentNavigator.getInstance().jumpFromPush(ActivityStack.getActivity(MainActivity.class), pushMessageBean);

            } else {
                // With no extras on this path, there is nothing to navigate to, so the open is
                // only logged.
                LogUtils.logDebug("notificationExtras is empty");
            }
        }

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {

        LogUtils.logVerboseTagged(TAG, "[onNotifyMessageArrived] " + notificationMessage);

        String extras = notificationMessage.notificationExtras;
        // The counter is increased before the extras check, so every arrived notification counts
        // toward the badge, including ones with no extras. With the count at 2, the next
        // notification sets the badge to 3.
        AppConstants.launchCount++;
        LogUtils.logVerboseTagged("角标数量",AppConstants.launchCount+"");
        BadgeManager.updateBadge(AppConstants.launchCount, context);



        LogUtils.logVerboseTagged(TAG, "[JPushReceiver] 接收到推送下来的通知：" + extras + "转换后的：" + StringUtils
                .removeWhitespace(extras));
        if (StringUtils.isEmpty(extras)) {
            return;
        }
        PushMessageBean pushMessageBean = JSON.parseObject(extras, PushMessageBean.class);
        if (pushMessageBean.info == null) {
            pushMessageBean.info = new PushMessageBean.InfoBean();
        }
        pushMessageBean.info.title = notificationMessage.notificationTitle;
        UiExtensionsKt.trackPushClick(context, "pushTouch", pushMessageBean);
        int model = pushMessageBean.model;
        // Model 14 is posted here in addition to the 7 and 8 that JPushReceiver posts.
        if (model == 7 || model == 8 ||model ==14) {
            EventBus.getDefault().post(new ModelHolder(pushMessageBean.model));
        }


    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        LogUtils.logVerboseTagged(TAG, "[onNotifyMessageDismiss] " + notificationMessage);

    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        LogUtils.logVerboseTagged(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");

    }

}
