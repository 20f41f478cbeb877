/*
 * Looks up the pager, the three tab radio buttons and their radio group by id in the inflated view
 * and assigns them to a MyTracksFragment's fields; unbind nulls them again. Construction must come
 * before unbind, and unbind is allowed only once.
 */
package com.talbenex.app.application.ui.person.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.NoScrollViewPager;

public class MyTracksFragment_ViewBinding implements Unbinder {
  private MyTracksFragment target;

  @UiThread
  public MyTracksFragment_ViewBinding(MyTracksFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout lacking any
    // of these five views fails here at bind time.
    target.tracksVp = Utils.findRequiredViewAsType(source, R.id.tracks_vp, "field 'tracksVp'", NoScrollViewPager.class);
    target.brandRb = Utils.findRequiredViewAsType(source, R.id.brand_rb, "field 'brandRb'", RadioButton.class);
    target.lookRb = Utils.findRequiredViewAsType(source, R.id.look_rb, "field 'lookRb'", RadioButton.class);
    target.dataRb = Utils.findRequiredViewAsType(source, R.id.data_rb, "field 'dataRb'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTracksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tracksVp = null;
    target.brandRb = null;
    target.lookRb = null;
    target.dataRb = null;
    target.rg = null;
  }
}
