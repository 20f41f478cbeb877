/*
 * Puts an NEVideoView, with a cover image above it and a controller, into a given container and
 * plays one of three quality streams of a live broadcast. setStreamUrls picks the starting stream,
 * and the controller's quality and full-screen callbacks switch streams or the activity's
 * orientation. playbackState is a simple state value updated by the player callbacks and by start,
 * stop, onLiveEnded and setState, and start refuses to run once the live has ended.
 */
package com.talbenex.app.application.live.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

/**
 * 直播详情页的直播播放器：在给定容器里放入 NEVideoView + 控制栏 + 封面，
 * 支持标清/高清/超清切换与横竖屏切换
 */
public class VideoPlayerManager {

    private static final String TAG = "VideoPlayerManager";

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_LIVE_ENDED = 5;
    // 移动网络下停止播放，等待用户确认
    public static final int STATE_WAIT_CONFIRM = 6;

    /**
     * 当前播放状态，见 STATE_*
     */
    public int playbackState = STATE_IDLE;
    /**
     * 本次直播是否已提示过移动网络流量
     */
    public boolean mobileDataPromptShown = false;

    private final Context context;
    private final NEVideoView videoView;
    private final NEMediaController mediaController;
    private final ImageView coverView;
    private PlayerListener playerListener;
    private String lowStreamUrl, normalStreamUrl, highStreamUrl;
    private String currentUrl;
    private boolean fullScreen;

    public VideoPlayerManager(Context context, ViewGroup container) {
        this.context = context;
        videoView = new NEVideoView(context);
        // The video goes in at index 0 and the cover at index 1, so the cover covers the video
        // until preparation hides it.
        container.addView(videoView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(coverView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mediaController = new NEMediaController(context, true);
        videoView.setMediaType("livestream");
        videoView.setBufferStrategy(1);
        videoView.setHardwareDecoder(false);
        videoView.setPauseInBackground(true);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(mp -> {
            playbackState = STATE_PLAYING;
            coverView.setVisibility(ImageView.GONE);
        });
        videoView.setOnCompletionListener(mp -> playbackState = STATE_STOPPED);
        // Returning true reports the error as handled to the view's own listener, which passes
        // that result back to the system player.
        videoView.setOnErrorListener((mp, what, extra) -> {
            playbackState = STATE_STOPPED;
            return true;
        });
        // onFullScreenChanged reports the last value given to setFullScreen, not the controller's
        // visibility.
        mediaController.setOnShownListener(new VisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isShow) {
                if (playerListener != null) {
                    playerListener.onFullScreenChanged(fullScreen);
                }
            }

            @Override
            public void onHidden() {
                if (playerListener != null) {
                    playerListener.onHidden();
                }
            }
        });
        mediaController.setFullScreenListener(new NEMediaController.FullScreenListener() {
            @Override
            public void onExitFullScreen() {
                // Orientation is only requested when the context is an Activity; other contexts
                // ignore the full-screen buttons.
                if (context instanceof Activity) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            @Override
            public void onEnterFullScreen() {
                if (context instanceof Activity) {
                    ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        // Default, high and super choices map to the low, normal and high URLs respectively.
        mediaController.setSlectClearStreamListener(new NEMediaController.SelectClearStreamListener() {
            @Override
            public void onDefaultSelected() {
                switchStream(lowStreamUrl);
            }

            @Override
            public void onHighSelected() {
                switchStream(normalStreamUrl);
            }

            @Override
            public void onSuperSelected() {
                switchStream(highStreamUrl);
            }
        });
        mediaController.setScreenState(PlayerScreenMode.NORMAL);
    }

    /**
     * 三路流地址：标清 low、高清 normal、超清 high；默认播放 normal，没有时先 low 后 high
     */
    public void setStreamUrls(String lowStreamUrl, String normalStreamUrl, String highStreamUrl) {
        this.lowStreamUrl = lowStreamUrl;
        this.normalStreamUrl = normalStreamUrl;
        this.highStreamUrl = highStreamUrl;
        // Only the first non-empty URL in the order normal, low, high becomes current, with the
        // controller marked HIGH, NORMAL or SUPER to match; with all three empty, currentUrl and
        // the controller are left as they were.
        StreamLevel level = StreamLevel.NONE;
        if (!TextUtils.isEmpty(normalStreamUrl)) {
            currentUrl = normalStreamUrl;
            level = StreamLevel.HIGH;
        } else if (!TextUtils.isEmpty(lowStreamUrl)) {
            currentUrl = lowStreamUrl;
            level = StreamLevel.NORMAL;
        } else if (!TextUtils.isEmpty(highStreamUrl)) {
            currentUrl = highStreamUrl;
            level = StreamLevel.SUPER;
        }
        if (level != StreamLevel.NONE) {
            mediaController.setClearStreamState(level);
        }
    }

    private void switchStream(String url) {
        // An empty URL or the one already playing is ignored, so picking the current quality does
        // not restart the stream.
        if (TextUtils.isEmpty(url) || url.equals(currentUrl)) {
            return;
        }
        currentUrl = url;
        // Releasing clears the view's prepared flag, which makes start set the new path.
        videoView.releaseVideo();
        start();
    }

    public void start() {
        // Does nothing without a URL or after onLiveEnded, until setState moves the state away
        // from STATE_LIVE_ENDED.
        if (TextUtils.isEmpty(currentUrl) || playbackState == STATE_LIVE_ENDED) {
            return;
        }
        AbsNimLog.i(TAG, "start " + currentUrl);
        // The path is set again only when the view is not prepared or holds another URL; otherwise
        // this just resumes the prepared stream.
        if (!videoView.isPrepared() || !currentUrl.equals(videoView.getVideoPath())) {
            playbackState = STATE_PREPARING;
            videoView.setVideoPath(currentUrl);
        }
        // Called right after setVideoPath too; the system VideoView defers a start until
        // preparation ends.
        videoView.start();
    }

    public void stop() {
        videoView.releaseVideo();
        // The ended and waiting-for-confirmation states survive a stop, so later start calls still
        // see them.
        if (playbackState != STATE_LIVE_ENDED && playbackState != STATE_WAIT_CONFIRM) {
            playbackState = STATE_STOPPED;
        }
    }

    public void setState(int state) {
        playbackState = state;
    }

    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        mediaController.setScreenState(fullScreen ? PlayerScreenMode.FULL_SCREEN : PlayerScreenMode.NORMAL);
    }

    public void setCoverImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).into(coverView);
        // The cover is shown only when nothing is playing, so loading one mid-playback does not
        // hide the video.
        if (playbackState != STATE_PLAYING) {
            coverView.setVisibility(ImageView.VISIBLE);
        }
    }

    /**
     * 直播结束：停止播放并显示封面
     */
    public void onLiveEnded() {
        // Releases first, then sets the state, so no later callback from this stream overwrites
        // STATE_LIVE_ENDED through start.
        videoView.releaseVideo();
        playbackState = STATE_LIVE_ENDED;
        coverView.setVisibility(ImageView.VISIBLE);
    }
}
