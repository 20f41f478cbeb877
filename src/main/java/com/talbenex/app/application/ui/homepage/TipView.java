/*
 * Ticker that rotates tips through two stacked TextViews, one rising from below while the other
 * moves up. setTipList resets the index, fills currentView and starts the first flip. The end of
 * each slideOutAnimation calls scheduleNextTip, which flips again, so the rotation repeats by
 * itself. Each flip waits 3000 ms and then moves for 1000 ms, and the parity of tipIndex picks
 * which view gets the new text.
 */
package com.talbenex.app.application.ui.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class TipView extends FrameLayout {
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private TextView currentView;
    private TextView nextView;
    private List<String> tipList;
    /**
     * Counts the tips taken so far; its parity picks the view that gets the next tip in flipViews.
     */
    private int tipIndex = 0;
    private Drawable drawableStart;
    private Drawable drawableEnd;

    //动画播放这时间
    private static final int ANIMATION_START_DELAY = 3000; // ms
    private static final int ANIMATION_DURATION = 1000; // ms

    //字体颜色
    private static final String TEXT_COLOR = "#94302A";
    //字体大小
    private static final int TEXT_SIZE = 14;

    private long lastShowTime;

    public TipView(@NonNull Context context) {
        this(context, null);
    }

    public TipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initAnimations();
    }

    private Drawable createIconDrawable(@DrawableRes int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // Bounds shrink by 10 px in width and height from the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - 10, drawable.getMinimumHeight() - 10);
        return drawable;
    }

    private void initAnimations() {
        // Despite its name, this moves a view from its place up by its own height.
        slideInAnimation = createSlideAnimation(0, -1f);
        // This one brings a view from one height below up into place.
        slideOutAnimation = createSlideAnimation(1.0f, 0f);
        slideOutAnimation.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only this animation has a listener; both animations start together with
                        // equal timing, so its end marks the end of the flip.
                        scheduleNextTip();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
    }

    private void initViews() {
        currentView = createTipTextView();
        nextView = createTipTextView();

        // currentView is added last, so FrameLayout draws it on top at first.
        addView(nextView);
        addView(currentView);
    }

    private Animation createSlideAnimation(float fromYValue, float toYValue) {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0.0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                fromYValue,
                TranslateAnimation.RELATIVE_TO_SELF,
                toYValue);
        animation.setDuration(ANIMATION_DURATION);
        animation.setStartOffset(ANIMATION_START_DELAY);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    public static boolean isListEmpty(List<?> tipIndex) {
        boolean isEmpty = false;
        if (tipIndex == null || tipIndex.isEmpty()) {
            isEmpty = true;
        }
        return isEmpty;
    }

    private TextView createTipTextView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        textView.setCompoundDrawablePadding(10);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor(TEXT_COLOR));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        return textView;
    }

    private String getNextTip() {
        if (isListEmpty(tipList)) {
            return null;
        }
        // The post-increment uses the index and then advances it, and the modulo wraps, so with
        // three tips the indices go 0, 1, 2, 0.
        return tipList.get((tipIndex++) % tipList.size());
    }

    private void showNextTip(TextView view) {
        String nextTip = getNextTip();
        // An empty tip or list leaves the old text in place, though flipViews still animates.
        if (!TextUtils.isEmpty(nextTip)) {
            view.setText(nextTip);
        }
    }

    // 两个控件交替轮播
    private void flipViews() {
        // Trace with tips A, B, C: setTipList shows A and leaves tipIndex at 1, so the first flip
        // puts B in nextView and raises it while currentView moves up. The next flip sees 2, puts
        // C in currentView and raises it.
        if ((tipIndex % 2) == 0) {
            showNextTip(currentView);
            nextView.startAnimation(slideInAnimation);
            currentView.startAnimation(slideOutAnimation);
            bringChildToFront(nextView);
        } else {
            showNextTip(nextView);
            currentView.startAnimation(slideInAnimation);
            nextView.startAnimation(slideOutAnimation);
            bringChildToFront(currentView);
        }
    }

    //循环播放
    private void scheduleNextTip() {
        // A call within 1000 ms of the last flip returns without starting any animation, which
        // ends the loop until setTipList is called again.
        if (System.currentTimeMillis() - lastShowTime < ANIMATION_DURATION) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        flipViews();
    }

    //给传值set赋值
    public void setTipList(List<String> tipList) {
        // The list is stored as given, so later changes to it show up in the coming tips.
        this.tipList = tipList;
        tipIndex = 0;
        showNextTip(currentView);
        flipViews();
    }

}
