/*
 * Drives an on-screen playback control bar for a MediaPlayerControl. It finds the play/pause,
 * mute, full-screen, snapshot, seek bar and clarity views by id and attaches listeners, and each
 * click goes to the player or to a registered listener. Showing the bar starts a handler loop of
 * MSG_PROGRESS ticks that poll the player about once a second to move the seek bar and time
 * labels. Showing also posts a runnable that slides the bar out after a timeout. The controls come
 * from XML inflation, or from setAnchorView on the code-built path. Most handlers call the player
 * without a null check, so setMediaPlayer is expected before the controls are used.
 */
package com.talbenex.app.application.live.player;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talbenex.app.application.R;
import com.talbenex.app.application.live.demandplayer.VideoPlayerControllerView;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

public class NEMediaController extends FrameLayout{
    private static final String TAG = "NEMediaController";

    /**
     * Auto-hide delay in milliseconds (3 * 1000 = 3000) used by show() and by most click handlers.
     */
    private static final int DEFAULT_TIMEOUT = 3 * 1000;
    /**
     * Message codes for the handler: MSG_HIDE runs hide(), and MSG_PROGRESS runs one progress
     * tick.
     */
    private static final int MSG_HIDE = 1;
    private static final int MSG_PROGRESS = 2;

    /**
     * Scaling-mode codes passed through to MediaPlayerControl.setScalingMode; only FILL, the
     * default, and FIT are ever assigned in this class.
     */
    public static final int VIDEO_SCALE_FIT = 0;
    public static final int VIDEO_SCALE_FILL = 1;
    public static final int VIDEO_SCALE_CROP = 2;
    public static final int VIDEO_SCALE_ORIGIN = 3;

    /**
     * Bottom bar that show and hide animate; it is set by initControllerView, so it is null until
     * a layout has been bound.
     */
    RelativeLayout bottomLayout;

    private Context context;
    /**
     * True only for the XML constructor, which inflates the layout straight into this view; while
     * false, setAnchorView inflates it and puts it in the popup window.
     */
    private boolean inflated = false;
    private MediaPlayerControl mPlayer;
    private ImageView playPauseView;
    private ProgressBar progressBar;
    private ImageView muteView;
    /**
     * Local mute flag flipped by the mute button and re-applied in setMediaPlayer; the player is
     * never asked for its mute state.
     */
    private boolean muted = false;
    /**
     * Local pause flag; updatePausePlay reads the player's isPaused instead, so this flag mainly
     * decides the initial icon in initControllerView.
     */
    private boolean paused = false;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private ImageView fullScreenView;
    private ImageView snapshotView;
    private PopupWindow popupWindow;
    private int animationStyle;
    private View anchorView;
    /**
     * When true, dragging seeks (debounced) while the thumb moves; when false, one seek is sent
     * when the thumb is released.
     */
    private boolean instantSeeking = true;
    private boolean fullScreen = false;
    private VisibilityListener shownListener;
    private SelectClearStreamListener clearStreamListener;
    private FullScreenListener fullScreenListener;
    LinearLayout clearSelectLayout;
    private TextView liveClearView;
    private TextView defaultClearView;
    private TextView highClearView;
    private int scalingMode = VIDEO_SCALE_FILL;
    /**
     * Duration in ms cached by the last updateProgress call; seek positions are computed from it,
     * so it stays 0 until a progress tick has run.
     */
    private long duration;
    private TextView superClearView;
    private TextView fileNameView;
    private String fileName;
    /**
     * True while the bar is shown; each MSG_PROGRESS tick schedules the next one only while this
     * holds.
     */
    private boolean progressEnabled;
    /**
     * Set while the user holds the seek thumb, so progress ticks don't overwrite the thumb
     * position.
     */
    private boolean isDragging;


    private PlayerScreenMode screenMode = PlayerScreenMode.NORMAL;

    private int currentStream = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so hide and
     * the progress ticks run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;

