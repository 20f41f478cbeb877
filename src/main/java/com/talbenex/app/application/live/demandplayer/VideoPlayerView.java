/*
 * Plays a list of video URLs one at a time in an embedded VideoView, with overlays for loading,
 * error, play and previous/next, a bottom control bar and a quality picker. play(index) is the
 * single way an item starts: setUp, the next and previous buttons, completion, error retry and
 * resuming from ended states all go through it. Every state change passes through setPlayState,
 * which updates the overlays and play icon, starts or stops the progress loop and notifies the
 * PlayerEventListener. A main-looper Handler drives both that loop and the controller's auto-hide,
 * and both are cancelled when the view leaves the window.
 */
package com.talbenex.app.application.live.demandplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.talbenex.app.application.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播播放视图：视频 + 加载/出错/播放按钮 + 底部控制栏 + 清晰度面板，支持上一个/下一个
 */
public class VideoPlayerView extends FrameLayout {

    // 控制栏自动隐藏时间
    private static final int CONTROLLER_TIMEOUT = 3000;
    /**
     * Refresh period in ms for the progress loop while in PLAY.
     */
    private static final int PROGRESS_INTERVAL = 500;

    RelativeLayout mVideoContainer;
    VideoPlayerControllerView mVideoPlayerControllerView;
    ProgressBar mProgressBar;
    ImageView mVideoPlayButton;
    ImageView mVideoPlayBackImg;
    ImageView upVideoIv;
    ImageView nextVideoIv;
    RelativeLayout videoListPlayRl;
    LinearLayout errorReflushLl;
    LinearLayout mVideoVolumeView;
    ProgressBar mVideoVolumeProgress;
    LinearLayout mVideoBrightnessView;
    ProgressBar mVideoBrightnessProgress;
    View mVideoChangeProgressView;
    ImageView mVideoChangeProgressIcon;
    TextView mVideoChangeProgressCurrPro;
    TextView mVideoChangeProgressTotal;
    ProgressBar mVideoChangeProgressBar;
    LinearLayout clearSelectView;
    TextView clearSuperTx;
    TextView clearHighTx;
    TextView clearDefaultTx;

    /**
     * 全屏页退出回调
     */
    public interface VideoPlayerCallback {
        void onExit();
    }

    /**
     * 播放状态、控制栏显隐、全屏按钮的通知（DemandPlayerManager 使用）
     */
    public interface PlayerEventListener {
        void onStateChanged(PlayState state);

        void onControllerVisibilityChanged(boolean shown);

        void onFullScreenClick();
    }

    private final VideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> urls = new ArrayList<>();
    /**
     * -1 until the first accepted play call; play only ever assigns a position already checked
     * against urls.
     */
    private int index = -1;
    private PlayState playState = PlayState.STOP;
    private VideoQuality quality = VideoQuality.MIDDLE;
    private VideoPlayerCallback callback;
    private PlayerEventListener eventListener;
    private int bufferPercent;
    /**
     * Set in onPrepared and cleared by play and stop; the progress loop and seeking read the
     * VideoView's position and duration only while it is true.
     */
    private boolean prepared;
    private boolean fullScreen;

