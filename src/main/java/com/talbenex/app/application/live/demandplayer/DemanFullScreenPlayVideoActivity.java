/*
 * Full-screen playback screen that attaches the shared DemandPlayerManager player to its root
 * view, shows a title passed in the launch intent, and slides a title bar in and out as the player
 * reports its controls shown or hidden. The lifecycle drives the player: onPause pauses it and
 * records whether it was already paused, onResume resumes it after a delay, and onStop stops it
 * only once an exit has been flagged. An exit is flagged by back, by onExit or by a status event.
 * On destroy it posts a NeedPopClickoutFlag carrying whether the close came from that event.
 */
package com.talbenex.app.application.live.demandplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.talbenex.app.application.R;
import com.talbenex.app.application.event.NeedPopClickoutFlag;
import com.talbenex.app.application.event.UserStatusEvent;
import com.talbenex.app.application.live.player.VisibilityListener;
import com.talbenex.app.application.util.HandlerUtils;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DemanFullScreenPlayVideoActivity extends AppCompatActivity implements VideoPlayerView.VideoPlayerCallback {

    private static final String TITLE_KEY = "title";
    /**
     * Set by onBackPressed and onExit; onStop reads it to decide between stopping the player and
     * leaving it paused.
     */
    private boolean exiting = false;
    private ViewGroup rootView;
    private PlayState playState;
    /**
     * True when the player was already paused when the screen paused, so onResume leaves it
     * paused; a PAUSE caused by a delayed resume that has not yet run does not count.
     */
    private boolean pausedBeforeLeaving = false;
    /**
     * True from scheduling the delayed resume in onResume until it runs, so onPause can tell its
     * own pending resume apart from a user pause.
     */
    private boolean resumePending = false;
    private RelativeLayout titleBar;
    private TextView titleText;
    private String title = "";
    /**
     * Set only by the status event and forwarded in NeedPopClickoutFlag from onDestroy.
     */
    private boolean closeRequested = false;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-Activity context; onCreate
     * reads the title back under TITLE_KEY.
     */
    public static void launch(Context context, String title) {
        Intent intent = new Intent();
        intent.setClass(context, DemanFullScreenPlayVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    @Override
    public void onExit() {
        // Flagged at once so that an onStop during the 300 ms wait already stops the player;
        // result code 100 is set before finish so the caller receives it.
        exiting = true;
        HandlerUtils.getInstance().postDelayed(300, new HandlerUtils.TaskCallback() {
            @Override
            public void execute() {
                setResult(100);
                finish();
            }
        });

    }

    /**
     * Registered in onResume and cleared in onPause, so the title bar follows the player only
     * while this screen is in the foreground; onVisibilityChanged ignores its flag and always
     * shows the bar.
     */
    VisibilityListener playerListener = new VisibilityListener() {

        @Override
        public void onVisibilityChanged(boolean isNeedHiden) {

            AbsNimLog.i("FullScreenPlayVideoActivity", "onShow");
            showTitleBar();
        }

        //当操作显示隐藏时，其他视图跟随显示与隐藏
        @Override
        public void onHidden() {
            AbsNimLog.i("FullScreenPlayVideoActivity", "onHidden");
            hideTitleBar();
        }
    };

    public void hideTitleBar() {
        // Any running slide is cancelled first; GONE is set only when the exit animation ends, so
        // the bar stays visible while it slides out, and nothing runs if it is not shown.
        titleBar.clearAnimation();
        if (titleBar.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
            animation.setAnimationListener(new VideoPlayerControllerView.AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    titleBar.setVisibility(View.GONE);
                }
            });
            titleBar.startAnimation(animation);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayEvent(UserStatusEvent event) {
        // Only state 1000004 closes the screen; it marks closeRequested for onDestroy and then
        // takes the same delayed exit as onExit.
        if (event.getState() == 1000004) {
            closeRequested = true;
            onExit();
        }
    }

    public void showTitleBar() {
        // isShown() is also false when an ancestor is hidden. VISIBLE is applied before the entry
        // animation starts, since a GONE view does not run animations.
        if (!titleBar.isShown()) {
            titleBar.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
            animation.setAnimationListener(new VideoPlayerControllerView.AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    titleBar.setVisibility(View.VISIBLE);
                }
            });
            titleBar.startAnimation(animation);
        }
    }

    @Override
    public void onBackPressed() {
        AbsNimLog.i("FullScreenPlayVideoActivity", "onBackPressed");
        // Flagged before super so the onStop that follows finishing stops the player.
        exiting = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fullscreen_play_video);
        rootView = (ViewGroup) findViewById(R.id.root);
        titleBar = (RelativeLayout) findViewById(R.id.fullvideo_titlerbar_rl);
        titleText = (TextView) findViewById(R.id.live_title_tx);
        // This activity is passed as the player's VideoPlayerCallback, which is how the player
        // reaches onExit.
        DemandPlayerManager.getInstance().attachPlayer(rootView, this);
        title = getIntent().getStringExtra(TITLE_KEY);
        titleText.setText(title);
        // Events are delivered on the main thread until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted before unregistering; closeRequested stays false when the screen closed by back
        // or by the player's own onExit.
        EventBus.getDefault().post(new NeedPopClickoutFlag(closeRequested));
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        // Cleared first so visibility callbacks during the pause no longer animate this screen's
        // title bar.
        DemandPlayerManager.getInstance().setVisibilityListener(null);
        playState = DemandPlayerManager.getInstance().getPlayState();
        // Example: the user paused, so the state is PAUSE and resumePending is false, giving true,
        // and the return keeps it paused; leaving within 300 ms of onResume gives false, so the
        // next onResume resumes again.
        pausedBeforeLeaving = playState == PlayState.PAUSE && !resumePending;
        // The player is paused whatever its state was.
        DemandPlayerManager.getInstance().pause();     //播放界面暂停
        super.onPause();
        AbsNimLog.i("DemanFullScreenPlayVideoActivity", "pause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        DemandPlayerManager.getInstance().setVisibilityListener(playerListener);
        // Stored only; the check below reads the state again.
        playState = DemandPlayerManager.getInstance().getPlayState();
        // Only a PAUSE state that was not already paused when the screen was left is resumed,
        // after 300 ms and only if still resumed. A FINISH or any other state leaves the
        // player as it is.
        if (!pausedBeforeLeaving && DemandPlayerManager.getInstance().getPlayState() == PlayState.PAUSE) {
            resumePending = true;
            HandlerUtils.getInstance().postDelayed(300, new HandlerUtils.TaskCallback() {
                @Override
                public void execute() {
                    // Cleared before the check, so a skipped resume does not leave it set.
                    resumePending = false;
                    // The callback can run after onPause; this keeps the player from resuming
                    // behind a screen that is no longer in the foreground.
                    if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        return;
                    }
                    DemandPlayerManager.getInstance().resume();
                }
            });
        } else if (DemandPlayerManager.getInstance().getPlayState() == PlayState.FINISH) {

        }
        AbsNimLog.i("DemanFullScreenPlayVideoActivity", "onResume");
    }

    @Override
    protected void onStop() {

        // The state is read before stopping.
        playState = DemandPlayerManager.getInstance().getPlayState();
        // Leaving without exiting, for example to another app, keeps the player paused by onPause
        // rather than stopped.
        if (exiting) {  //退出界面时停止播放
            DemandPlayerManager.getInstance().stop();
        }
        super.onStop();

        AbsNimLog.i("DemanFullScreenPlayVideoActivity", "onStop");
    }
}
