/*
 * A square wheel of five prize sectors, drawn from startAngle, with a round button at the centre.
 * A touch released inside the button goes through performClick, which notifies the click listener
 * and calls startRotate with a random sector. The animator rewrites startAngle on each frame and
 * redraws. When the animation ends, the rotating flag is cleared and the end listener receives the
 * sector index and its prize name; clicks during a spin are ignored.
 */
package com.talbenex.app.application.ui.homepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import java.util.Random;

/**
 * 抽奖转盘
 * A wheel of prize sectors with a "立即抽奖" button in the middle. Tapping the button notifies the
 * click listener and spins the wheel; when it stops, the end listener gets the sector index and
 * the prize name.
 */
public class LuckyTurntableView extends View {

    /**
     * 转盘停止后的回调
     */
    public interface LuckAnimationEndListener {
        void onLuckAnimationEnd(int pos, String msg);
    }

    /**
     * 点击抽奖按钮的回调
     */
    public interface OnLuckyClickListener {
        void onLuckyClick();
    }

    //奖品, 与抽奖弹窗滚动提示里的奖品一致
    private static final String[] PRIZES = {"戴森吹风机", "100元现金红包", "1对1创业分析师", "5000元抵用券", "加盟资料大礼包"};
    /**
     * Sectors alternate between these two colours by index.
     */
    private static final int[] SECTOR_COLORS = {Color.parseColor("#FFF4D6"), Color.parseColor("#FFD25E")};
    //转动时长
    private static final int ROTATE_DURATION = 3000; // ms
    //转动圈数
    private static final int ROTATE_CIRCLES = 5;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF wheelRect = new RectF();
    private final Random random = new Random();

    /**
     * Angle in degrees where sector 0 starts, in canvas terms: 0 is three o'clock and angles grow
     * clockwise. Sector i starts i × 72 degrees later.
     */
    private float startAngle = 0;
    /**
     * Set for the whole animation and checked by both performClick and startRotate, so one spin
     * cannot start on top of another.
     */
    private boolean rotating;
    private LuckAnimationEndListener luckAnimationEndListener;
    private OnLuckyClickListener onLuckyClickListener;

    public LuckyTurntableView(Context context) {
        this(context, null);
    }

    public LuckyTurntableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyTurntableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(Color.parseColor("#94302A"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        buttonPaint.setColor(Color.parseColor("#F52828"));
    }

    public void setLuckAnimationEndListener(LuckAnimationEndListener listener) {
        this.luckAnimationEndListener = listener;
    }

    public void setOnLuckyClickListener(OnLuckyClickListener listener) {
        this.onLuckyClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 正方形, 边长取宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height follows the width so the wheel fills a square; any height the parent imposes
        // is not used.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        wheelRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / PRIZES.length;
        for (int i = 0; i < PRIZES.length; i++) {
            float angle = startAngle + i * sweep;
            sectorPaint.setColor(SECTOR_COLORS[i % SECTOR_COLORS.length]);
            canvas.drawArc(wheelRect, angle, sweep, true, sectorPaint);
            double mid = Math.toRadians(angle + sweep / 2);
            // Each label sits at 65% of the radius along its sector's middle angle and is centred
            // by the paint's alignment.
            canvas.drawText(PRIZES[i], (float) (cx + radius * 0.65f * Math.cos(mid)),
                    (float) (cy + radius * 0.65f * Math.sin(mid)), textPaint);
        }
        // The button's radius is a quarter of the wheel radius, an eighth of the side, which
        // matches the hit radius in isOnButton.
        canvas.drawCircle(cx, cy, radius / 4f, buttonPaint);
        textPaint.setColor(Color.WHITE);
        canvas.drawText("立即抽奖", cx, cy + textPaint.getTextSize() / 3, textPaint);
        // Restores the label colour so the next draw does not paint the sector labels white.
        textPaint.setColor(Color.parseColor("#94302A"));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isOnButton(event.getX(), event.getY())) {
            performClick();
        }
        // Every event is consumed so the view keeps receiving the gesture through ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // While spinning, the click listener is not called and no new prize is chosen.
        if (rotating) {
            return true;
        }
        if (onLuckyClickListener != null) {
            onLuckyClickListener.onLuckyClick();
        }
        startRotate(random.nextInt(PRIZES.length));
        return true;
    }

    private boolean isOnButton(float x, float y) {
        // Matches the drawn button at min side / 8; on a 400-pixel view, a touch within 50 pixels
        // of the centre counts.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        return dx * dx + dy * dy <= radius * radius;
    }

    /**
     * 转到 pos 对应的奖品, 指针在正上方(-90度)
     */
    private void startRotate(final int pos) {
        if (rotating) {
            return;
        }
        rotating = true;
        float sweep = 360f / PRIZES.length;
        // startAngle only grows from 0, so this lies in [0, 360).
        float from = startAngle % 360;
        // The centre of sector pos ends at -90 (top): startAngle + pos * sweep + sweep / 2 = 270.
        float target = 270 - pos * sweep - sweep / 2;
        // Forward distance to the target, kept in [0, 360). With 72-degree sectors, pos 0 gives
        // target 234. From 0 the delta is 234, so the animation runs from 0 to 5 × 360 + 234 =
        // 2034 and ends with sector 0 centred at the top.
        float delta = ((target - from) % 360 + 360) % 360;
        ValueAnimator animator = ValueAnimator.ofFloat(from, from + ROTATE_CIRCLES * 360 + delta);
        animator.setDuration(ROTATE_DURATION);
        // Decelerating, so the wheel slows to a stop over the 3 seconds.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            startAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the callback so a click handled from the listener is not rejected
                // as mid-spin.
                rotating = false;
                if (luckAnimationEndListener != null) {
                    luckAnimationEndListener.onLuckAnimationEnd(pos, PRIZES[pos]);
                }
            }
        });
        animator.start();
    }
}