    private final Runnable hideControllerRunnable = this::hideController;
    /**
     * Re-posts itself every PROGRESS_INTERVAL ms until removed. setPlayState and
     * onAttachedToWindow remove it before posting, so at most one copy is queued.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (prepared) {
                mVideoPlayerControllerView.setProgress(videoView.getCurrentPosition(), videoView.getDuration(), bufferPercent);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.demand_video_player_layout, this);
        new VideoPlayerView_ViewBinding(this);
        // Created in code rather than in the layout.
        videoView = new VideoView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Inserted at index 0 so it is drawn beneath the overlays that the layout put in the same
        // container.
        mVideoContainer.addView(videoView, 0, lp);
        mVideoContainer.setOnClickListener(v -> toggleController());
        videoView.setOnPreparedListener(this::onPrepared);
        videoView.setOnCompletionListener(mp -> onCompletion());
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // the completion listener is not called.
        videoView.setOnErrorListener((mp, what, extra) -> {
            setPlayState(PlayState.ERROR);
            return true;
        });
        // Shows the spinner while playback rebuffers; returning false leaves the event unconsumed.
        videoView.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mProgressBar.setVisibility(View.VISIBLE);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mProgressBar.setVisibility(View.GONE);
            }
            return false;
        });
        mVideoPlayerControllerView.setControllerListener(new VideoPlayerControllerView.ControllerListener() {
            @Override
            public void onPlayPauseClick() {
                // Any state other than PLAY counts as not playing. From LOADING or PREPARE_LOAD,
                // resume does nothing, but the controller is still shown.
                if (playState == PlayState.PLAY) {
                    pause();
                } else {
                    resume();
                }
                showController();
            }

            @Override
            public void onNextClick() {
                playNext();
            }

            @Override
            public void onFullScreenClick() {
                if (eventListener != null) {
                    eventListener.onFullScreenClick();
                }
            }

            @Override
            public void onClearClick() {
                // Opens or closes the quality panel; the label that triggers it is hidden outside
                // full screen.
                clearSelectView.setVisibility(clearSelectView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSeekTo(int progress, int max) {
                if (prepared && max > 0) {
                    // Scales the bar fraction to milliseconds with long math: 250 of 1000 on a
                    // 200000 ms video seeks to 50000 ms. Before onPrepared the seek is dropped,
                    // but the controller is still shown.
                    videoView.seekTo((int) ((long) videoView.getDuration() * progress / max));
                }
                showController();
            }
        });
        mVideoVolumeView.setVisibility(View.GONE);
        mVideoBrightnessView.setVisibility(View.GONE);
        mVideoChangeProgressView.setVisibility(View.GONE);
        clearSelectView.setVisibility(View.GONE);
        errorReflushLl.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        // Starts in inline mode and paints the default MIDDLE quality label before any caller
        // configures the view.
        setFullScreen(false);
        updateQualityViews();
    }

    public void setCallback(VideoPlayerCallback callback) {
        this.callback = callback;
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        eventListener = listener;
    }

    /**
     * The big play button resumes from PAUSE and otherwise restarts the current item; with index
     * -1 (nothing set up), play rejects it and nothing happens.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.videoControllerView) {
            toggleController();
        } else if (id == R.id.iv_video_play_btn) {
            if (playState == PlayState.PAUSE) {
                resume();
            } else {
                play(index);
            }
        } else if (id == R.id.video_play_back_img) {
            if (callback != null) {
                callback.onExit();
            }
        } else if (id == R.id.up_video_iv) {
            // Previous only exists above index 0; at 0 the tap is ignored.
            if (index > 0) {
                play(index - 1);
            }
        } else if (id == R.id.next_video_iv) {
            playNext();
        } else if (id == R.id.error_reflush_ll) {
            play(index);
        } else if (id == R.id.clear_super_tx) {
            selectQuality(VideoQuality.HIGH);
        } else if (id == R.id.clear_high_tx) {
            selectQuality(VideoQuality.MIDDLE);
        } else if (id == R.id.clear_default_tx) {
            selectQuality(VideoQuality.LOW);
        }
    }

    /**
     * 设置播放列表并从 position 开始播放
     */
    public void setUp(List<String> urlList, int position) {
        // The URLs are copied into this view's own list, so later changes to the caller's list do
        // not affect playback. A null list leaves it empty, and play then returns without starting
        // anything.
        urls.clear();
        if (urlList != null) {
            urls.addAll(urlList);
        }
        play(position);
    }

    public void play(int position) {
        // An out-of-range position is ignored, leaving the current item and state untouched.
        if (position < 0 || position >= urls.size()) {
            return;
        }
        index = position;
        prepared = false;
        bufferPercent = 0;
        errorReflushLl.setVisibility(View.GONE);
        mVideoPlayerControllerView.resetProgress();
        // Next and previous show only where a neighbour exists: with 3 urls, index 0 shows only
        // next and index 2 only previous.
        mVideoPlayerControllerView.setNextVisible(index < urls.size() - 1);
        upVideoIv.setVisibility(index > 0 ? View.VISIBLE : View.GONE);
        nextVideoIv.setVisibility(index < urls.size() - 1 ? View.VISIBLE : View.GONE);
        // PREPARE_LOAD shows the spinner while the source is set. start before preparation makes
        // VideoView begin once prepared, so the state moves to LOADING until onPrepared reports
        // PLAY.
        setPlayState(PlayState.PREPARE_LOAD);
        videoView.setVideoURI(Uri.parse(urls.get(index)));
        videoView.start();
        setPlayState(PlayState.LOADING);
    }

    private void playNext() {
        if (index < urls.size() - 1) {
            play(index + 1);
        }
    }

    private void onPrepared(MediaPlayer mp) {
        prepared = true;
        // Buffer updates can only be hooked once a MediaPlayer exists, so bufferPercent stays 0
        // until then.
        mp.setOnBufferingUpdateListener((player, percent) -> bufferPercent = percent);
        // If the user paused while loading, the video is held paused and the state stays PAUSE
        // instead of becoming PLAY.
        if (playState == PlayState.PAUSE) {
            videoView.pause();
        } else {
            setPlayState(PlayState.PLAY);
        }
        showController();
    }

    private void onCompletion() {
        // FINISH is reported first, and then the next item starts if there is one; on the last
        // item the state stays FINISH and the play button appears.
        setPlayState(PlayState.FINISH);
        if (index < urls.size() - 1) {
            playNext();
        }
    }

