/*
 * Wires a VideoPlayerControllerView's child views to its fields and its click handler, and undoes
 * that in unbind. The constructor finds each required view by id under a source view, casts it and
 * stores it on the target. Four of those views also get a debouncing listener that forwards to
 * target.onClick. unbind may run only once, and only after construction.
 */
package com.talbenex.app.application.live.demandplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class VideoPlayerControllerView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind, which reads that null as a sign of a
     * second call.
     */
    private VideoPlayerControllerView target;

    /**
     * Clickable views are kept here only so unbind can detach their listeners; the same view also
     * sits in a target field.
     */
    private View viewFullScreenBtn;

    private View viewPlayNext;

    private View viewDemandPlayPause;

    private View viewDemandClear;

    @UiThread
    public VideoPlayerControllerView_ViewBinding(VideoPlayerControllerView target) {
        // Uses the target itself as the root to search, so its own layout must already contain
        // every id looked up below.
        this(target, target);
    }

    @UiThread
    public VideoPlayerControllerView_ViewBinding(final VideoPlayerControllerView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description string names the field
        // and the method for that error message.
        view = Utils.findRequiredView(source, R.id.full_screen_btn, "field 'mFullScreenBtn' and method 'onClick'");
        target.mFullScreenBtn = Utils.castView(view, R.id.full_screen_btn, "field 'mFullScreenBtn'", ImageView.class);
        viewFullScreenBtn = view;
        // Every clickable view sends its click to the same target.onClick, which must tell the
        // views apart by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_next_img, "field 'mPlayNextImg' and method 'onClick'");
        target.mPlayNextImg = Utils.castView(view, R.id.play_next_img, "field 'mPlayNextImg'", ImageView.class);
        viewPlayNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are fetched and cast in one step and are not kept by the
        // binding, since unbind has no listener to remove from them.
        target.mPlayTimeText = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'mPlayTimeText'", TextView.class);
        target.mTotalTimeText = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTimeText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.demand_play_pause_iv, "field 'mDemandPlayPauseIv' and method 'onClick'");
        target.mDemandPlayPauseIv = Utils.castView(view, R.id.demand_play_pause_iv, "field 'mDemandPlayPauseIv'", ImageView.class);
        viewDemandPlayPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
        target.mCacheProgressBar = Utils.findRequiredViewAsType(source, R.id.video_cache_progress, "field 'mCacheProgressBar'", ProgressBar.class);
        target.mControllerBar = Utils.findRequiredView(source, R.id.controller_bar, "field 'mControllerBar'");
        view = Utils.findRequiredView(source, R.id.demand_clear_tx, "field 'mClearText' and method 'onClick'");
        target.mClearText = Utils.castView(view, R.id.demand_clear_tx, "field 'mClearText'", TextView.class);
        viewDemandClear = view;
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
        VideoPlayerControllerView target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFullScreenBtn = null;
        target.mPlayNextImg = null;
        target.mPlayTimeText = null;
        target.mTotalTimeText = null;
        target.mDemandPlayPauseIv = null;
        target.mSeekBar = null;
        target.mCacheProgressBar = null;
        target.mControllerBar = null;
        target.mClearText = null;

        // Removing the listeners drops the anonymous classes that capture target, so these views
        // stop referencing it after unbind.
        viewFullScreenBtn.setOnClickListener(null);
        viewFullScreenBtn = null;
        viewPlayNext.setOnClickListener(null);
        viewPlayNext = null;
        viewDemandPlayPause.setOnClickListener(null);
        viewDemandPlayPause = null;
        viewDemandClear.setOnClickListener(null);
        viewDemandClear = null;
    }
}
