/*
 * Settings screen that shows cache size, push-notification state and app version, and handles taps
 * for clearing the cache, toggling push, logging out, and opening the about and
 * account-cancellation screens. The push toggle first flips the stored flag and icon, then sends
 * the change to the NIM mix-push service; the failure callbacks put the flag and icon back. Logout
 * clears local session state, signs out of analytics and NIM, returns to the main screen, posts a
 * status event and finishes this activity.
 */
package com.talbenex.app.application.ui.person.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.TelesaleBean;
import com.talbenex.app.application.common.base.BaseActivity;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.helper.CacheManager;
import com.talbenex.app.application.i.account.AppPreferences;
import com.talbenex.app.application.i.account.NimConfigManager;
import com.talbenex.app.application.ui.MainActivity;
import com.talbenex.app.application.ui.homepage.helper.AdviserHelper;
import com.kd.utils.common.AppUtils;
import com.talbenex.app.application.util.SpannableStringUtils;
import com.talbenex.app.application.util.view.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.cache_clean_rel)
    RelativeLayout cacheCleanRel;
    @BindView(R.id.copyright_information_rel)
    RelativeLayout copyrightInformationRel;
    @BindView(R.id.logout_rel)
    TextView logoutRel;
    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @BindView(R.id.feed_back_tv)
    TextView feedBackTv;
    /**
     * Computed in initBeforeView, before the views are bound, and shown in initContentView. It
     * stays null if the size lookup throws.
     */
    private String cacheSize;
    @BindView(R.id.set_switch_push)
    ImageView setSwitchPush;
    @BindView(R.id.tv_versonname)
    TextView tvVersonname;

    @Override
    protected void initBeforeView(Bundle savedInstanceState) {
        // A failure here is only logged, and the label then shows no size.
        try {
            cacheSize = CacheManager.getTotalCacheSize(getBaseContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected View getRightToolbarView() {
        return null;
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.setting);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        cacheSizeTv.setText(cacheSize);
        // The icon follows the stored flag rather than asking the SDK.
        if (NimConfigManager.isNotifyEnabled()) {
            setSwitchPush.setImageResource(R.mipmap.icon_open);
        } else {
            setSwitchPush.setImageResource(R.mipmap.icon_close);
        }
        String version=AppUtils.getVersionName(this,getPackageName());
        tvVersonname.setText(version);
        SpannableStringUtils.applyBoldAntiAlias(logoutRel);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initDataAfterView(Bundle savedInstanceState) {

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each listed id is routed here by the binding class; the switch chooses the action by view
     * id.
     */
    @OnClick({R.id.cache_clean_rel,  R.id.push_set_rel, R.id.logout_rel, R.id.copyright_information_rel, R.id.about_us_rel,R.id.cancellation_text,R.id.feed_back_tv})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.cache_clean_rel:
                CacheManager.clearCache(getBaseContext());
                try {
                    // Reads the size again after clearing so the label shows the new value. If the
                    // read throws, the old text stays.
                    cacheSizeTv.setText(CacheManager.getTotalCacheSize(getBaseContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.show(R.string.clear_finished);
                break;

            case R.id.push_set_rel:
                // The flag is flipped before the SDK call, and setPushEnabled receives the new
                // value; its failure callbacks turn the flag back.
                NimConfigManager.setNotifyEnabled(!NimConfigManager.isNotifyEnabled());
                if (NimConfigManager.isNotifyEnabled()) {
                    setSwitchPush.setImageResource(R.mipmap.icon_open);
                } else {
                    setSwitchPush.setImageResource(R.mipmap.icon_close);
                }
                setPushEnabled( NimConfigManager.isNotifyEnabled());
                break;


            case R.id.logout_rel:
                logout();
                break;


            case R.id.about_us_rel:
                AboutUsActivity.start(this);
                break;

            case  R.id.cancellation_text:
                CancellationActivity.Companion.start(this);
                break;




        }
    }


    private void clearUserSession() {

        // Drops all stored account preferences, which ends the local session.
        AppPreferences.clear();
    }

    private void setPushEnabled( boolean on) {
        // Asynchronous: the icon already shows the requested state while this request is in
        // flight.
        NIMClient.getService(MixPushService.class).enable(on).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ToastUtils.show(R.string.user_info_update_success);
                try {
                    // Local notifications are switched only after the service accepts the change.
                    NIMClient.toggleNotification(on);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int code) {
                // Code 2 switches notifications to the opposite of the requested value and leaves
                // the flag and icon unchanged.
                if (code == 2) {
                    try {
                        NIMClient.toggleNotification(!on);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == 416) {
                    ToastUtils.show(R.string.operation_too_frequent);
                    // Toggles the current flag rather than setting a fixed value. This undoes the
                    // earlier flip only if nothing changed the flag in the meantime.
                    NimConfigManager.setNotifyEnabled(!NimConfigManager.isNotifyEnabled());
                    if (NimConfigManager.isNotifyEnabled()) {
                        setSwitchPush.setImageResource(R.mipmap.icon_open);
                    } else {
                        setSwitchPush.setImageResource(R.mipmap.icon_close);
                    }
                } else {
                    ToastUtils.show(R.string.user_info_update_failed);
                    NimConfigManager.setNotifyEnabled(!NimConfigManager.isNotifyEnabled());
                    if (NimConfigManager.isNotifyEnabled()) {
                        setSwitchPush.setImageResource(R.mipmap.icon_open);
                    } else {
                        setSwitchPush.setImageResource(R.mipmap.icon_close);
                    }
                }
            }

            // An exception from the SDK call flips the flag and icon back.
            @Override
            public void onException(Throwable exception) {
                exception.printStackTrace();
                ToastUtils.show(R.string.user_info_update_failed);
                // Unlike onFailed, this sets the flag directly to the opposite of the requested
                // value, so the result does not depend on the current flag.
                NimConfigManager.setNotifyEnabled(!on);
                if (NimConfigManager.isNotifyEnabled()) {
                    setSwitchPush.setImageResource(R.mipmap.icon_open);
                } else {
                    setSwitchPush.setImageResource(R.mipmap.icon_close);
                }
            }
        });
    }

    /**
     * Resets the shared telesale bean, clears preferences, and logs out of analytics and NIM
     * before starting the main screen with its quit flag. The status event (state 1000002) is
     * posted before this activity finishes.
     */
    private void logout() {
        AdviserHelper.telesaleBean = new TelesaleBean();
        clearUserSession();
        SensorsDataAPI.sharedInstance().logout();
        NIMClient.getService(AuthService.class).logout();
        MainActivity.startMainWithQuit(this,true);
        EventBus.getDefault().post(new UserStatusEvent(1000002));
        finish();
    }
}