    public void pause() {
        // Ignored when nothing is playing or loading, so a finished, stopped or failed item never
        // turns into PAUSE.
        if (playState == PlayState.STOP || playState == PlayState.FINISH || playState == PlayState.ERROR) {
            return;
        }
        videoView.pause();
        setPlayState(PlayState.PAUSE);
    }

    public void resume() {
        if (playState == PlayState.PAUSE) {
            videoView.start();
            // A resume before preparation returns to LOADING, so the progress loop starts only
            // when onPrepared sets PLAY.
            setPlayState(prepared ? PlayState.PLAY : PlayState.LOADING);
        } else if (playState == PlayState.FINISH || playState == PlayState.STOP || playState == PlayState.ERROR) {
            // From an ended state, resume restarts the current item from the beginning.
            play(index);
        }
    }

    public void stop() {
        videoView.stopPlayback();
        prepared = false;
        setPlayState(PlayState.STOP);
    }

    public PlayState getPlayState() {
        return playState;
    }

    public int getIndex() {
        return index;
    }

    public int getUrlCount() {
        return urls.size();
    }

    /**
     * The back button shows only in full screen, and leaving full screen also closes the quality
     * panel.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        mVideoPlayBackImg.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        mVideoPlayerControllerView.setFullScreen(fullScreen);
        if (!fullScreen) {
            clearSelectView.setVisibility(View.GONE);
        }
    }

    private void selectQuality(VideoQuality quality) {
        this.quality = quality;
        updateQualityViews();
        clearSelectView.setVisibility(View.GONE);
    }

    private void updateQualityViews() {
        // The selected quality's text gets the highlight colour and the other two the grey one;
        // the controller label gets the matching string.
        int selected = getResources().getColor(R.color.color_35AEB6);
        int normal = getResources().getColor(R.color.color_D1D1D1);
        clearSuperTx.setTextColor(quality == VideoQuality.HIGH ? selected : normal);
        clearHighTx.setTextColor(quality == VideoQuality.MIDDLE ? selected : normal);
        clearDefaultTx.setTextColor(quality == VideoQuality.LOW ? selected : normal);
        int text = quality == VideoQuality.HIGH ? R.string.clear_super
                : quality == VideoQuality.MIDDLE ? R.string.clear_high : R.string.clear_default;
        mVideoPlayerControllerView.setClearText(getResources().getString(text));
    }

    private void setPlayState(PlayState state) {
        playState = state;
        // Each overlay follows from the state alone: the spinner for PREPARE_LOAD and LOADING, the
        // play button for PAUSE and FINISH, the error panel for ERROR. LOADING counts as playing
        // for the pause icon.
        mProgressBar.setVisibility(state == PlayState.PREPARE_LOAD || state == PlayState.LOADING ? View.VISIBLE : View.GONE);
        mVideoPlayButton.setVisibility(state == PlayState.PAUSE || state == PlayState.FINISH ? View.VISIBLE : View.GONE);
        errorReflushLl.setVisibility(state == PlayState.ERROR ? View.VISIBLE : View.GONE);
        mVideoPlayerControllerView.setPlaying(state == PlayState.PLAY || state == PlayState.LOADING);
        // Removed on every change, so the loop runs only while the state is PLAY.
        handler.removeCallbacks(progressRunnable);
        if (state == PlayState.PLAY) {
            handler.post(progressRunnable);
        }
        // Called after the views update, for every state, including a repeat of the current one.
        if (eventListener != null) {
            eventListener.onStateChanged(state);
        }
    }

    private void toggleController() {
        if (mVideoPlayerControllerView.getVisibility() == View.VISIBLE) {
            hideController();
        } else {
            showController();
        }
    }

    private void showController() {
        // A pending hide is cancelled first, so each show restarts the countdown instead of
        // stacking timers.
        handler.removeCallbacks(hideControllerRunnable);
        mVideoPlayerControllerView.setVisibility(View.VISIBLE);
        // Shows the back button again in full screen; hideController never hides it.
        if (fullScreen) {
            mVideoPlayBackImg.setVisibility(View.VISIBLE);
        }
        if (eventListener != null) {
            eventListener.onControllerVisibilityChanged(true);
        }
        handler.postDelayed(hideControllerRunnable, CONTROLLER_TIMEOUT);
    }

    private void hideController() {
        handler.removeCallbacks(hideControllerRunnable);
        mVideoPlayerControllerView.setVisibility(View.GONE);
        // Hiding the bar also closes the quality panel.
        clearSelectView.setVisibility(View.GONE);
        if (eventListener != null) {
            eventListener.onControllerVisibilityChanged(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-parenting between containers detaches the view, and onDetachedFromWindow removes the
        // loop, so it is restarted here if playback is still in PLAY.
        if (playState == PlayState.PLAY) {
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing both runnables stops the handler from touching the view while it is off screen;
        // playback itself is not stopped here.
        handler.removeCallbacks(hideControllerRunnable);
        handler.removeCallbacks(progressRunnable);
        super.onDetachedFromWindow();
    }
}
