/*
 * Concrete binding for fragment_photo_album. mapBindings fills a two-slot array with the root and
 * the view with id iv, the base fields take them, and invalidateAll asks for a first rebind. With
 * no variables or observed fields, each rebind just resets the pending flag.
 */
package com.talbenex.app.application.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.ZoomImageView;

public class FragmentPhotoAlbumBindingImpl extends FragmentPhotoAlbumBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdMap;
  /**
   * Starts at -1, which is nonzero, so the binding counts as pending until executeBindings runs
   * for the first time.
   */
  private long pendingFlags = -1;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // The iv view lands in slot 1 next to the root in slot 0, which matches the size 2 passed to
    // mapBindings.
    viewIdMap.put(R.id.iv, 1);
  }

  public FragmentPhotoAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
  }

  private FragmentPhotoAlbumBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ZoomImageView) bindings[1]);
    // initialize
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      pendingFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      pendingFlags = 1;
    }
    // requestRebind schedules executeBindings instead of running it at once, so several
    // invalidations before that pass collapse into one.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
