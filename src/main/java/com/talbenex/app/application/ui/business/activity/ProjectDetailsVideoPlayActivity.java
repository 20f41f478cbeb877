/*
 * Older video page that plays a list of URLs through the shared DemandPlayerManager inside a
 * container sized to 16:9 from the screen width. onCreate reads the start extras, sizes the
 * container, then starts playback. onPause pauses the manager and onDestroy releases it. A true
 * StateHolder event on the default EventBus, or a kick-out reported by the manager, shows a dialog
 * that sends the user to the login page and pauses playback.
 */
package com.talbenex.app.application.ui.business.activity;

import com.talbenex.app.application.util.ScreenUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talbenex.app.application.R;
import com.talbenex.app.application.constant.AppConstants;
import com.talbenex.app.application.event.StateHolder;
import com.talbenex.app.application.live.demandplayer.DemandPlayerManager;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.talbenex.app.application.util.ActivityLifecycleHelper;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放Activity
 * 此类已弃用
 */
@Deprecated
public class ProjectDetailsVideoPlayActivity extends Activity {

    /**
     * url集合
     */
    private ArrayList<String> urlList;
    /**
     * Start index into urlList, read once from the Intent and passed to the manager in
     * startPlayer.
     */
    private int position;
    /**
     * 位置key
     */
    private static final String POSITION_KEY = "POSITION";
    /**
     * urlkey
     */
    private static final String URL_KEY = "URL";

    /**
     * True from onPause until the next onResume. A true StateHolder state triggers the dialog
     * directly only while this is false.
     */
    private boolean paused;
    private boolean kickoutPending = false;

    @BindView(R.id.video_play_ll)
    LinearLayout videoPlayRel;

    /**
     * Must run after ButterKnife.bind, which fills videoPlayRel.
     */
    private void initLayout() {
        position = getIntent().getIntExtra(POSITION_KEY, 0);
        urlList = getIntent().getStringArrayListExtra(URL_KEY);
        // 按屏幕宽度和 16:9 的比例设置播放区域大小
        int screenWidth = ScreenUtils.getScreenWidth(this);
        LinearLayout.LayoutParams linearParams =
                (LinearLayout.LayoutParams) videoPlayRel.getLayoutParams();
        // Example: a width of 1080 gives 1080 / 16 * 9 = 607.5, plus 0.5 is 608.0, truncated to
        // 608 px.
        linearParams.height = (int) (screenWidth * 1.0f / 16.0f * 9.0f + 0.5f);
        linearParams.width = screenWidth;
        videoPlayRel.setLayoutParams(linearParams);
    }

    private void showKickoutDialog() {
        EasyAlertDialogHelper.showOneButtonDiolag(ProjectDetailsVideoPlayActivity.this,
                getString(R.string.kickout_notify),
                getString(R.string.kickout_content),
                getString(R.string.ok),
                true,
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        LoginActivity
                                .start(ProjectDetailsVideoPlayActivity.this, "下线通知");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }

    /**
     * 视频播放页
     *
     * @param activity
     * @param urlList
     * @param position
     */
    public static void start(Context activity, ArrayList<String> urlList, int position) {
        // position is read back with a default of 0 when it is absent; urlList goes unchanged to
        // DemandPlayerManager.play.
        Intent intent = new Intent();
        intent.setClass(activity, ProjectDetailsVideoPlayActivity.class);
        intent.putStringArrayListExtra(URL_KEY, urlList);
        intent.putExtra(POSITION_KEY, position);
        activity.startActivity(intent);
    }

    private void startPlayer() {
        // Plays into videoPlayRel, so it must come after initLayout.
        DemandPlayerManager.getInstance().play(videoPlayRel, urlList, position);
    }

    /**
     * Runs on the main thread. The first branch handles a true state while the page is not paused;
     * otherwise the manager's own kicked-out report still leads to the dialog, paused or not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(StateHolder stateHolder) {
        if (stateHolder == null) return;
        if (stateHolder.getState() && !paused) {
            showKickoutDialog();
            DemandPlayerManager.getInstance().pause();
            return;
        }
        // kickoutPending is raised and cleared in this same call, so only the manager's report
        // decides the second dialog path.
        if (DemandPlayerManager.getInstance().isKickedOut()) {
            kickoutPending = true;
        }
        if (kickoutPending) {
            showKickoutDialog();
            DemandPlayerManager.getInstance().pause();
            kickoutPending = false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // Order matters: views are bound before initLayout sizes the container, and the container
        // is sized before playback starts in it.
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AppConstants.sIsSplashShown = true;
        initLayout();
        startPlayer();
        paused = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the app-wide splash flag that onCreate set, and releases the shared player.
        AppConstants.sIsSplashShown = false;
        DemandPlayerManager.getInstance().release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        DemandPlayerManager.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AbsNimLog.i("", "onResume");
        ActivityLifecycleHelper.onActivityResume(this);
        paused = false;
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new Intent to the Sensors Data push tracker. The page is not reloaded, so
        // any new URL or position extras are not applied.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
