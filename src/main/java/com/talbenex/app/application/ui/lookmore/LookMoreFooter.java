/*
 * Inflates item_bottom_look_more with no parent, sets the given listener on the whole view and
 * returns it unattached.
 */
package com.talbenex.app.application.ui.lookmore;

import android.content.Context;
import android.view.View;

import com.talbenex.app.application.R;

/**
 * 查看更多 footer
 */

public class LookMoreFooter {
    public static View createLookMoreView(Context context, View.OnClickListener clickListener) {
        View lookMoreItemView = View.inflate(context, R.layout.item_bottom_look_more, null);
        lookMoreItemView.setOnClickListener(clickListener);
        return lookMoreItemView;
    }
}
