/*
 * Binds the address RecyclerView, found by id, onto a UserAddressFragment and nulls it on unbind;
 * the lookup throws if the view is absent or of another type.
 */
package com.talbenex.app.application.ui.person.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class UserAddressFragment_ViewBinding implements Unbinder {
  private UserAddressFragment target;

  @UiThread
  public UserAddressFragment_ViewBinding(UserAddressFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAddressFragment target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
