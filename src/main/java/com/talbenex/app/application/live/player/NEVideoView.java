/*
 * Wraps the system VideoView in a FrameLayout and exposes it through the controller interface that
 * NEMediaController drives. The prepared listener installed in init captures the MediaPlayer, sets
 * the prepared flag and hooks buffering updates, then enables the controller and calls the outer
 * listener. Outer prepared, completion and error listeners are chained after this internal
 * handling. The prepared, paused and buffer-percentage fields are the state the controller reads
 * back.
 */
package com.talbenex.app.application.live.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

/**
 * 直播/点播播放视图：包装系统 VideoView，供 NEMediaController 控制
 */
public class NEVideoView extends FrameLayout implements NEMediaController.MediaPlayerControl {

    private static final String TAG = "NEVideoView";

    private VideoView videoView;
    private NEMediaController mediaController;
    private View bufferingIndicator;
    private MediaPlayer mediaPlayer;
    // 缓冲策略：1 直播低延时，3 点播（系统播放器不区分，仅记录）
    private int bufferStrategy;
    private String mediaType = "livestream";
    private boolean hardwareDecoder;
    private boolean pauseInBackground;
    private boolean paused;
    private boolean prepared;
    private int bufferPercentage;
    private String videoPath;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public NEVideoView(Context context) {
        super(context);
        init(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Runs before any outer prepared listener, so callers see prepared already true and the
        // controller already enabled.
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            prepared = true;
            showBuffering(false);
            // The stored percentage is what getBufferPercentage hands to the controller.
            mp.setOnBufferingUpdateListener((player, percent) -> bufferPercentage = percent);
            // Buffering start and end toggle the indicator; returning false reports the info event
            // as not handled.
            mp.setOnInfoListener((player, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    showBuffering(true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    showBuffering(false);
                }
                return false;
            });
            if (mediaController != null) {
                mediaController.setEnabled(true);
                mediaController.updatePausePlay();
                mediaController.show();
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            // Clears the paused flag so the controller's play/pause button is redrawn from a
            // stopped, not paused, state.
            paused = false;
            if (mediaController != null) {
                mediaController.updatePausePlay();
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        // The error is logged and the indicator hidden before the outer listener decides; without
        // one, false is returned.
        videoView.setOnErrorListener((mp, what, extra) -> {
            AbsNimLog.e(TAG, "play error what=" + what + " extra=" + extra);
            showBuffering(false);
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setBufferStrategy(int bufferStrategy) {
        this.bufferStrategy = bufferStrategy;
    }

    public void setMediaController(NEMediaController controller) {
        // The previous controller is hidden before being replaced.
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            // The parent at call time becomes the anchor, so calling this before the view is
            // attached anchors the controller to the view itself.
            View anchor = getParent() instanceof View ? (View) getParent() : this;
            mediaController.setAnchorView(anchor);
            // 控制栏浮在视频之上（不使用弹窗）
            if (mediaController.getParent() == null) {
                // Added after the VideoView, so it draws above the video; a controller that
                // already has a parent is not added again.
                addView(mediaController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            // Disabled until preparation finishes; the prepared listener enables it later.
            mediaController.setEnabled(prepared);
        }
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
        this.hardwareDecoder = hardwareDecoder;
    }

    public void setPauseInBackground(boolean pauseInBackground) {
        this.pauseInBackground = pauseInBackground;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        // A new path clears prepared and the buffer percentage and shows the indicator until the
        // prepared listener hides it.
        prepared = false;
        bufferPercentage = 0;
        showBuffering(true);
        videoView.setVideoURI(Uri.parse(path));
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    @Override
    public void start() {
        paused = false;
        videoView.start();
        if (mediaController != null) {
            mediaController.markPlaying();
            mediaController.updatePausePlay();
        }
    }

    @Override
    public void pause() {
        // The paused flag is set even when the player cannot pause.
        if (videoView.canPause()) {
            videoView.pause();
        }
        paused = true;
        if (mediaController != null) {
            mediaController.updatePausePlay();
        }
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * 停止并释放播放器
     */
    public void releaseVideo() {
        // Also resets prepared and paused, so a later start from a caller must set the path again.
        videoView.stopPlayback();
        mediaPlayer = null;
        prepared = false;
        paused = false;
        showBuffering(false);
    }

    @Override
    public int getDuration() {
        // Returns -1 until prepared, and getCurrentPosition returns 0.
        return prepared ? videoView.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? videoView.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        videoView.seekTo((int) pos);
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean canPause() {
        return videoView.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        // A livestream media type never allows seeking, whatever the player reports; the same
        // holds for forward seeking.
        return !"livestream".equals(mediaType) && videoView.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return !"livestream".equals(mediaType) && videoView.canSeekForward();
    }

    @Override
    public boolean isHardwareDecoding() {
        return hardwareDecoder;
    }

    @Override
    public void takeSnapshot() {
        // 系统播放器不支持截图
        AbsNimLog.i(TAG, "snapshot not supported");
    }

    @Override
    public void setScalingMode(int mode) {
        // The mode argument is ignored; only a new layout pass is requested.
        requestLayout();
    }

    @Override
    public boolean isScalingSupported() {
        return true;
    }

    @Override
    public void setMuted(boolean mute) {
        // Once prepared, only this player's volume changes; before that, the system music stream
        // is muted or unmuted instead.
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        } else {
            AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        mute ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
            }
        }
    }

    @Override
    public String getMediaType() {
        return mediaType;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch is consumed; only a finger lift on a prepared video with a controller
        // toggles the controls.
        if (ev.getAction() == MotionEvent.ACTION_UP && prepared && mediaController != null) {
            mediaController.toggleVisibility();
        }
        return true;
    }
}
