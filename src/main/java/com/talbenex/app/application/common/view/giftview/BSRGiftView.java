package com.talbenex.app.application.common.view.giftview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 礼物View：按 {@link GiftConfig} 的缩放画出礼物图片。
 */
public class BSRGiftView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();
    private GiftConfig config;
    /** 动画进度（百分比）超过该值后开始淡出，-1 表示不淡出 */
    private int alphaTrigger = -1;

    public BSRGiftView(Context context) {
        this(context, null);
    }

    public BSRGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAlphaTrigger(int alphaTrigger) {
        this.alphaTrigger = alphaTrigger;
    }

    public int getAlphaTrigger() {
        return alphaTrigger;
    }

    public void setConfig(GiftConfig config) {
        this.config = config;
        if (config != null && config.isCacheEnabled()) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(LAYER_TYPE_NONE, null);
        }
        requestLayout();
        invalidate();
    }

    public GiftConfig getConfig() {
        return config;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap image = config == null ? null : config.getImage();
        if (image == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        int w = Math.round(image.getWidth() * config.getScale());
        int h = Math.round(image.getHeight() * config.getScale());
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap image = config == null ? null : config.getImage();
        if (image == null) {
            return;
        }
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(image, null, dst, paint);
    }
}
