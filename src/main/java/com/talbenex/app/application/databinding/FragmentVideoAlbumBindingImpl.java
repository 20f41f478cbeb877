/*
 * Concrete binding for fragment_video_album. mapBindings yields a two-slot array: slot 0 is the
 * root LinearLayout, kept in a private field, and slot 1 is the player view passed to the base
 * class. No variables or observed fields exist, so invalidateAll and executeBindings only set and
 * clear the pending flag.
 */
package com.talbenex.app.application.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talbenex.app.application.R;
import com.talbenex.app.application.live.jccustomview.JCVideoPlayerStandardNoTitle;

public class FragmentVideoAlbumBindingImpl extends FragmentVideoAlbumBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdMap;
  /**
   * Begins at -1 so hasPendingBindings is true until the first executeBindings sets it to 0.
   */
  private long pendingFlags = -1;
  /**
   * The root LinearLayout is held here because the base class has no field for it.
   */
  @NonNull
  private final LinearLayout containerLayout;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.project_video, 1);
  }

  public FragmentVideoAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
  }

  private FragmentVideoAlbumBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The player comes from slot 1, which is the slot the table assigns to project_video.
    super(bindingComponent, root, 0, (JCVideoPlayerStandardNoTitle) bindings[1]);
    // initialize
    this.containerLayout = (LinearLayout) bindings[0];
    // Clears the tag on the root after mapBindings has used it; setRootTag then links this binding
    // to the root view.
    this.containerLayout.setTag(null);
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
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts every id and ignores the value, so callers never get false back.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