            switch (msg.what) {
                case MSG_HIDE:
                    hide();
                    break;
                case MSG_PROGRESS:
                    pos = updateProgress();
                    // The progress loop continues only while the user is not dragging and
                    // progressEnabled is true (the bar is shown); otherwise it stops until a new
                    // MSG_PROGRESS is sent.
                    if (!isDragging && progressEnabled) {
                        msg = obtainMessage(MSG_PROGRESS);
                        // Aims the next tick at the next whole second of playback: at position
                        // 12340 ms the delay is 1000 - 340 = 660 ms, so the labels change near
                        // second boundaries. With no player, updateProgress returns 0 and the
                        // delay is a full 1000 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePausePlay();
                    }
                    break;
            }
        }
    };

    /**
     * Pending debounced seek; it is replaced on every drag step, so only the last position within
     * 200 ms reaches the player.
     */
    private Runnable seekRunnable;

    /**
     * Toggles mute on the player and swaps the icon; mute01 marks muted and mute02 unmuted.
     */
    private OnClickListener muteClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if(!muted) {
                muteView.setImageResource(R.drawable.nemediacontroller_mute01);
                mPlayer.setMuted(true);
                muted = true;
            } else {
                muteView.setImageResource(R.drawable.nemediacontroller_mute02);
                mPlayer.setMuted(false);
                muted = false;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Non-focusable popup with no background that is dismissed on outside touch; it gets its
     * content only in setAnchorView on the code-built path.
     */
    private void initPopupWindow(){
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        animationStyle = android.R.style.Animation;
    }

    @Override
    public void onFinishInflate() {

        AbsNimLog.d(TAG, "FinishInflate");
        if (rootView != null) {
            initControllerView(rootView);
        }

        super.onFinishInflate();
    }

    /**
     * Right after super() this view has no children, so the lookups find nothing and binding waits
     * for setAnchorView. The popup is created because inflated starts false and initContext
     * returns true.
     */
    public NEMediaController(Context context) {
        super(context);
        AbsNimLog.d(TAG, "NEMediaController2");
        this.rootView = this;
        initControllerView(this);
        if (!inflated && initContext(context)) {
            initPopupWindow();
        }
    }

    /**
     * This takes the popup branch, as inflated starts false and initContext returns true; the tag
     * is only stored.
     */
    public NEMediaController(Context context, boolean tag) {
        super(context);
        this.rootView = this;
        this.tagged = tag;
        if (!inflated && initContext(context)) {
            initPopupWindow();
        }else {
            AbsNimLog.d(TAG, "NEMediaController tag");
            initControllerView(rootView);
        }
    }

    /**
     * XML constructor: it marks the view as inflated and inflates the controller layout into
     * itself, so setAnchorView skips the popup path.
     */
    public NEMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        AbsNimLog.d(TAG, "NEMediaController1");
        this.rootView = this;
        inflated = true;
        initContext(context);
        LayoutInflater.from(context).inflate(R.layout.live_video_controller_layout, this);
    }

    /**
     * Stores the context and returns true in every case; the constructors use the result as their
     * popup-setup condition.
     */
    private boolean initContext(Context context) {

        this.context = context;
        return true;
    }

    /**
     * Looks up each control under v by id and attaches the listeners, null-checking most of the
     * lookups. It may run more than once (setAnchorView calls it twice on the popup path), and
     * each run re-fetches the views and re-attaches the same listeners.
     */
    private void initControllerView(View v) {
        AbsNimLog.d(TAG, "initControllerView");

        mRootLayout = (RelativeLayout) v.findViewById(R.id.live_video_root_rl);
        bottomLayout = (RelativeLayout) v.findViewById(R.id.video_bottom_rl);
        clearSelectLayout = (LinearLayout) v.findViewById(R.id.clear_select_view);

        playPauseView = (ImageView) v.findViewById(R.id.play_pause_iv);
        if (playPauseView != null) {
            // With paused set, the icon shows play and the player is paused again; this
            // dereferences mPlayer, so the player must already be set whenever paused is true.
            if (paused) {
                playPauseView.setImageResource(R.mipmap.video_play);
                mPlayer.pause();
            } else {
                playPauseView.setImageResource(R.mipmap.video_pause);
            }
            playPauseView.requestFocus();
            playPauseView.setOnClickListener(playPauseClickListener);
        }


        fullScreenView = (ImageView) v.findViewById(R.id.full_screnn_iv);
        if (fullScreenView != null) {
            fullScreenView.requestFocus();
            fullScreenView.setOnClickListener(fullScreenClickListener);
        }
        snapshotView = (ImageView) v.findViewById(R.id.snapShot);
        if (snapshotView != null) {
            snapshotView.requestFocus();
            snapshotView.setOnClickListener(snapshotClickListener);
        }

        muteView = (ImageView) v.findViewById(R.id.video_player_mute);
        if (muteView != null) {
            muteView.setOnClickListener(muteClickListener);
        }

        progressBar = (SeekBar) v.findViewById(R.id.mediacontroller_seekbar);
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekBarListener);
                seeker.setThumbOffset(1);
            }
            // Progress is kept in thousandths of the duration, so 1000 means the end;
            // updateProgress and the seek math both use this scale.
            progressBar.setMax(1000);
        }

        liveClearView = (TextView) v.findViewById(R.id.live_clear_tx);
        highClearView= (TextView) v.findViewById(R.id.clear_high_tx);
        defaultClearView= (TextView) v.findViewById(R.id.clear_default_tx);
        superClearView= (TextView) v.findViewById(R.id.clear_super_tx);
        totalTimeView = (TextView) v.findViewById(R.id.mediacontroller_time_total);
        currentTimeView = (TextView) v.findViewById(R.id.mediacontroller_time_current);

        // The four clarity views are bound only once a layout containing them has been inflated.
        if (liveClearView != null) {
            liveClearView.setOnClickListener(clearClickListener);
            highClearView.setOnClickListener(clearClickListener);
            defaultClearView.setOnClickListener(clearClickListener);
            superClearView.setOnClickListener(clearClickListener);
        }
    }



    /**
     * Tapping the clarity label opens the option panel. Choosing an option recolors the views,
     * tells the listener and restarts the bar's hide timer.
     */
    private OnClickListener clearClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.live_clear_tx:
                    showClearSelectWithTimeout(DEFAULT_TIMEOUT);
                    showWithTimeout(DEFAULT_TIMEOUT);
                    break;
                case R.id.clear_default_tx:
                    setClearStreamState(StreamLevel.NORMAL);
                    if(clearStreamListener!=null) {
                        clearStreamListener.onDefaultSelected();
                    }
                    showWithTimeout(DEFAULT_TIMEOUT);
                    break;
                case R.id.clear_high_tx:
                    setClearStreamState(StreamLevel.HIGH);
                    if(clearStreamListener!=null) {
                        clearStreamListener.onHighSelected();
                    }
                    showWithTimeout(DEFAULT_TIMEOUT);
                    break;
                case R.id.clear_super_tx:
                    setClearStreamState(StreamLevel.SUPER);
                    if(clearStreamListener!=null) {
                        clearStreamListener.onSuperSelected();
                    }
                    showWithTimeout(DEFAULT_TIMEOUT);
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private OnClickListener playPauseClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            togglePlayPause();
            showWithTimeout(DEFAULT_TIMEOUT);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /**
     * Flips between normal and full screen and notifies fullScreenListener; icon and clarity-label
     * changes come from setScreenState. The listener is called without a null check, so
     * setFullScreenListener must run before this button is used.
     */
    private OnClickListener fullScreenClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if(fullScreen){
                screenMode = PlayerScreenMode.NORMAL;
                fullScreen = false;
                fullScreenListener.onExitFullScreen();
            }else {
                screenMode = PlayerScreenMode.FULL_SCREEN;
                fullScreen = true;
                fullScreenListener.onEnterFullScreen();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Snapshots are refused for local audio and for hardware decoding. In those cases a
     * non-cancelable alert is shown whose OK button only records the click; otherwise the player
     * takes the snapshot.
     */
    private OnClickListener snapshotClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // getMediaType must not return null, since equals is called on its result; the strings
            // compared are localaudio and livestream.
            if(mPlayer.getMediaType().equals("localaudio")||mPlayer.isHardwareDecoding()){
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("注意");
                if(mPlayer.getMediaType().equals("localaudio")){
                    builder.setMessage("音频播放不支持截图！");
                }else if(mPlayer.isHardwareDecoding()){
                    builder.setMessage("硬件解码不支持截图！");
                }
                builder.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }else {
                mPlayer.takeSnapshot();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Keeps the bar up for an hour (60 * 60 * 1000 = 3600000 ms) while dragging, and drops
            // queued ticks so they don't move the thumb under the finger.
            showWithTimeout(60 * 60 * 1000);
            isDragging = true;
            handler.removeMessages(MSG_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {


            // Live streams ignore thumb moves; the release handler then snaps the thumb back to 0.
            if(mPlayer.getMediaType().equals("livestream")){
                return;
            }

            // Only user drags lead to a seek; the setProgress calls in updateProgress also arrive
            // here, with fromuser false.
            if (!fromuser) {
                return;
            }
            // Maps per-mille progress to ms using the cached duration: duration 120000 and
            // progress 250 give 30000 ms. The multiply is done in long arithmetic before the
            // division, so precision is kept.
            final long position = duration * progress / 1000L;
            final String timeText = formatTime(position);
            if (instantSeeking) {
                // Debounce: each new drag position cancels the pending seek, so a seek is sent
                // only once the thumb has rested for 200 ms.
                handler.removeCallbacks(seekRunnable);
                seekRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mPlayer.seekTo(position);
                    }
                };
                handler.postDelayed(seekRunnable, 200);
            }
            if (currentTimeView != null) {
                currentTimeView.setText(timeText);
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar bar) {
            // On release over a live stream, an alert is shown and the thumb goes back to 0.
            if(mPlayer.getMediaType().equals("livestream")){
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("注意");
                builder.setMessage("直播不支持seek操作");
                builder.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                progressBar.setProgress(0);
            }

            // Without instant seeking, the single seek happens here, from the thumb's final
            // position.
            if(!mPlayer.getMediaType().equals("livestream")) {
                if (!instantSeeking)
                    mPlayer.seekTo(duration * bar.getProgress() / 1000L);
            }

            // showWithTimeout posts an immediate tick, and the removal below drops it before it
            // runs. The loop therefore resumes 1 s after release, after isDragging is cleared, as
            // one tick chain.
            showWithTimeout(DEFAULT_TIMEOUT);
            handler.removeMessages(MSG_PROGRESS);
            isDragging = false;
            handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
            SensorsDataAutoTrackHelper.trackViewOnClick(bar);
        }
    };

    /**
     * Reads position and duration from the player, writes them to the bar and labels, and caches
     * the duration. It returns the position in ms, or 0 with no player or while dragging, and
     * leaves the views untouched in those cases.
     */
    private long updateProgress() {
        if (mPlayer == null || isDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (progressBar != null) {
            if (duration > 0) {
                // Example: position 45000 and duration 180000 give 1000 * 45000 / 180000 = 250.
                // The long factor keeps 1000 * position from overflowing int. A duration of 0 or
                // less leaves the thumb where it was.
                long pos = 1000L * position / duration;
                progressBar.setProgress( (int) pos);
            }
            final int percent = mPlayer.getBufferPercentage();
            // Scales the buffer percentage from 0-100 to the 0-1000 range, so 37% becomes 370.
            progressBar.setSecondaryProgress(percent*10);
        }
        this.duration = duration;
        // A duration of 0 or less shows --:--:-- in place of a time.
        if (totalTimeView != null && duration>0)
            totalTimeView.setText(formatTime(duration));
        else {
            totalTimeView.setText("--:--:--");
        }
        if (currentTimeView != null)
            currentTimeView.setText(formatTime(position));
        return position;
    }

    /**
     * Rounds to the nearest second, then splits into HH:MM:SS: 3725600 ms gives 3726 s, which
     * becomes 01:02:06. Hours don't wrap, and Locale.US keeps the digits ASCII.
     */
    private static String formatTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000.0 + 0.5);
        int seconds = totalSeconds%60;
        int minutes = (totalSeconds/60)%60;
        int hours = totalSeconds / 3600;
        return String.format(Locale.US, "%02d:%02d:%02d", hours,minutes,seconds).toString();
    }

    /**
     * Disables play/pause when the player reports it cannot pause, and never re-enables it. An
     * IncompatibleClassChangeError from the call is caught and ignored.
     */
    private void updatePauseEnabled() {
        try {
            if (playPauseView != null && !mPlayer.canPause()) {
                playPauseView.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
        }

    }

    /**
     * Decides from isPlaying, not from the paused flag. It mirrors the new state into the player's
     * setPaused and the local flag, so updatePausePlay, which reads isPaused, shows the right
     * icon.
     */
    private void togglePlayPause() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayer.setPaused(true);
            paused = true;
        } else {
            mPlayer.start();
            mPlayer.setPaused(false);
            paused = false;
        }
        updatePausePlay();
    }


    /**
     * Cancels the pending auto-hide and stops the progress loop, then slides the bar out if it is
     * on screen. GONE is set only when the animation ends, and the clarity panel is hidden as
     * well. onHidden fires even if the bar was already hidden.
     */
    public void hide() {
        AbsNimLog.d(TAG, "hide");

        bottomLayout.removeCallbacks(hideRunnable);
        // Queued ticks are not removed, so one more tick may still update the views before the
        // loop stops.
        progressEnabled = false;

        bottomLayout.clearAnimation();
        // isShown also needs each ancestor visible, so a bar under a hidden parent skips the
        // animation and keeps its own visibility.
        if (bottomLayout.isShown()) {

            Animation leaveFromBottom = AnimationUtils.loadAnimation(this.getContext(),R.anim.option_leave_from_bottom);
            leaveFromBottom.setAnimationListener(new VideoPlayerControllerView.AnimationEndListener(){
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    bottomLayout.setVisibility(View.GONE);
                    AbsNimLog.d(TAG,"GONE");
                }
            });
            bottomLayout.startAnimation(leaveFromBottom);
        }
        hideClearSelect();
        if (shownListener != null) {
            shownListener.onHidden();
        }
    }

