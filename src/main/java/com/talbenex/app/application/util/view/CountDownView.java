/*
 * Shows a countdown as three text boxes for hours, minutes and seconds, each followed by a unit
 * label, inside a horizontal LinearLayout, and lets callers restyle every box and label through
 * chainable setters. The end moment is kept as an absolute wall-clock time in endTimeMillis, set
 * by setCountDownSeconds, restoreEndTime or resetStartTime, and start() must come after one of
 * these. start() launches a background loop that recomputes the remaining seconds every 500 ms and
 * posts formatted values to TickHandler, which writes them into the boxes and calls the listener.
 * The volatile running flag is shared by the loop, stop(), start() and the handler; release()
 * shuts the executor down and drops the handler.
 */
package com.talbenex.app.application.util.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talbenex.app.application.util.DensityUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CountDownView extends LinearLayout {

    private Context context;
    /**
     * Runs the countdown loop; startCountDown replaces it with a cached pool once release() has
     * shut it down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Created on the thread that constructs the view, so tick messages are handled on that
     * thread's Looper, normally the main thread, where the TextViews may be touched. release()
     * sets it to null and startCountDown recreates it.
     */
    private Handler handler = new TickHandler(this);
    private TextView hourText;
    private TextView hourUnit;
    private TextView minuteText;
    private TextView minuteUnit;
    private TextView secondText;
    private TextView secondUnit;
    /**
     * Absolute deadline in System.currentTimeMillis() terms; the remaining time is derived from it
     * on every pass rather than decremented, so the display follows the wall clock even when a
     * loop pass runs late.
     */
    private long endTimeMillis;
    /**
     * Written by start(), stop() and the worker loop and read by the loop and by TickHandler on
     * another thread, hence volatile; false ends the loop and makes the next handled tick fire
     * onFinish.
     */
    private volatile boolean running = false;
    private CountDownEndListener countDownEndListener;
    /**
     * The only message code the handler acts on; both formatted ticks and the bare message sent
     * after stop() use it.
     */
    private static final int MSG_TICK = 101;

    /**
     * 使用静态内部类+弱引用，防止internal handler造成内存泄露
     */
    static class TickHandler extends Handler {

        /**
         * Weak so that queued messages, which hold this handler, do not keep a detached view
         * alive.
         */
        private final WeakReference<CountDownView> viewRef;

        TickHandler(CountDownView view) {
            super();
            viewRef = new WeakReference<>(view);
        }

        /**
         * Applies one tick: elements 0, 1 and 2 of the String[] go into the hour, minute and
         * second boxes, a fourth element, if present, is handed to onTick, and further elements
         * are ignored. Afterwards onFinish is called whenever running is already false at handling
         * time, which covers both the last tick the loop sends on reaching zero and the bare
         * message sent after stop().
         */
        public void handleMessage(Message message) {
            super.handleMessage(message);
            CountDownView view = viewRef.get();

            switch (message.what) {
                case MSG_TICK:
                    // The message sent after stop() has no payload, so only the finish check below
                    // runs for it.
                    if (message.obj != null) {
                        String[] times = (String[]) message.obj;
                        for (int i = 0; i < times.length; i++) {
                            switch (i) {
                                case 0:
                                    view.setBoxText(times[0], view.hourText);
                                    break;
                                case 1:
                                    view.setBoxText(times[1], view.minuteText);
                                    break;
                                case 2:
                                    view.setBoxText(times[2], view.secondText);
                                    break;
                                case 3:
                                    if (view.countDownEndListener != null) {
                                        view.countDownEndListener.onTick(times[3]);
                                    }
                                    break;
                            }
                        }
                    }
                    // The flag is read when the message is handled, not when it was sent, so every
                    // tick still queued after running turns false also reaches onFinish.
                    if (!view.running) {
                        if (null != view.countDownEndListener) {
                            view.countDownEndListener.onFinish();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The listener may be null, in which case ticks only update the boxes; both of its methods run
     * on the handler's thread.
     */
    public void setCountDownEndListener(
            CountDownEndListener countDownEndListener) {
        this.countDownEndListener = countDownEndListener;
    }

    /**
     * Alignment choices that the gravity setters translate into android.view.Gravity values, with
     * LEFT mapped to START and RIGHT to END.
     */
    public enum Gravity {
        GRAVITY_CENTER, GRAVITY_LEFT, GRAVITY_RIGHT, GRAVITY_TOP, GRAVITY_BOTTOM
    }

    public interface CountDownEndListener {
        public void onTick(String time);

        public void onFinish();
    }

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here; the child views are built at once, so any setter can be
     * called right after construction.
     */
    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void setBoxText(String time, TextView textView) {
        textView.setText(time);
    }

    /**
     * Whole seconds left until endTimeMillis, truncated toward zero by integer division: 9500 ms
     * left gives 9, and a deadline already passed gives zero or a negative number.
     */
    private long getTimeStampSecond() {
        return (endTimeMillis - System.currentTimeMillis()) / 1000;
    }

    /**
     * Posts a task that loops while running: each pass takes the remaining seconds minus one,
     * clears running when that result is no longer positive, formats it with StringUtil.secformat,
     * sends it as MSG_TICK and sleeps 500 ms. Example: with 9500 ms left the first pass sends 8;
     * the first pass that computes 0 or less sends that value as its last tick and the loop exits.
     */
    private void startCountDown() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    boolean reachedZero = false;
                    while (running) {
                        long timeSecond = getTimeStampSecond();
                        // One second is subtracted before display, so the value shown is one below
                        // the truncated remainder.
                        timeSecond -= 1;
                        // Both flags come from the same value, which lets the code after the loop
                        // tell a natural end from an exit caused by stop().
                        running = timeSecond > 0;
                        reachedZero = timeSecond <= 0;
                        String[] formatTime = StringUtil.secformat(timeSecond);
                        Message message = new Message();
                        message.obj = formatTime;
                        message.what = MSG_TICK;
                        handler.sendMessage(message);
                        Thread.sleep(500);
                    }
                    // Only reached when stop() ended the loop early; the empty message carries no
                    // times, so the handler skips the box updates and only runs its onFinish
                    // check.
                    if (!reachedZero) {
                        handler.sendEmptyMessage(MSG_TICK);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A shut-down executor rejects new tasks, so after release() a fresh pool is created for a
        // restart.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        // After release() the handler is null; the new one binds to the Looper of the thread
        // calling start().
        if (handler == null) {
            handler = new TickHandler(this);
        }
        executor.execute(runnable);
    }

    /**
     * Builds the six children in display order hour box, hour label, minute box, minute label,
     * second box, second label; the boxes start at 18 by 13 dp with white 10 sp text on a pink
     * fill and the labels at 12 sp, and the setters below only change these defaults.
     */
    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);

        hourText = new TextView(context);
        hourText.setTextColor(Color.parseColor("#FFFFFF"));
        hourText.setBackgroundColor(Color.parseColor("#FF7198"));
        hourText.setTextSize(10);
        hourText.setWidth(DensityUtil.dp2px(18.0F));
        hourText.setHeight(DensityUtil.dp2px(13.0F));
        hourText.setGravity(android.view.Gravity.CENTER);
        // addView without params gives each child default LinearLayout params, which the size
        // setters later read back and edit in place.
        addView(hourText);

        hourUnit = new TextView(context);
        hourUnit.setTextColor(Color.parseColor("#FF7198"));
        hourUnit.setTextSize(12);
        hourUnit.setText("时");
        hourUnit.setIncludeFontPadding(true);
        hourUnit.setGravity(android.view.Gravity.CENTER);
        addView(hourUnit);

        minuteText = new TextView(context);
        minuteText.setTextColor(Color.parseColor("#FFFFFF"));
        minuteText.setBackgroundColor(Color.parseColor("#FF7198"));
        minuteText.setTextSize(10);
        minuteText.setWidth(DensityUtil.dp2px(18.0F));
        minuteText.setHeight(DensityUtil.dp2px(13.0F));
        minuteText.setGravity(android.view.Gravity.CENTER);
        addView(minuteText);

        minuteUnit = new TextView(context);
        minuteUnit.setTextColor(Color.parseColor("#FF7198"));
        minuteUnit.setTextSize(12);
        minuteUnit.setText("分");
        minuteUnit.setGravity(android.view.Gravity.CENTER);
        addView(minuteUnit);

        secondText = new TextView(context);
        secondText.setTextColor(Color.parseColor("#FFFFFF"));
        secondText.setBackgroundColor(Color.parseColor("#FF7198"));
        secondText.setTextSize(10);
        secondText.setWidth(DensityUtil.dp2px(18.0F));
        secondText.setHeight(DensityUtil.dp2px(13.0F));
        secondText.setGravity(android.view.Gravity.CENTER);
        addView(secondText);

        secondUnit = new TextView(context);
        secondUnit.setTextColor(Color.parseColor("#FFFFFF"));
        secondUnit.setTextSize(12);
        secondUnit.setText("秒");
        secondUnit.setGravity(android.view.Gravity.CENTER);
        addView(secondUnit);
    }

    /**
     * Color.parseColor accepts strings such as "#FFFFFF" and throws IllegalArgumentException for
     * an unknown value; only the three boxes change, the unit labels keep their color.
     */
    public CountDownView setAllTextColor(String colorValue) {
        int color = Color.parseColor(colorValue);
        hourText.setTextColor(color);
        minuteText.setTextColor(color);
        secondText.setTextColor(color);
        return this;
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels.
     */
    public CountDownView setAllBoxTextSize(float textSizeSP) {
        hourText.setTextSize(textSizeSP);
        minuteText.setTextSize(textSizeSP);
        secondText.setTextSize(textSizeSP);
        return this;
    }

    /**
     * A null drawable or an API level below 16 leaves every box unchanged. The hour box takes the
     * given drawable and the other two get fresh instances, because one Drawable shared by several
     * views would also share its bounds and state.
     */
    public CountDownView setAllBoxBackground(Drawable drawable) {
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                hourText.setBackground(drawable);
                minuteText.setBackground(newBoxBackground(drawable));
                secondText.setBackground(newBoxBackground(drawable));
            }
        }
        return this;
    }

    /**
     * Copies through the constant state when the drawable has one; otherwise the same instance is
     * returned and ends up shared.
     */
    private Drawable newBoxBackground(Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        return state != null ? state.newDrawable() : drawable;
    }

    public CountDownView setAllBoxBackgroundRes(int drawableRes) {
        hourText.setBackgroundResource(drawableRes);
        minuteText.setBackgroundResource(drawableRes);
        secondText.setBackgroundResource(drawableRes);
        return this;
    }

    /**
     * Same parsing rule as setAllTextColor; only the three boxes are filled, not the unit labels.
     */
    public CountDownView setAllBoxBackgroundColor(String bgColorValue) {
        int bgColor = Color.parseColor(bgColorValue);
        hourText.setBackgroundColor(bgColor);
        minuteText.setBackgroundColor(bgColor);
        secondText.setBackgroundColor(bgColor);
        return this;
    }

    /**
     * A null or unlisted value keeps the CENTER default; the same mapping is repeated in each
     * gravity setter below.
     */
    public CountDownView setAllBoxGravity(Gravity gravity) {
        int textGravity = android.view.Gravity.CENTER;
        if (gravity == Gravity.GRAVITY_BOTTOM) {
            textGravity = android.view.Gravity.BOTTOM;

        } else if (gravity == Gravity.GRAVITY_CENTER) {
            textGravity = android.view.Gravity.CENTER;

        } else if (gravity == Gravity.GRAVITY_LEFT) {
            textGravity = android.view.Gravity.START;

        } else if (gravity == Gravity.GRAVITY_RIGHT) {
            textGravity = android.view.Gravity.END;

        } else if (gravity == Gravity.GRAVITY_TOP) {
            textGravity = android.view.Gravity.TOP;
        }
        hourText.setGravity(textGravity);
        minuteText.setGravity(textGravity);
        secondText.setGravity(textGravity);
        return this;
    }

    /**
     * Edits the box's current params in place; a width or height of zero or below keeps that
     * dimension, so (40, 0) sets the width to 40 px and keeps the height.
     */
    public CountDownView setHourBoxSize(int widthPX, int heightPX) {
        ViewGroup.LayoutParams layoutParams = hourText.getLayoutParams();
        if (layoutParams != null) {
            if (widthPX > 0) {
                layoutParams.width = widthPX;
            }
            if (heightPX > 0) {
                layoutParams.height = heightPX;
            }
            hourText.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * Fake bold thickens the glyph strokes through the paint, so it works even with a typeface
     * that has no bold style.
     */
    public CountDownView setHourBoxBold(boolean isBold) {
        hourText.getPaint().setFakeBoldText(isBold);
        return this;
    }

    public CountDownView setMinuteBoxBold(boolean isBold) {
        minuteText.getPaint().setFakeBoldText(isBold);
        return this;
    }

    public CountDownView setSecondBoxBold(boolean isBold) {
        secondText.getPaint().setFakeBoldText(isBold);
        return this;
    }

    public CountDownView setHourBoxPadding(int leftPX, int topPX, int rightPX,
                                           int bottomPX) {
        hourText.setPadding(leftPX, topPX, rightPX, bottomPX);
        return this;
    }

    public CountDownView setMinuteBoxPadding(int leftPX, int topPX, int rightPX,
                                             int bottomPX) {
        minuteText.setPadding(leftPX, topPX, rightPX, bottomPX);
        return this;
    }

    public CountDownView setSecondBoxPadding(int leftPX, int topPX,
                                             int rightPX, int bottomPX) {
        secondText.setPadding(leftPX, topPX, rightPX, bottomPX);
        return this;
    }

    /**
     * Replaces the box's params with new WRAP_CONTENT ones, so a size set earlier is lost; call
     * this before any size setter whose result should stay.
     */
    public CountDownView setHourBoxMargin(int leftPX, int topPX, int rightPX,
                                          int bottomPX) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(leftPX, topPX, rightPX, bottomPX);
        hourText.setLayoutParams(lp);
        return this;
    }

    public CountDownView setMinuteBoxMargin(int leftPX, int topPX, int rightPX,
                                            int bottomPX) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(leftPX, topPX, rightPX, bottomPX);
        minuteText.setLayoutParams(lp);
        return this;
    }

    public CountDownView setSecondBoxMargin(int leftPX, int topPX, int rightPX,
                                            int bottomPX) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(leftPX, topPX, rightPX, bottomPX);
        secondText.setLayoutParams(lp);
        return this;
    }

    public CountDownView setHourBoxTextSize(float textSizeSP) {
        hourText.setTextSize(textSizeSP);
        return this;
    }

    public CountDownView setMinuteBoxTextSize(float textSizeSP) {
        minuteText.setTextSize(textSizeSP);
        return this;
    }

    public CountDownView setSecondBoxTextSize(float textSizeSP) {
        secondText.setTextSize(textSizeSP);
        return this;
    }

    public CountDownView setHourBoxTextColor(String colorValue) {
        int color = Color.parseColor(colorValue);
        hourText.setTextColor(color);
        return this;
    }

    public CountDownView setMinuteBoxTextColor(String colorValue) {
        int color = Color.parseColor(colorValue);
        minuteText.setTextColor(color);
        return this;
    }

    public CountDownView setSecondBoxTextColor(String colorValue) {
        int color = Color.parseColor(colorValue);
        secondText.setTextColor(color);
        return this;
    }

    /**
     * Ignored for null and below API 16; the drawable is used as is, so passing one instance to
     * several setters shares it between views.
     */
    public CountDownView setHourBoxBackground(Drawable drawable) {
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                hourText.setBackground(drawable);
            }
        }
        return this;
    }

    public CountDownView setMinuteBoxBackground(Drawable drawable) {
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                minuteText.setBackground(drawable);
            }
        }
        return this;
    }

    public CountDownView setSecondBoxBackground(Drawable drawable) {
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                secondText.setBackground(drawable);
            }
        }
        return this;
    }

    public CountDownView setHourBoxBackgroundRes(int drawableRes) {
        hourText.setBackgroundResource(drawableRes);
        return this;
    }

    public CountDownView setMinuteBoxBackgroundRes(int drawableRes) {
        minuteText.setBackgroundResource(drawableRes);
        return this;
    }

    public CountDownView setSecondBoxBackgroundRes(int drawableRes) {
        secondText.setBackgroundResource(drawableRes);
        return this;
    }

    public CountDownView setHourBoxBackgroundColor(String bgColorValue) {
        int bgColor = Color.parseColor(bgColorValue);
        hourText.setBackgroundColor(bgColor);
        return this;
    }

    public CountDownView setMinuteBoxBackgroundColor(String bgColorValue) {
        int bgColor = Color.parseColor(bgColorValue);
        minuteText.setBackgroundColor(bgColor);
        return this;
    }

    public CountDownView setSecondBoxBackgroundColor(String bgColorValue) {
        int bgColor = Color.parseColor(bgColorValue);
        secondText.setBackgroundColor(bgColor);
        return this;
    }

    /**
     * Same mapping as setAllBoxGravity, applied to the hour box only.
     */
    public CountDownView setHourBoxGravity(Gravity gravity) {
        int textGravity = android.view.Gravity.CENTER;
        if (gravity == Gravity.GRAVITY_BOTTOM) {
            textGravity = android.view.Gravity.BOTTOM;

        } else if (gravity == Gravity.GRAVITY_CENTER) {
            textGravity = android.view.Gravity.CENTER;

        } else if (gravity == Gravity.GRAVITY_LEFT) {
            textGravity = android.view.Gravity.START;

        } else if (gravity == Gravity.GRAVITY_RIGHT) {
            textGravity = android.view.Gravity.END;

        } else if (gravity == Gravity.GRAVITY_TOP) {
            textGravity = android.view.Gravity.TOP;
        }
        hourText.setGravity(textGravity);
        return this;
    }

    public CountDownView setSecondBoxGravity(Gravity gravity) {
        int textGravity = android.view.Gravity.CENTER;
        if (gravity == Gravity.GRAVITY_BOTTOM) {
            textGravity = android.view.Gravity.BOTTOM;

        } else if (gravity == Gravity.GRAVITY_CENTER) {
            textGravity = android.view.Gravity.CENTER;

        } else if (gravity == Gravity.GRAVITY_LEFT) {
            textGravity = android.view.Gravity.START;

        } else if (gravity == Gravity.GRAVITY_RIGHT) {
            textGravity = android.view.Gravity.END;

        } else if (gravity == Gravity.GRAVITY_TOP) {
            textGravity = android.view.Gravity.TOP;
        }
        secondText.setGravity(textGravity);
        return this;
    }

    public CountDownView setMinuteBoxGravity(Gravity gravity) {
        int textGravity = android.view.Gravity.CENTER;
        if (gravity == Gravity.GRAVITY_BOTTOM) {
            textGravity = android.view.Gravity.BOTTOM;

        } else if (gravity == Gravity.GRAVITY_CENTER) {
            textGravity = android.view.Gravity.CENTER;

        } else if (gravity == Gravity.GRAVITY_LEFT) {
            textGravity = android.view.Gravity.START;

        } else if (gravity == Gravity.GRAVITY_RIGHT) {
            textGravity = android.view.Gravity.END;

        } else if (gravity == Gravity.GRAVITY_TOP) {
            textGravity = android.view.Gravity.TOP;
        }
        minuteText.setGravity(textGravity);
        return this;
    }

    /**
     * Same in-place rule as setHourBoxSize: non-positive values leave that dimension as it was.
     */
    public CountDownView setMinuteBoxSize(int widthPX, int heightPX) {
        ViewGroup.LayoutParams layoutParams = minuteText.getLayoutParams();
        if (layoutParams != null) {
            if (widthPX > 0) {
                layoutParams.width = widthPX;
            }
            if (heightPX > 0) {
                layoutParams.height = heightPX;
            }
            minuteText.setLayoutParams(layoutParams);
        }
        return this;
    }

    public CountDownView setSecondBoxSize(int widthPX, int heightPX) {
        ViewGroup.LayoutParams layoutParams = secondText.getLayoutParams();
        if (layoutParams != null) {
            if (widthPX > 0) {
                layoutParams.width = widthPX;
            }
            if (heightPX > 0) {
                layoutParams.height = heightPX;
            }
            secondText.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * Both sizes must be positive, otherwise nothing changes. One params object is given to all
     * three boxes, so a later in-place edit through setHourBoxSize, setMinuteBoxSize or
     * setSecondBoxSize resizes all three.
     */
    public CountDownView setBoxSize(int widthPX, int heightPX) {
        if (widthPX > 0 && heightPX > 0) {
            LayoutParams layoutParams = new LayoutParams(widthPX, heightPX);
            hourText.setLayoutParams(layoutParams);
            minuteText.setLayoutParams(layoutParams);
            secondText.setLayoutParams(layoutParams);
        }
        return this;
    }

    public CountDownView setHourUnitTextColor(String colorValue) {
        int color = Color.parseColor(colorValue);
        hourUnit.setTextColor(color);
        return this;
    }

    public CountDownView setMinuteUnitTextColor(String colorValue) {
        int color = Color.parseColor(colorValue);
        minuteUnit.setTextColor(color);
        return this;
    }

    public CountDownView setHourUnitTextSize(float textSizeSP) {
        hourUnit.setTextSize(textSizeSP);
        return this;
    }

    public CountDownView setMinuteUnitTextSize(float textSizeSP) {
        minuteUnit.setTextSize(textSizeSP);
        return this;
    }

    public CountDownView setHourUnitBackground(Drawable drawable) {
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                hourUnit.setBackground(drawable);
            }
        }
        return this;
    }

    public CountDownView setMinuteUnitBackground(Drawable drawable) {
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                minuteUnit.setBackground(drawable);
            }
        }
        return this;
    }

    public CountDownView setHourUnitBackgroundRes(int drawableRes) {
        hourUnit.setBackgroundResource(drawableRes);
        return this;
    }

    public CountDownView setMinuteUnitBackgroundRes(int drawableRes) {
        minuteUnit.setBackgroundResource(drawableRes);
        return this;
    }

    public CountDownView setHourUnitBackgroundColor(String bgColorValue) {
        int bgColor = Color.parseColor(bgColorValue);
        hourUnit.setBackgroundColor(bgColor);
        return this;
    }

    public CountDownView setMinuteUnitBackgroundColor(String bgColorValue) {
        int bgColor = Color.parseColor(bgColorValue);
        minuteUnit.setBackgroundColor(bgColor);
        return this;
    }

    public CountDownView setHourUnitGravity(Gravity gravity) {
        int textGravity = android.view.Gravity.CENTER;
        if (gravity == Gravity.GRAVITY_BOTTOM) {
            textGravity = android.view.Gravity.BOTTOM;

        } else if (gravity == Gravity.GRAVITY_CENTER) {
            textGravity = android.view.Gravity.CENTER;

        } else if (gravity == Gravity.GRAVITY_LEFT) {
            textGravity = android.view.Gravity.START;

        } else if (gravity == Gravity.GRAVITY_RIGHT) {
            textGravity = android.view.Gravity.END;

        } else if (gravity == Gravity.GRAVITY_TOP) {
            textGravity = android.view.Gravity.TOP;
        }
        hourUnit.setGravity(textGravity);
        return this;
    }

    /**
     * Only the hour and minute labels are aligned; every combined unit setter in this class
     * touches just those two and leaves the seconds label as it is.
     */
    public CountDownView setUnitGravity(Gravity gravity) {
        int textGravity = android.view.Gravity.CENTER;
        if (gravity == Gravity.GRAVITY_BOTTOM) {
            textGravity = android.view.Gravity.BOTTOM;

        } else if (gravity == Gravity.GRAVITY_CENTER) {
            textGravity = android.view.Gravity.CENTER;

        } else if (gravity == Gravity.GRAVITY_LEFT) {
            textGravity = android.view.Gravity.START;

        } else if (gravity == Gravity.GRAVITY_RIGHT) {
            textGravity = android.view.Gravity.END;

        } else if (gravity == Gravity.GRAVITY_TOP) {
            textGravity = android.view.Gravity.TOP;
        }
        hourUnit.setGravity(textGravity);
        minuteUnit.setGravity(textGravity);
        return this;
    }

    public CountDownView setMinuteUnitGravity(Gravity gravity) {
        int textGravity = android.view.Gravity.CENTER;
        if (gravity == Gravity.GRAVITY_BOTTOM) {
            textGravity = android.view.Gravity.BOTTOM;

        } else if (gravity == Gravity.GRAVITY_CENTER) {
            textGravity = android.view.Gravity.CENTER;

        } else if (gravity == Gravity.GRAVITY_LEFT) {
            textGravity = android.view.Gravity.START;

        } else if (gravity == Gravity.GRAVITY_RIGHT) {
            textGravity = android.view.Gravity.END;

        } else if (gravity == Gravity.GRAVITY_TOP) {
            textGravity = android.view.Gravity.TOP;
        }
        minuteUnit.setGravity(textGravity);
        return this;
    }

    /**
     * Like setHourBoxSize: edits the current params in place and skips non-positive dimensions.
     */
    public CountDownView setHourUnitSize(int widthPX, int heightPX) {
        ViewGroup.LayoutParams layoutParams = hourUnit.getLayoutParams();
        if (layoutParams != null) {
            if (widthPX > 0) {
                layoutParams.width = widthPX;
            }
            if (heightPX > 0) {
                layoutParams.height = heightPX;
            }
            hourUnit.setLayoutParams(layoutParams);
        }
        return this;
    }

    public CountDownView setMinuteUnitSize(int widthPX, int heightPX) {
        ViewGroup.LayoutParams layoutParams = minuteUnit.getLayoutParams();
        if (layoutParams != null) {
            if (widthPX > 0) {
                layoutParams.width = widthPX;
            }
            if (heightPX > 0) {
                layoutParams.height = heightPX;
            }
            minuteUnit.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * Unlike setBoxSize, the values are not checked, so LayoutParams constants such as
     * WRAP_CONTENT can be passed; the hour and minute labels share the one params object.
     */
    public CountDownView setUnitSize(int widthPX, int heightPX) {
        LayoutParams layoutParams = new LayoutParams(widthPX, heightPX);
        hourUnit.setLayoutParams(layoutParams);
        minuteUnit.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Discards any earlier size for this label, as the box margin setters do.
     */
    public CountDownView setHourUnitMargin(int leftPX, int topPX, int rightPX,
                                           int bottomPX) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(leftPX, topPX, rightPX, bottomPX);
        hourUnit.setLayoutParams(lp);
        return this;
    }

    public CountDownView setMinuteUnitMargin(int leftPX, int topPX, int rightPX,
                                             int bottomPX) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.setMargins(leftPX, topPX, rightPX, bottomPX);
        minuteUnit.setLayoutParams(lp);
        return this;
    }

    public CountDownView setHourUnitPadding(int leftPX, int topPX, int rightPX,
                                            int bottomPX) {
        hourUnit.setPadding(leftPX, topPX, rightPX, bottomPX);
        return this;
    }

    public CountDownView setMinuteUnitPadding(int leftPX, int topPX,
                                              int rightPX, int bottomPX) {
        minuteUnit.setPadding(leftPX, topPX, rightPX, bottomPX);
        return this;
    }

    public CountDownView setUnitTextColor(String colorValue) {
        int color = Color.parseColor(colorValue);
        hourUnit.setTextColor(color);
        minuteUnit.setTextColor(color);
        return this;
    }

    public CountDownView setHourUnitBold(boolean isBold) {
        hourUnit.getPaint().setFakeBoldText(isBold);
        return this;
    }

    public CountDownView setMinuteUnitBold(boolean isBold) {
        minuteUnit.getPaint().setFakeBoldText(isBold);
        return this;
    }

    /**
     * The value goes to TextView.setTextSize(float), which treats it as sp.
     */
    public CountDownView setUnitTextSize(float textSizePX) {
        hourUnit.setTextSize(textSizePX);
        minuteUnit.setTextSize(textSizePX);
        return this;
    }


    /**
     * Hour and minute labels receive the very same Drawable instance, unlike setAllBoxBackground,
     * which copies it.
     */
    public CountDownView setUnitBackground(Drawable drawable) {
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                hourUnit.setBackground(drawable);
                minuteUnit.setBackground(drawable);
            }
        }
        return this;
    }


    public CountDownView setUnitBackgroundRes(int drawableRes) {
        hourUnit.setBackgroundResource(drawableRes);
        minuteUnit.setBackgroundResource(drawableRes);
        return this;
    }

    public CountDownView setUnitBackgroundColor(String bgColorValue) {
        int bgColor = Color.parseColor(bgColorValue);
        hourUnit.setBackgroundColor(bgColor);
        minuteUnit.setBackgroundColor(bgColor);
        return this;
    }

    /**
     * Deadline = now + seconds × 1000, so 90 puts it 90 000 ms ahead. Call this before start(),
     * which reads the deadline once to decide whether to run at all.
     */
    public CountDownView setCountDownSeconds(long secondDuration) {
        long currentTimeMillis = System.currentTimeMillis();
        endTimeMillis = currentTimeMillis + secondDuration * 1000;
        return this;
    }

    /**
     * Moving the deadline to now leaves zero seconds, so a later start() does nothing, and a loop
     * already running ends on its next pass with a final tick and onFinish.
     */
    public CountDownView resetStartTime() {
        this.endTimeMillis = System.currentTimeMillis();
        return this;
    }

    /**
     * Example: nowTime 1 000 000, endTime 1 060 000 and a local clock at 1 000 500 give a deadline
     * of 1 060 500, which is 60 s ahead on the local clock.
     */
    public CountDownView restoreEndTime(long nowTime, long endTime) {
        // shift the end time by the offset between the local clock and the given current time
        endTimeMillis = endTime + (System.currentTimeMillis() - nowTime);
        return this;
    }

    /**
     * Only clears the flag; the worker sees it within about 500 ms and sends the empty message
     * that triggers onFinish. The executor stays usable for another start().
     */
    public CountDownView stop() {
        running = false;
        return this;
    }

    /**
     * With one second or less left nothing is started and no callback fires. Calling start() while
     * a loop is still running queues a second task; on the initial single-thread executor it waits
     * until the first loop ends.
     */
    public CountDownView start() {
        long countDownSecond = getTimeStampSecond();
        if (countDownSecond <= 1) {
            running = false;
        } else {
            running = true;
            startCountDown();
        }
        return this;
    }

    /**
     * shutdownNow interrupts the sleeping worker, so no final tick follows, and removing callbacks
     * drops ticks already queued. A later start() rebuilds both the executor and the handler
     * through startCountDown.
     */
    public void release() {
        if (null != executor) {
            executor.shutdownNow();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
