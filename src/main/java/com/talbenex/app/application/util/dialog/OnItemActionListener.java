/*
 * Receives a list item's tap or long press, with its view and position.
 */
package com.talbenex.app.application.util.dialog;

import android.view.View;

/**
 * 列表项点击 / 长按。
 */
public interface OnItemActionListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
