/*
 * Extends RecyclerView to report window focus changes: onWindowFocusChanged runs the normal
 * handling, then passes this view and the new focus state to the callback set through
 * setWindowFocusChangeListener.
 */
package com.talbenex.app.application.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class BuryingRecyclerView extends RecyclerView {
  /**
   * Null until a callback is set, and null means focus changes are not forwarded.
   */
  private OnFocusChangeCallback windowFocusChangeListener;

  public BuryingRecyclerView(@NonNull Context context) {
    super(context);
  }

  public BuryingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public BuryingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    // Read once so the null check and the call use the same reference.
    View.OnFocusChangeListener listener = windowFocusChangeListener;
    if (listener != null) {
      listener.onFocusChange(this, hasWindowFocus);
    }
  }

  public void setWindowFocusChangeListener(
      OnFocusChangeCallback windowFocusChangeListener) {
    this.windowFocusChangeListener = windowFocusChangeListener;
  }

  private String visibilityName(int visibility) {
    switch (visibility) {
      case VISIBLE:
        return "VISIBLE   ";
      case INVISIBLE:
        return "INVISIBLE   ";
      case GONE:
        return "GONE   ";
      default:
    }

    // Any value other than the three visibility constants falls through to null.
    return null;
  }
}
