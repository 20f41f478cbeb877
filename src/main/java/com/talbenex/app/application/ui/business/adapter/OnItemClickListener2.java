/*
 * Callback interface delivering a clicked view with two integer values.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.view.View;

public interface OnItemClickListener2 {
    void onItemClick(View view, int i, int pos);
}