/**
 * Slides the clarity panel out with the same animation as the bar, and sets it GONE only when the
 * animation ends.
 */
public void hideClearSelect() {
    clearSelectLayout.clearAnimation();
    if (clearSelectLayout.isShown()) {

        Animation leaveFromBottom = AnimationUtils.loadAnimation(this.getContext(),R.anim.option_leave_from_bottom);
        leaveFromBottom.setAnimationListener(new VideoPlayerControllerView.AnimationEndListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                clearSelectLayout.setVisibility(View.GONE);

            }
        });
        clearSelectLayout.startAnimation(leaveFromBottom);
    }
    }


    /**
     * Inflates the controller layout attached to this view; inflate with a root returns that root,
     * so the result is this view itself.
     */
    protected  View inflateController() {
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflate.inflate(R.layout.live_video_controller_layout, this);
    }

    /**
     * Only clears the local flag; the icon changes on the next updatePausePlay.
     */
    public void markPlaying() {
        paused = false;
    }

    public void reset() {
    }

    /**
     * On the code-built path, it replaces any children with a fresh layout, makes this view the
     * popup's full-width content and binds the controls. On either path it then binds again
     * against rootView; the anchor is only stored.
     */
    public void setAnchorView(View view) {
        anchorView = view;
        AbsNimLog.d(TAG, "setAnchorView");
        if (!inflated) {
            removeAllViews();
            rootView = inflateController();
            popupWindow.setContentView(rootView);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            initControllerView(rootView);
        }
        initControllerView( rootView);
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * Greys out and disables the clarity option named by noState unless stream 1 or 3 is current;
     * options are never re-enabled here, and NONE changes nothing.
     */
    public void setCurrentStream(int current_stream,StreamLevel noState) {
        this.currentStream = current_stream;
        // streams 1 and 3 keep all clarity options enabled
        if(current_stream != 1 && current_stream != 3) {
            switch(noState){
                case NORMAL:
                    defaultClearView.setEnabled(false);
                    defaultClearView.setTextColor(this.getResources().getColor(R.color.color_555555));
                    break;
                case HIGH:
                highClearView.setEnabled(false);
                highClearView.setTextColor(this.getResources().getColor(R.color.color_555555));
                    break;
                case SUPER:
                    superClearView.setEnabled(false);
                    superClearView.setTextColor(this.getResources().getColor(R.color.color_555555));
                    break;
                default:
                    break;
            }

        }
    }

    public void show() {
        showWithTimeout(DEFAULT_TIMEOUT);
    }

    /**
     * Shows the bar at once, with no enter animation, and restarts the progress loop with one
     * immediate tick. Any pending auto-hide is replaced by one after timeout ms, and the
     * visibility listener is notified.
     */
    public void showWithTimeout(int timeout) {
        AbsNimLog.d(TAG, "show");
        bottomLayout.clearAnimation();

        bottomLayout.removeCallbacks(hideRunnable);
        bottomLayout.setVisibility(View.VISIBLE);
        // The shown bar tracks playback, and its first tick also caches the duration that seeking
        // reads.
        progressEnabled = true;
        // Dropping queued ticks before sending a new one keeps a single tick chain even when show
        // is called repeatedly.
        handler.removeMessages(MSG_PROGRESS);
        handler.sendEmptyMessage(MSG_PROGRESS);
        if (shownListener != null) {
            shownListener.onVisibilityChanged(false);
        }
        // Posted on bottomLayout, so the matching removeCallbacks in show and hide must also go
        // through bottomLayout.
        bottomLayout.postDelayed(hideRunnable, timeout);
    }

    public void showClearSelect() {
        showClearSelectWithTimeout(DEFAULT_TIMEOUT);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A page that goes away with the bar shown stops the progress loop; the next show starts it.
        handler.removeMessages(MSG_PROGRESS);
        progressEnabled = false;
        super.onDetachedFromWindow();
    }

    /**
     * Shows the clarity panel at once, without animation; it stays until hideClearSelect runs,
     * which hide() does.
     */
    public void showClearSelectWithTimeout(int timeout) {
        clearSelectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Goes by the bar's own visibility. During a hide animation the bar is still VISIBLE, so a tap
     * then restarts the hide instead of showing the bar.
     */
    public void toggleVisibility() {
        AbsNimLog.d(TAG, "showOrHiden" );
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    /**
     * At most one auto-hide is pending, since show removes the old one before posting and hide
     * removes it.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    private Runnable hideClearRunnable = new Runnable() {
        @Override
        public void run() {
            hideClearSelect();
        }
    };

    public void refresh() {
        updatePausePlay();
    }

   /**
    * Sets the clarity label text and gives the chosen option the accent color, while the other
    * enabled options get the normal color. Disabled options keep the grey set by
    * setOnlyClearStream or setCurrentStream.
    */
   public void setClearStreamState(StreamLevel state){
        switch (state) {
            case NORMAL:
                liveClearView.setText(R.string.clear_default);
                if (highClearView.isEnabled()) {
                    highClearView.setTextColor(context.getResources().getColor(R.color.color_D1D1D1));
                }
                if (defaultClearView.isEnabled()) {
                    defaultClearView.setTextColor(context.getResources().getColor(R.color.color_35AEB6));
                }
                if (superClearView.isEnabled()) {
                    superClearView.setTextColor(context.getResources().getColor(R.color.color_D1D1D1));
                }
                break;
            case HIGH:
                liveClearView.setText(R.string.clear_high);
                if (highClearView.isEnabled()) {
                    highClearView.setTextColor(context.getResources().getColor(R.color.color_35AEB6));
                }
                if (defaultClearView.isEnabled()) {
                    defaultClearView.setTextColor(context.getResources().getColor(R.color.color_D1D1D1));
                }
                if (superClearView.isEnabled()) {
                    superClearView.setTextColor(context.getResources().getColor(R.color.color_D1D1D1));
                }
                break;
            case SUPER:
                liveClearView.setText(R.string.clear_super);
                if (highClearView.isEnabled()) {
                    highClearView.setTextColor(context.getResources().getColor(R.color.color_D1D1D1));
                }
                if (defaultClearView.isEnabled()) {
                    defaultClearView.setTextColor(context.getResources().getColor(R.color.color_D1D1D1));
                }
                if (superClearView.isEnabled()) {
                    superClearView.setTextColor(context.getResources().getColor(R.color.color_35AEB6));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Root searched for the controls: this view in every constructor, and after setAnchorView the
     * inflater's return, which is also this view.
     */
    private View rootView;
    /**
     * The icon follows the player's isPaused. This runs on each progress tick, so an outside pause
     * shows up within about a second while the bar is shown.
     */
    public void updatePausePlay() {
        AbsNimLog.i(TAG,"updatePausePlay");
        if (rootView == null || playPauseView == null)
            return;
        if (mPlayer.isPaused()) {
            AbsNimLog.i(TAG,"mPlayer.isPaused()");
            playPauseView.setImageResource(R.mipmap.video_play);
        } else {
            AbsNimLog.i(TAG,"mPlayer.isPlaying()");
            playPauseView.setImageResource(R.mipmap.video_pause);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        AbsNimLog.d(TAG, "dispatchKeyEvent" );
        int keyCode = event.getKeyCode();
        int repeatCount = event.getRepeatCount();
        if (repeatCount == 0 && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                keyCode == KeyEvent.KEYCODE_SPACE)) {
            togglePlayPause();
            showWithTimeout(DEFAULT_TIMEOUT);
            if (playPauseView != null) {
                playPauseView.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                mPlayer.setPaused(true);
                paused = true;
                updatePausePlay();
            }
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU) {
            showWithTimeout(DEFAULT_TIMEOUT);
            return super.dispatchKeyEvent(event);
        } else {
            hide();
            return true;
        }
    }

    public int getmVideoScalingMode() {
        return scalingMode;
    }

    /**
     * Applies the flag to each bound control, after which updatePauseEnabled may disable
     * play/pause again. That check reads mPlayer when play/pause is bound, so this should follow
     * setMediaPlayer.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (playPauseView != null) {
            playPauseView.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        if (fullScreenView != null) {
            fullScreenView.setEnabled(enabled);
        }
        if(snapshotView!=null){
            snapshotView.setEnabled(enabled);
        }
        if(muteView!=null){
            muteView.setEnabled(enabled);
        }
        updatePauseEnabled();
        super.setEnabled(enabled);

    }

    /**
     * Stores the name, and shows it if a name view is bound.
     */
    public void setFileName(String name) {
        fileName = name;
        if (fileNameView != null) {
            fileNameView.setText(fileName);
        }
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public void setInstantSeeking(boolean seekWhenDragging) {
        instantSeeking = seekWhenDragging;
    }

    /**
     * Stores the player. Only for hardware-decoding players that support scaling does it set the
     * full-screen button's visibility from screenMode, push scalingMode and re-apply a saved mute.
     * It then syncs the play/pause icon.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        if(fullScreenView!=null) {
            if (mPlayer.isHardwareDecoding() && mPlayer.isScalingSupported()) {
                switch (screenMode) {
                    case NORMAL:
                        fullScreenView.setVisibility(View.VISIBLE);
                        break;
                    case FULL_SCREEN:
                        fullScreenView.setVisibility(View.GONE);
                        break;
                    default:
                        // Reached only for a mode other than NORMAL and FULL_SCREEN; FIT then
                        // replaces the FILL default before it is sent.
                        scalingMode = VIDEO_SCALE_FIT;
                        break;
                }
                mPlayer.setScalingMode(scalingMode);
            }
        }
        if(muteView!=null&&mPlayer.isHardwareDecoding()&&mPlayer.isScalingSupported()) {
            if(muted) {
                muteView.setImageResource(R.drawable.nemediacontroller_mute01);
                mPlayer.setMuted(true);
            }
        }
        updatePausePlay();
    }

    public void setOnShownListener(VisibilityListener l) {
        shownListener = l;
    }

    /**
     * Enables only the given option and greys out and disables the other two; the enabled option's
     * color is left for setClearStreamState, and NONE changes nothing.
     */
    public void setOnlyClearStream(StreamLevel onlyState){
        switch (onlyState) {
            case NORMAL:
                defaultClearView.setEnabled(true);
                superClearView.setEnabled(false);
                superClearView.setTextColor(this.getResources().getColor(R.color.color_555555));
                highClearView.setEnabled(false);
                highClearView.setTextColor(this.getResources().getColor(R.color.color_555555));
                break;
            case HIGH:
                highClearView.setEnabled(true);
                defaultClearView.setEnabled(false);
                defaultClearView.setTextColor(this.getResources().getColor(R.color.color_555555));
                superClearView.setEnabled(false);
                superClearView.setTextColor(this.getResources().getColor(R.color.color_555555));
                break;
            case SUPER:
                superClearView.setEnabled(true);
                defaultClearView.setEnabled(false);
                defaultClearView.setTextColor(this.getResources().getColor(R.color.color_555555));
                highClearView.setEnabled(false);
                highClearView.setTextColor(this.getResources().getColor(R.color.color_555555));
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the icon and the fullScreen flag in step with the mode, and shows the clarity label
     * only in full screen.
     */
    public void setScreenState(PlayerScreenMode state) {
        screenMode = state;
        switch (state) {
            case NORMAL:
                liveClearView.setVisibility(View.GONE);
                liveClearView.setVisibility(View.GONE);
                fullScreenView.setImageResource(R.drawable.jc_video_pen);
                fullScreen = false;
                break;
            case FULL_SCREEN:
                fullScreenView.setImageResource(R.drawable.jc_shrink);
                fullScreen = true;
                liveClearView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setSlectClearStreamListener(SelectClearStreamListener mSlectClearStreamListener) {
        this.clearStreamListener = mSlectClearStreamListener;
    }

    private boolean tagged;
    RelativeLayout mRootLayout;

    /**
     * Player operations this controller calls; positions and durations are in ms, as formatTime
     * and the seek math treat them. getMediaType is compared with livestream and localaudio.
     */
    public interface MediaPlayerControl {
        void start();
        void pause();
        int getDuration();
        int getCurrentPosition();
        void seekTo(long pos);
        boolean isPlaying();
        boolean isPaused();
        void setPaused(boolean paused);
        int getBufferPercentage();
        boolean canPause();
        boolean canSeekBackward();
        boolean canSeekForward();
        boolean isHardwareDecoding();
        void takeSnapshot();
        void setScalingMode(int mode);
        boolean isScalingSupported();
        void setMuted(boolean mute);
        String getMediaType();
    }


    public interface FullScreenListener{
        public void onExitFullScreen();
        public void onEnterFullScreen();
    }
    public interface OnShownListener {
        public void onShown();
    }

    /**
     * Called after the clarity views have been recolored, with one method for each option.
     */
    public interface SelectClearStreamListener {
        public void onDefaultSelected();
        public void onHighSelected();
        public void onSuperSelected();
    }

}
