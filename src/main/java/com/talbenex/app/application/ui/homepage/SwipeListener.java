/*
 * Receives SwipeGestureListener's long-press, swipe-direction and fast-scroll callbacks.
 */
package com.talbenex.app.application.ui.homepage;

public interface SwipeListener {

    void onTouch();

    void onUp();

    void onDown();

    void onSwipeLeft();

    void onSwipeRight();

    void onFastScroll();
}
