/*
 * Animates a view from a background loop. The first onDraw starts a thread that calls initialize
 * with the view size, then repeatedly calls update, asks for a redraw and sleeps 30 ms. Every
 * later onDraw renders through drawContent. Detaching the view clears the running flag, so the
 * loop exits after its current pass. initialize and update run on the render thread, while
 * drawContent runs on the UI thread.
 */
package com.talbenex.app.application.common.view.rainview.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public abstract class BaseView extends View {
    /**
     * A 30 ms pause gives about 33 updates per second.
     */
    private static final int FRAME_DELAY_MS = 30;

    protected String logTag = "zzzzz";
    private RenderThread renderThread = null;
    /**
     * This field is volatile so that the render thread sees the false written on the UI thread at
     * detach.
     */
    private volatile boolean running = true;

    public abstract void initialize(int width, int height);
    public abstract void drawContent(Canvas canvas);
    public abstract void update();

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The first draw only starts the thread and draws nothing, because initialize may not have
        // run yet.
        if (renderThread == null) {
            renderThread = new RenderThread();
            renderThread.start();
        } else {
            drawContent(canvas);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        super.onDetachedFromWindow();
    }

    private class RenderThread extends Thread {
        @Override
        public void run() {
            initialize(getWidth(), getHeight());

            while (running) {
                try {
                    update();
                    // this method is thread-safe and a good way to ask to call onDraw
                    postInvalidate();
                    Thread.sleep(FRAME_DELAY_MS);
                } catch (Exception ex) {
                    Log.d(logTag, ex.toString());
                }
            }
        }
    }
}
