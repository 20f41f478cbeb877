package com.talbenex.app.application.util.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.talbenex.app.application.R;

/** 用于自定义左边显示图标的文本框 */
public class ClearableEditTextWithIcon extends EditText
    implements View.OnTouchListener, TextWatcher {
  Drawable deleteDrawable; // 清除按钮图标
  Drawable iconDrawable; // 标题图标

  private boolean hideClearButton;

  public ClearableEditTextWithIcon(Context context) {
    super(context);
    // This must be set before init(), which sizes it and may show it at once.
    deleteDrawable = (context.getResources().getDrawable(R.mipmap.x));
    init();
  }

  public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
    super(context, attrs);
    deleteDrawable = (context.getResources().getDrawable(R.mipmap.x));
    init();
  }

  public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    deleteDrawable = (context.getResources().getDrawable(R.mipmap.x));
    init();
  }

  private void init() {
    // Watch for touch events to see if someone hits our clear button
    setOnTouchListener(this);

    // Add "this" as a listener for text changes so we can update the clear button
    addTextChangedListener(this);

    // Determine the icon sizes and bounds
    deleteDrawable.setBounds(
        0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());

    // Text may already be set from XML attributes, so the icon state is computed once at
    // construction.
    updateClearIcon();
    setCompoundDrawablePadding(10);
  }

  void showClearIcon() {
    // Only left and right are replaced; top and bottom keep whatever is set.
    setCompoundDrawables(
        iconDrawable, getCompoundDrawables()[1], deleteDrawable, getCompoundDrawables()[3]);
  }

  void updateClearIcon() {
    if (!TextUtils.isEmpty(getText().toString())) {
      // With hideClearButton set, non-empty text shows the icon only while focused.
      if (!hideClearButton || hasFocus()) {
        showClearIcon();
      } else {
        hideClearIcon();
      }
    } else {
      hideClearIcon();
    }
  }

  void hideClearIcon() {
    setCompoundDrawables(
        iconDrawable, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
  }
  /**
   * When the view is detached from its window, stop watching text changes.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeTextChangedListener(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    removeTextChangedListener(this);
    addTextChangedListener(this);
    updateClearIcon();
  }

  @Override
  protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    updateClearIcon();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    updateClearIcon();
  }

  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Check to see if they touched the clear button (if it's showing)
    if (getCompoundDrawables()[2] == null || event.getAction() != MotionEvent.ACTION_UP) {
      return false;
    }

    // Now see if the touch event coordinates are within the bounds of the icon
    if (event.getX() > getWidth() - getPaddingRight() - deleteDrawable.getIntrinsicWidth()) {
      setText("");
      hideClearIcon();
      // Returns false so the EditText still handles the touch normally.
      return false;
    }
    return false;
  }

  public void setDeleteImage(int id) {
    deleteDrawable = getResources().getDrawable(id);
    deleteDrawable.setBounds(
        0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
    updateClearIcon();
  }

  /** When set, only show the clear icon when the text field has focus and is not empty. */
  public void setHideClearButton(boolean hideClearButton) {
    this.hideClearButton = hideClearButton;
    updateClearIcon();
  }

  public void setIconResource(int id) {
    iconDrawable = getResources().getDrawable(id);
    iconDrawable.setBounds(
        0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
    updateClearIcon();
  }
}
