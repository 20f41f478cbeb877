/*
 * Wires a VideoPlayerView's child views to its fields and its click handler, and reverses that in
 * unbind. The constructor finds every required view by id under the source view, casts it to its
 * widget type and assigns it to the target: 22 fields in all. Nine of them also get a debouncing
 * click listener that forwards to target.onClick, and the binding keeps those nine. unbind is
 * valid once, after construction; it nulls all 22 fields, then detaches and forgets the 9
 * listeners.
 */
package com.talbenex.app.application.live.demandplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class VideoPlayerView_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind sets it to null and treats a null here as
     * bindings already cleared.
     */
    private VideoPlayerView target;

    /**
     * Each of the nine view fields below holds a clickable view only so unbind can later clear its
     * listener.
     */
    private View viewVideoController;

    private View viewVideoPlayButton;

    private View viewVideoPlayBack;

    private View viewUpVideo;

    private View viewNextVideo;

    private View viewErrorReflush;

    private View viewClearSuper;

    private View viewClearHigh;

    private View viewClearDefault;

    @UiThread
    public VideoPlayerView_ViewBinding(VideoPlayerView target) {
        // The target doubles as the search root, so its inflated layout must hold every id used
        // below, or construction throws.
        this(target, target);
    }

    @UiThread
    public VideoPlayerView_ViewBinding(final VideoPlayerView target, View source) {
        this.target = target;

        View view;
        // Plain views are fetched and cast in one call and not kept here, because they carry no
        // listener to remove.
        target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_player_view_container, "field 'mVideoContainer'", RelativeLayout.class);
        // The controller view as a whole is clickable and reports to VideoPlayerView.onClick; its
        // inner buttons have their own binding class, VideoPlayerControllerView_ViewBinding, which
        // forwards them to the controller's onClick instead.
        view = Utils.findRequiredView(source, R.id.videoControllerView, "field 'mVideoPlayerControllerView' and method 'onClick'");
        target.mVideoPlayerControllerView = Utils.castView(view, R.id.videoControllerView, "field 'mVideoPlayerControllerView'", VideoPlayerControllerView.class);
        viewVideoController = view;
        // All nine listeners call the same target.onClick, so that method has to tell them apart
        // by the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.video_loading, "field 'mProgressBar'", ProgressBar.class);
        // For clickable views the lookup and the cast are two steps, because the uncast View is
        // also saved for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.iv_video_play_btn, "field 'mVideoPlayButton' and method 'onClick'");
        target.mVideoPlayButton = Utils.castView(view, R.id.iv_video_play_btn, "field 'mVideoPlayButton'", ImageView.class);
        viewVideoPlayButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The description passed to each lookup names the field, and the method when one is bound,
        // and it appears in the exception if the view is missing or of the wrong type.
        view = Utils.findRequiredView(source, R.id.video_play_back_img, "field 'mVideoPlayBackImg' and method 'onClick'");
        target.mVideoPlayBackImg = Utils.castView(view, R.id.video_play_back_img, "field 'mVideoPlayBackImg'", ImageView.class);
        viewVideoPlayBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.up_video_iv, "field 'upVideoIv' and method 'onClick'");
        target.upVideoIv = Utils.castView(view, R.id.up_video_iv, "field 'upVideoIv'", ImageView.class);
        viewUpVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_video_iv, "field 'nextVideoIv' and method 'onClick'");
        target.nextVideoIv = Utils.castView(view, R.id.next_video_iv, "field 'nextVideoIv'", ImageView.class);
        viewNextVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // videoListPlayRl, a RelativeLayout, gets no listener, unlike the up and next views bound
        // just before it.
        target.videoListPlayRl = Utils.findRequiredViewAsType(source, R.id.video_list_play_rl, "field 'videoListPlayRl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.error_reflush_ll, "field 'errorReflushLl' and method 'onClick'");
        target.errorReflushLl = Utils.castView(view, R.id.error_reflush_ll, "field 'errorReflushLl'", LinearLayout.class);
        viewErrorReflush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Volume and brightness each pair a LinearLayout with a ProgressBar; neither of them is
        // clickable.
        target.mVideoVolumeView = Utils.findRequiredViewAsType(source, R.id.video_volume, "field 'mVideoVolumeView'", LinearLayout.class);
        target.mVideoVolumeProgress = Utils.findRequiredViewAsType(source, R.id.video_volume_progressbar, "field 'mVideoVolumeProgress'", ProgressBar.class);
        target.mVideoBrightnessView = Utils.findRequiredViewAsType(source, R.id.video_brightness, "field 'mVideoBrightnessView'", LinearLayout.class);
        target.mVideoBrightnessProgress = Utils.findRequiredViewAsType(source, R.id.video_brightness_progressbar, "field 'mVideoBrightnessProgress'", ProgressBar.class);
        // mVideoChangeProgressView is stored as an uncast View, while the icon, the two text views
        // and the bar bound after it are typed.
        target.mVideoChangeProgressView = Utils.findRequiredView(source, R.id.video_change_progress_view, "field 'mVideoChangeProgressView'");
        target.mVideoChangeProgressIcon = Utils.findRequiredViewAsType(source, R.id.video_change_progress_icon, "field 'mVideoChangeProgressIcon'", ImageView.class);
        target.mVideoChangeProgressCurrPro = Utils.findRequiredViewAsType(source, R.id.video_change_progress_current, "field 'mVideoChangeProgressCurrPro'", TextView.class);
        target.mVideoChangeProgressTotal = Utils.findRequiredViewAsType(source, R.id.video_change_progress_total, "field 'mVideoChangeProgressTotal'", TextView.class);
        target.mVideoChangeProgressBar = Utils.findRequiredViewAsType(source, R.id.video_change_progress_bar, "field 'mVideoChangeProgressBar'", ProgressBar.class);
        // clearSelectView itself is not clickable; the three text views bound after it are.
        target.clearSelectView = Utils.findRequiredViewAsType(source, R.id.demand_clear_select_view, "field 'clearSelectView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.clear_super_tx, "field 'clearSuperTx' and method 'onClick'");
        target.clearSuperTx = Utils.castView(view, R.id.clear_super_tx, "field 'clearSuperTx'", TextView.class);
        viewClearSuper = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_high_tx, "field 'clearHighTx' and method 'onClick'");
        target.clearHighTx = Utils.castView(view, R.id.clear_high_tx, "field 'clearHighTx'", TextView.class);
        viewClearHigh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the last clickable view; its saved reference is viewClearDefault, which is
        // detached at the end of unbind.
        view = Utils.findRequiredView(source, R.id.clear_default_tx, "field 'clearDefaultTx' and method 'onClick'");
        target.clearDefaultTx = Utils.castView(view, R.id.clear_default_tx, "field 'clearDefaultTx'", TextView.class);
        viewClearDefault = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local first lets the method clear the field and still null the
        // widget references through the local.
        VideoPlayerView target = this.target;
        // A second unbind throws rather than dereferencing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, 22 in all, so the target keeps no widget
        // references after unbind.
        target.mVideoContainer = null;
        target.mVideoPlayerControllerView = null;
        target.mProgressBar = null;
        target.mVideoPlayButton = null;
        target.mVideoPlayBackImg = null;
        target.upVideoIv = null;
        target.nextVideoIv = null;
        target.videoListPlayRl = null;
        target.errorReflushLl = null;
        target.mVideoVolumeView = null;
        target.mVideoVolumeProgress = null;
        target.mVideoBrightnessView = null;
        target.mVideoBrightnessProgress = null;
        target.mVideoChangeProgressView = null;
        target.mVideoChangeProgressIcon = null;
        target.mVideoChangeProgressCurrPro = null;
        target.mVideoChangeProgressTotal = null;
        target.mVideoChangeProgressBar = null;
        target.clearSelectView = null;
        target.clearSuperTx = null;
        target.clearHighTx = null;
        target.clearDefaultTx = null;

        // Removing the listeners drops the anonymous classes that captured target, so none of the
        // nine views still reaches it.
        viewVideoController.setOnClickListener(null);
        viewVideoController = null;
        viewVideoPlayButton.setOnClickListener(null);
        viewVideoPlayButton = null;
        viewVideoPlayBack.setOnClickListener(null);
        viewVideoPlayBack = null;
        viewUpVideo.setOnClickListener(null);
        viewUpVideo = null;
        viewNextVideo.setOnClickListener(null);
        viewNextVideo = null;
        viewErrorReflush.setOnClickListener(null);
        viewErrorReflush = null;
        viewClearSuper.setOnClickListener(null);
        viewClearSuper = null;
        viewClearHigh.setOnClickListener(null);
        viewClearHigh = null;
        viewClearDefault.setOnClickListener(null);
        viewClearDefault = null;
    }
}
