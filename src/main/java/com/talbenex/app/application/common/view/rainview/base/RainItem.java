/*
 * One animated element of a rain view, holding the drawing area size and the Resources it was
 * created with. Subclasses draw it, advance it one frame and react to being stopped.
 */
package com.talbenex.app.application.common.view.rainview.base;

import android.content.res.Resources;
import android.graphics.Canvas;

public abstract class RainItem {
    protected int width;
    protected int height;

    protected Resources resources;

    public RainItem(int width, int height, Resources resources) {
        this.width = width;
        this.height = height;

        this.resources = resources;
    }

    public abstract void draw(Canvas canvas);

    public abstract void update();

    public abstract void  stop();
}
