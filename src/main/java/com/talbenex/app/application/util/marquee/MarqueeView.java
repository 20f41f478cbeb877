/*
 * A ViewFlipper that holds one single-line TextView per message. With two or more messages it
 * flips every three seconds, using a half-second upward slide. startWithList() rebuilds everything
 * from scratch, so it can be called again with a new list.
 */
package com.talbenex.app.application.util.marquee;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talbenex.app.application.bean.AdviceBean;

import java.util.List;

/**
 * 竖向滚动的跑马灯：每条消息一行，定时从下往上切换到下一条。
 * 消息可以是文字（CharSequence）或资讯（AdviceBean，显示标题），其它对象显示 toString()。
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Flip interval in milliseconds. ANIM_DURATION is shorter, so each slide finishes well before
     * the next flip.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private float textSize;
    private int textColor = Color.parseColor("#333333");

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 13sp is converted to pixels once here. createTextView sets the size in pixel units, so
        // it is not scaled a second time.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
        setFlipInterval(INTERVAL);
    }

    /** 设置消息并开始滚动；只有一条时不滚动 */
    public void startWithList(List<?> messages) {
        // Stopping and clearing first keeps a previous list's views and timer from carrying over.
        // A null or empty list leaves the view blank.
        stopFlipping();
        removeAllViews();
        clearAnimation();
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (Object message : messages) {
            addView(createTextView(toText(message)));
        }
        if (messages.size() > 1) {
            // The incoming line starts one of its own heights below (Y 1f) and slides to 0, while
            // the outgoing line moves from 0 to -1f.
            Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
            in.setDuration(ANIM_DURATION);
            Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
            out.setDuration(ANIM_DURATION);
            setInAnimation(in);
            setOutAnimation(out);
            startFlipping();
        } else {
            // With one message no flipping starts, and animations left from an earlier, longer
            // list are cleared.
            setInAnimation(null);
            setOutAnimation(null);
        }
    }

    private CharSequence toText(Object message) {
        if (message instanceof CharSequence) {
            return (CharSequence) message;
        }
        if (message instanceof AdviceBean) {
            return ((AdviceBean) message).getTitle();
        }
        return message == null ? "" : message.toString();
    }

    private TextView createTextView(CharSequence text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
