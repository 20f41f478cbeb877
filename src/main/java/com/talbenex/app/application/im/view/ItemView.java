/*
 * A vertical, centred item built in code, with an icon above a text. setIconAndText fills both.
 * setChecked sets the selected state on the container, the icon and the text together, so selector
 * drawables or colour lists on either child follow the item.
 */
package com.talbenex.app.application.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 评价表情项：图标（selector，随选中切换）+ 文字
 */
public class ItemView extends LinearLayout {

    private final ImageView iconView;
    private final TextView textView;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(iconView);
        addView(textView);
    }

    public void setIconAndText(int iconResId, String text) {
        iconView.setImageResource(iconResId);
        textView.setText(text);
    }

    /**
     * Selection is used as the checked state, so selector resources should react to the selected
     * state.
     */
    public void setChecked(boolean checked) {
        setSelected(checked);
        iconView.setSelected(checked);
        textView.setSelected(checked);
    }
}
