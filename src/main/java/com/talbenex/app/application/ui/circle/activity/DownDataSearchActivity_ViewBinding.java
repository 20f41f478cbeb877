/*
 * Binds the activity's required RecyclerView with the ID rc_root into the mRcroot field, and
 * clears that field on unbind. The one-argument constructor looks the view up from the window's
 * decor view.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class DownDataSearchActivity_ViewBinding implements Unbinder {
  private DownDataSearchActivity target;

  @UiThread
  public DownDataSearchActivity_ViewBinding(DownDataSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownDataSearchActivity_ViewBinding(DownDataSearchActivity target, View source) {
    this.target = target;

    target.mRcroot = Utils.findRequiredViewAsType(source, R.id.rc_root, "field 'mRcroot'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownDataSearchActivity target = this.target;
    // A second unbind fails here because the first call sets target to null. The field is then
    // cleared so the binding no longer holds the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcroot = null;
  }
}
