/*
 * Draws a horizontal row of star ImageViews for a rating in whole or half steps. The constructor
 * reads styled attributes, creates starCount stars with click handlers, and then draws the
 * starting rating through setStar. setStar stores the rating, notifies the listener and repaints
 * every star. Clicks work out a new rating from the clicked star's child index and the current
 * rating, then call setStar.
 */
package com.talbenex.app.application.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talbenex.app.application.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

public class RatingBar extends LinearLayout {

    private float starImageSize;
    private float starSpacing;
    private float rating;
    private StepSize stepSize;
    private int starCount;
    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private Drawable starHalfDrawable;
    private boolean clickable;
    private OnRatingChangeListener listener;

    public enum StepSize {
        /**
         * The integer stored for Half is 0 and for Full is 1. fromStep maps an attribute value
         * back and throws for anything else, such as 2.
         */
        Half(0), Full(1);

        int step;

        StepSize(int step) {
            this.step = step;
        }

        public static StepSize fromStep(int step) {
            for (StepSize stepSize : StepSize.values()) {
                if (stepSize.step == step) {
                    return stepSize;
                }
            }
            throw new IllegalArgumentException();
        }
    }

    public interface OnRatingChangeListener {

        void onRatingChanged(float rating);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);

        // Attributes are read by index into the styleable. The defaults are size 20, spacing 10,
        // rating 1, step 1 (Full), count 5 and clickable true.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        starImageSize = ta.getDimension(5, 20);
        starSpacing = ta.getDimension(6, 10);
        rating = ta.getFloat(7, 1);
        stepSize = StepSize.fromStep(ta.getInt(8, 1));
        starCount = ta.getInteger(1, 5);
        starEmptyDrawable = ta.getDrawable(2);
        starFillDrawable = ta.getDrawable(3);
        starHalfDrawable = ta.getDrawable(4);
        clickable = ta.getBoolean(0, true);
        ta.recycle();

        for (int i = 0; i < starCount; i++) {
            final ImageView star = getStarImageView();
            star.setImageDrawable(starEmptyDrawable);
            star.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (clickable) {
                        // 评分为整数时，最后一颗已选中星的下标为 rating - 1
                        int intRating = (int) rating;
                        BigDecimal bigRating = new BigDecimal(Float.toString(rating));
                        BigDecimal bigIntRating = new BigDecimal(Integer.toString(intRating));
                        if (bigRating.subtract(bigIntRating).floatValue() == 0) {
                            intRating--;
                        }

                        // A click right of that star fills through the clicked one. For example,
                        // rating 2.5 and a click on index 4 give 5.
                        if (indexOfChild(v) > intRating) {
                            setStar((indexOfChild(v) + 1));
                        } else if (indexOfChild(v) == intRating) {
                            if (stepSize == StepSize.Full) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // 再次点击当前星时在半星和整星之间切换
                            if (star.getDrawable().getCurrent().getConstantState()
                                    .equals(starHalfDrawable.getConstantState())) {
                                setStar((indexOfChild(v) + 1));
                            } else {
                                setStar((indexOfChild(v) + 0.5f));
                            }
                        } else {
                            // A click left of it sets the rating to the clicked star. For example,
                            // rating 4 and a click on index 1 give 2.
                            setStar(indexOfChild(v) + 1);
                        }
                    }
                    // The tracking call runs on every click, even when clickable is false. The
                    // early return above makes the call itself.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            addView(star);
        }
        setStar(rating);
    }

    private ImageView getStarImageView() {
        ImageView star = new ImageView(getContext());
        // Sizes are rounded to whole pixels. Every star, including the last, gets the spacing as a
        // right margin.
        LayoutParams layoutParams = new LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        layoutParams.setMargins(0, 0, Math.round(starSpacing), 0);
        star.setLayoutParams(layoutParams);
        star.setAdjustViewBounds(true);
        star.setScaleType(ImageView.ScaleType.CENTER_CROP);
        star.setImageDrawable(starEmptyDrawable);
        star.setMinimumWidth((int) 10);
        star.setMaxHeight((int) 10);
        return star;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is notified first, with the passed value, even when it equals the current
     * rating.
     */
    public void setStar(float rating) {
        if (listener != null) {
            listener.onRatingChanged(rating);
        }

        this.rating = rating;
        // The first intRating stars are filled and the rest emptied. Any fraction above zero then
        // turns star intRating into a half star, so 2.2 draws like 2.5: indices 0–1 filled, 2
        // half, 3–4 empty. The rating is expected to stay within 0..starCount, since higher
        // indices are past the last child.
        int intRating = (int) rating;
        BigDecimal bigRating = new BigDecimal(Float.toString(rating));
        BigDecimal bigIntRating = new BigDecimal(Integer.toString(intRating));
        float point = bigRating.subtract(bigIntRating).floatValue();

        for (int i = 0; i < intRating; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
        }
        for (int i = intRating; i < starCount; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(starEmptyDrawable);
        }
        if (point > 0) {
            ((ImageView) getChildAt(intRating)).setImageDrawable(starHalfDrawable);
        }
    }

    /**
     * The drawable setters only store the drawable. Stars already on screen keep their images
     * until the next setStar.
     */
    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    /**
     * Size is read only in getStarImageView, which runs during construction, so a later call does
     * not resize existing stars.
     */
    public void setStarImageSize(float size) {
        this.starImageSize = size;
    }

    /**
     * 设置点击的StepSize
     */
    public void setStepSize(StepSize stepSize) {
        // The step size is read in the click handler, so a change applies from the next click on.
        this.stepSize = stepSize;
    }
}
