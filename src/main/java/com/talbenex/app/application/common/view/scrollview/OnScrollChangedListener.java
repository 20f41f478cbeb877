package com.talbenex.app.application.common.view.scrollview;

/**
 * Callback receiving the scrolled view with its new and old scroll positions.
 */
public interface OnScrollChangedListener {
    void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt);
}
