/*
 * Manages a list of rain items for BaseView. initialize fills the list with getCount items from
 * createItem. Each frame runs advanceItems and then updates every item, and drawContent draws them
 * all. After stopItems, every update also calls stop on every item.
 */
package com.talbenex.app.application.common.view.rainview.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ShowView<T extends RainItem> extends BaseView {
    protected List<T> items = new ArrayList<>();
    protected int count = 1;
    private volatile boolean stopped;

    public abstract int getCount();
    public abstract T createItem(int width, int height, Resources resources);
    public abstract void advanceItems();

    public ShowView(Context context) {
        super(context);
    }

    public ShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(int width, int height) {
        // The count is taken from the subclass once, at initialization on the render thread.
        this.count = getCount();

        Resources resources = getResources();

        // The lock is shared with drawContent, because filling runs on the render thread while
        // drawing runs on the UI thread.
        synchronized (items) {
            for (int i = 0; i < count; i++) {
                items.add(createItem(width, height, resources));
            }
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        synchronized (items) {
            for (RainItem item : items) {
                item.draw(canvas);
            }
        }
    }

    @Override
    public void update() {
        advanceItems();

        for (T item : items) {
            item.update();
            // stop is called on every frame while the flag is set, not just once, so item stop
            // methods must tolerate repeat calls.
            if(stopped){
                item.stop();
            }
        }
    }


    public void stopItems(){
        stopped = true;
    }


}
