/*
 * Shows the shared player from PlayerManager full screen inside this page's root layout, and
 * slides a title bar in or out as the player reports events. The player is a singleton, so the
 * page registers its listener on create and resume and drops it on pause, where it also saves the
 * position and pauses playback. Leaving through the back key or the back icon sets exitRequested,
 * and onStop then seeks the player back to the saved position.
 */
package com.talbenex.app.application.live.player;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talbenex.app.application.R;
import com.talbenex.app.application.live.demandplayer.VideoPlayerControllerView;
import com.talbenex.app.application.live.manager.PlayerManager;
import com.netease.nim.uikit.common.util.log.LogUtil;

/**
 * 播放器 全屏播放视频页面
 */
public class FullScreenPlayVideoActivity extends AppCompatActivity {

    @BindView(R.id.live_back_iv)
    ImageView liveBackIv;
    @BindView(R.id.live_title_tx)
    TextView liveTitleTx;
    @BindView(R.id.video_titlerbar_rl)
    RelativeLayout videoTitlerbarRl;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Same view as root, looked up again by id; the shared player is attached inside it.
     */
    private ViewGroup rootContainer;
    /**
     * Set only by the two exit paths; onStop reads it to tell leaving the page apart from going to
     * the background.
     */
    private boolean exitRequested = false;
    /**
     * Read in onPause before the pause call, and used by onStop only after an exit.
     */
    private int playbackPosition;
    /**
     * Set to null after unbinding, because a second unbind throws.
     */
    protected Unbinder unbinder;

    /**
     * clearAnimation cancels any running show or hide first, so two title-bar animations never
     * overlap. The bar is made visible before the entry animation starts and hidden when the exit
     * animation ends.
     */
    public void hideTitleBar() {
        videoTitlerbarRl.clearAnimation();
        if (videoTitlerbarRl.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
            animation.setAnimationListener(new VideoPlayerControllerView.AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    videoTitlerbarRl.setVisibility(View.GONE);
                }
            });
            videoTitlerbarRl.startAnimation(animation);
        }
    }

    /**
     * The isShown check makes a repeat call while the bar is visible do nothing; isShown is also
     * false when an ancestor is hidden, and then the entry animation runs anyway.
     */
    public void showTitleBar() {
        videoTitlerbarRl.clearAnimation();
        if (!videoTitlerbarRl.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
            animation.setAnimationListener(new VideoPlayerControllerView.AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    videoTitlerbarRl.setVisibility(View.VISIBLE);
                }
            });
            // Made visible before the animation starts, because a GONE view does not draw.
            videoTitlerbarRl.setVisibility(View.VISIBLE);
            videoTitlerbarRl.startAnimation(animation);
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.i("FullScreenPlayVideoActivity", "onBackPressed");
        // Set before super, which finishes the page, so that onStop sees the flag.
        exitRequested = true;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_play_video);
        unbinder = ButterKnife.bind(this);
        rootContainer = findViewById(R.id.root);
        // Moves the shared player into this page's root; the listener is set right after so that
        // title-bar events reach this page.
        PlayerManager.getInstance().attachTo(rootContainer, null);
        PlayerManager.getInstance().setPlayerListener(playerListener);
    }

    @Override
    protected void onDestroy() {
        LogUtil.i("FullScreenPlayVideoActivity", "onDestroy");
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        LogUtil.i("FullScreenPlayVideoActivity", "onPause");
        // Detached first so a paused page no longer reacts to player events; the position is read
        // before pausing.
        PlayerManager.getInstance().setPlayerListener(null);
        playbackPosition = PlayerManager.getInstance().getPlaybackPosition();
        PlayerManager.getInstance().pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.i("FullScreenPlayVideoActivity", "onResume");
        PlayerManager.getInstance().setPlayerListener(playerListener);
        // Starts play only when the player is not playing, so a running player is not restarted.
        if (!PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().play();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        LogUtil.i("FullScreenPlayVideoActivity", "onStop");
        // Only an explicit exit restores the saved position; going to the background leaves the
        // player where it is.
        if (exitRequested) {
            PlayerManager.getInstance().seekTo(playbackPosition);
        }
        super.onStop();
    }

    @OnClick(R.id.live_back_iv)
    public void onViewClicked() {
        exitRequested = true;
        finish();
    }

    /**
     * Assigned when the instance is created, before onCreate runs, so it is non-null when
     * registered. The doAnimation flag is ignored: any full-screen change shows the bar.
     */
    PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onFullScreenChanged(boolean doAnimation) {
            showTitleBar();
        }

        @Override
        public void onHidden() {
            hideTitleBar();
        }
    };
}
