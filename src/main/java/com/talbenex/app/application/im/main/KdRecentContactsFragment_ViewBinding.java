/*
 * Connects a KdRecentContactsFragment's view fields to the views of its inflated layout. The
 * constructor looks each view up by id in source and casts it to the field's type. unbind sets
 * every field back to null so the fragment stops holding the views. Each lookup is required, so a
 * layout lacking one of these ids fails during binding, with the quoted field name in the error.
 */
package com.talbenex.app.application.im.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.talbenex.app.application.R;

public class KdRecentContactsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks this binding as spent.
   */
  private KdRecentContactsFragment target;

  @UiThread
  public KdRecentContactsFragment_ViewBinding(KdRecentContactsFragment target, View source) {
    this.target = target;

    target.message_title_view = Utils.findRequiredViewAsType(source, R.id.message_title_view, "field 'message_title_view'", FrameLayout.class);
    target.emptyBg = Utils.findRequiredView(source, R.id.emptyBg, "field 'emptyBg'");
    // Field names don't always match the ids. emptyImageButton binds to status_desc_label_jump,
    // and view binds to the id v.
    target.emptyImageButton = Utils.findRequiredViewAsType(source, R.id.status_desc_label_jump, "field 'emptyImageButton'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.homeContactConsultantStv = Utils.findRequiredViewAsType(source, R.id.home_contact_consultant_stv, "field 'homeContactConsultantStv'", SuperTextView.class);
    target.homeAdviserCloseIv = Utils.findRequiredViewAsType(source, R.id.home_adviser_close_iv, "field 'homeAdviserCloseIv'", ImageView.class);
    target.homeAdviserIv = Utils.findRequiredViewAsType(source, R.id.home_adviser_iv, "field 'homeAdviserIv'", ImageView.class);
    target.defaultAdviserRl = Utils.findRequiredViewAsType(source, R.id.default_adviser_rl, "field 'defaultAdviserRl'", RelativeLayout.class);
    target.view = Utils.findRequiredView(source, R.id.v, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KdRecentContactsFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer points at
    // the fragment.
    this.target = null;

    target.message_title_view = null;
    target.emptyBg = null;
    target.emptyImageButton = null;
    target.recyclerView = null;
    target.homeContactConsultantStv = null;
    target.homeAdviserCloseIv = null;
    target.homeAdviserIv = null;
    target.defaultAdviserRl = null;
    target.view = null;
  }
}
