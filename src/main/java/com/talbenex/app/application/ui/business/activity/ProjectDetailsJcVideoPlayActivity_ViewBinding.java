/*
 * ButterKnife binding for the JC play Activity. The constructor looks up the player view into
 * auto_play_video and wires next_play_rl to onViewClicked through a debouncing listener; unbind
 * undoes both.
 */
package com.talbenex.app.application.ui.business.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.talbenex.app.application.live.jccustomview.JCVideoPlayerStandardAutoComplete;

public class ProjectDetailsJcVideoPlayActivity_ViewBinding implements Unbinder {
  private ProjectDetailsJcVideoPlayActivity target;

  private View nextPlayView;

  @UiThread
  public ProjectDetailsJcVideoPlayActivity_ViewBinding(ProjectDetailsJcVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailsJcVideoPlayActivity_ViewBinding(final ProjectDetailsJcVideoPlayActivity target,
      View source) {
    this.target = target;

    View view;
    target.auto_play_video = Utils.findRequiredViewAsType(source, R.id.auto_play_video, "field 'auto_play_video'", JCVideoPlayerStandardAutoComplete.class);
    // Both lookups throw if the layout lacks the id; the description string names the field or
    // method in that error.
    view = Utils.findRequiredView(source, R.id.next_play_rl, "method 'onViewClicked'");
    nextPlayView = view;
    // DebouncingOnClickListener drops clicks that come right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailsJcVideoPlayActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auto_play_video = null;

    nextPlayView.setOnClickListener(null);
    nextPlayView = null;
  }
}
