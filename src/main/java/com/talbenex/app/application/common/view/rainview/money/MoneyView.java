/*
 * Money rain view with a single MoneyItem, where advanceItems does nothing, so each frame only
 * moves and recycles that item.
 */
package com.talbenex.app.application.common.view.rainview.money;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.talbenex.app.application.common.view.rainview.base.ShowView;

public class MoneyView extends ShowView<MoneyItem> {
    public MoneyView(Context context) {
        super(context);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getCount() {
        return  1;
    }

    @Override
    public MoneyItem createItem(int width, int height, Resources resources) {
        return new MoneyItem(width, height, resources);
    }

    @Override
    public void advanceItems() {

    }
}
