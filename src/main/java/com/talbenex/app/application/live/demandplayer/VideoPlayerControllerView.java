/*
 * Draws the bottom control bar of the on-demand player and turns user input into
 * ControllerListener calls, holding no playback state itself. Button taps arrive through onClick
 * and are mapped by view id. A seek is reported once, when the drag ends, as a fraction of the
 * bar's max. The owning player pushes state back through setters for the play icon, progress, next
 * button, quality label and full-screen mode. The dragging flag joins the two directions: while
 * the thumb is held, progress updates leave the seek bar alone.
 */
package com.talbenex.app.application.live.demandplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talbenex.app.application.R;

import java.util.Locale;

/**
 * 点播播放器底部控制栏：播放/暂停、进度（含缓冲）、时间、下一个、清晰度、全屏
 */
public class VideoPlayerControllerView extends FrameLayout {

    /**
     * Package-private view references used throughout the class; the constructor creates the
     * binding before touching any of them.
     */
    ImageView mFullScreenBtn;
    ImageView mPlayNextImg;
    TextView mPlayTimeText;
    TextView mTotalTimeText;
    ImageView mDemandPlayPauseIv;
    SeekBar mSeekBar;
    ProgressBar mCacheProgressBar;
    View mControllerBar;
    TextView mClearText;

    private ControllerListener controllerListener;
    /**
     * True from touch start to touch stop on the seek bar; setProgress then skips moving the thumb
     * so the periodic updates do not fight the drag.
     */
    private boolean dragging;

    /**
     * 控制栏按钮回调
     */
    public interface ControllerListener {
        void onPlayPauseClick();

        void onNextClick();

        void onFullScreenClick();

        void onClearClick();

        /**
         * 拖动进度条结束，progress 为 0..max
         */
        void onSeekTo(int progress, int max);
    }

    /**
     * 只关心动画结束时使用
     */
    public static class AnimationEndListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        /**
         * Empty here so a subclass only needs to override this one callback.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    public VideoPlayerControllerView(Context context) {
        this(context, null);
    }

    public VideoPlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.demand_video_controller_layout, this);
        // Created right after inflation and before any view field is used below.
        new VideoPlayerControllerView_ViewBinding(this);
        // The bar counts in thousandths of the duration; setProgress and onSeekTo both rely on
        // this scale.
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports progress together with max so the receiver can scale it: 250 of 1000 on
                // a 120000 ms video means 30000 ms.
                dragging = false;
                if (controllerListener != null) {
                    controllerListener.onSeekTo(seekBar.getProgress(), seekBar.getMax());
                }
            }
        });
    }

    public void setControllerListener(ControllerListener listener) {
        controllerListener = listener;
    }

    /**
     * Does nothing without a listener; ids other than the four buttons fall through with no
     * action.
     */
    public void onClick(View view) {
        if (controllerListener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.demand_play_pause_iv) {
            controllerListener.onPlayPauseClick();
        } else if (id == R.id.play_next_img) {
            controllerListener.onNextClick();
        } else if (id == R.id.full_screen_btn) {
            controllerListener.onFullScreenClick();
        } else if (id == R.id.demand_clear_tx) {
            controllerListener.onClearClick();
        }
    }

    public void setPlaying(boolean playing) {
        mDemandPlayPauseIv.setImageResource(playing ? R.mipmap.video_pause : R.mipmap.video_play);
    }

    /**
     * 刷新进度，时间单位毫秒，缓冲为百分比
     */
    public void setProgress(int position, int duration, int bufferPercent) {
        // With a duration of 0 or less, the bar, buffer and total time stay as they were, but the
        // elapsed text still updates.
        if (duration > 0) {
            if (!dragging) {
                // Long math keeps 1000 * position from overflowing int on long videos: 90000 ms of
                // 180000 ms gives 500, the midpoint.
                mSeekBar.setProgress((int) (1000L * position / duration));
            }
            // Scales a 0..100 percent to the buffer bar's own max; 40 percent with max 200 gives
            // 80.
            mCacheProgressBar.setProgress(bufferPercent * mCacheProgressBar.getMax() / 100);
            mTotalTimeText.setText(formatTime(duration));
        }
        mPlayTimeText.setText(formatTime(position));
    }

    public void resetProgress() {
        mSeekBar.setProgress(0);
        mCacheProgressBar.setProgress(0);
        mPlayTimeText.setText(formatTime(0));
        mTotalTimeText.setText(formatTime(0));
    }

    public void setNextVisible(boolean visible) {
        mPlayNextImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setClearText(CharSequence text) {
        mClearText.setText(text);
    }

    /**
     * The quality label is visible only in full screen, and the button image switches between the
     * two drawables.
     */
    public void setFullScreen(boolean fullScreen) {
        mClearText.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        mFullScreenBtn.setImageResource(fullScreen ? R.drawable.jc_shrink : R.drawable.jc_video_pen);
    }

    /**
     * Truncates to whole seconds and omits hours below one hour: 3725000 ms gives 1:02:05 and
     * 65000 ms gives 01:05. Locale.US keeps ASCII digits whatever the device locale.
     */
    static String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
