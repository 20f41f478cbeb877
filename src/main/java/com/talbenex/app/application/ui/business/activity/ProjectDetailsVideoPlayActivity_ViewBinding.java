/*
 * ButterKnife binding for the older video page. The constructor looks up video_play_ll into
 * videoPlayRel and throws if the layout lacks it; unbind clears that field once and throws on a
 * repeat call.
 */
package com.talbenex.app.application.ui.business.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class ProjectDetailsVideoPlayActivity_ViewBinding implements Unbinder {
  private ProjectDetailsVideoPlayActivity target;

  @UiThread
  public ProjectDetailsVideoPlayActivity_ViewBinding(ProjectDetailsVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectDetailsVideoPlayActivity_ViewBinding(ProjectDetailsVideoPlayActivity target,
      View source) {
    this.target = target;

    target.videoPlayRel = Utils.findRequiredViewAsType(source, R.id.video_play_ll, "field 'videoPlayRel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailsVideoPlayActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayRel = null;
  }
}
