/*
 * The constructor finds the views of fragment_end_album through a static table that maps view ids
 * to array slots, hands them to the base fields and marks the binding dirty. No variables or
 * observed fields are tracked, so a rebind only clears the pending flag, and the views keep
 * whatever state the fragment gives them.
 */
package com.talbenex.app.application.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.talbenex.app.application.R;

public class FragmentEndAlbumBindingImpl extends FragmentEndAlbumBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIdMap;
  /**
   * Starts at -1, which is nonzero, so hasPendingBindings reports true from construction until the
   * first executeBindings clears it.
   */
  private long pendingFlags = -1;

  static {
    includedLayouts = null;
    // Slot 0 holds the root, and ids fill slots 1 to 3, which is why mapBindings is given an array
    // size of 4.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.gl, 1);
    viewIdMap.put(R.id.tv_consulting, 2);
    viewIdMap.put(R.id.tv_call, 3);
  }

  public FragmentEndAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }

  private FragmentEndAlbumBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots are crossed: tv_call sits in slot 3 and becomes callButton, and tv_consulting in
    // slot 2 becomes consultingButton; changing the table without changing these casts would swap
    // the buttons.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (Guideline) bindings[1],
        (SuperTextView) bindings[3], (SuperTextView) bindings[2]);
    // initialize
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // This object's lock guards the flag, so a value set in invalidateAll and cleared here is
      // seen the same way across threads.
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
    // Returns true for any id and keeps no value, so no setVariable call is ever reported as
    // unknown.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
