/*
 * Binds the brand photo album screen's views into the activity's fields and routes two clicks to
 * its onViewClick, then releases them in unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one does the lookups. Each required lookup throws if
 * the id is missing or the view has the wrong type. Only the back and bottom views are kept in
 * fields, because only they hold listeners that unbind must detach.
 */
package com.talbenex.app.application.ui.business.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BrandPhotoAlbumActivity_ViewBinding implements Unbinder {
  private BrandPhotoAlbumActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the back view.
   */
  private View backView;

  private View bottomView;

  @UiThread
  public BrandPhotoAlbumActivity_ViewBinding(BrandPhotoAlbumActivity target) {
    // Delegates with the decor view as root, so every id below must exist in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandPhotoAlbumActivity_ViewBinding(final BrandPhotoAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager2.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
    target.vLeft = Utils.findRequiredView(source, R.id.v_left, "field 'vLeft'");
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.vGuideLine = Utils.findRequiredView(source, R.id.v_gl, "field 'vGuideLine'");
    // The quoted text is used only in the exception message if the id is not found.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, which
    // stops double taps from calling onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Shares onViewClick with the back view, so the handler must tell the two apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.v_bottom, "method 'onViewClick'");
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandPhotoAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call fail at the check above
    // instead of nulling fields twice.
    this.target = null;

    target.tvTitle = null;
    target.magicIndicator = null;
    target.vp = null;
    target.group = null;
    target.vLeft = null;
    target.tvCurrent = null;
    target.tvTotal = null;
    target.tvName = null;
    target.tvDesc = null;
    target.vGuideLine = null;

    // Removing the listeners drops the anonymous classes' hold on the activity once the binding is
    // released.
    backView.setOnClickListener(null);
    backView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
