/*
 * An image view that flips its picture in 3D: each flip takes the next drawable from a fixed list,
 * and FlipAnimator turns the view through 180 degrees around the enabled axes, swapping to that
 * drawable at the halfway point. Settings come from style attributes, with resource defaults, in
 * init. Once startFlid or toggleFlip sets mIsFlid, onAnimationEnd starts the next flip, so flips
 * run back to back until stopFlide clears the flag. mIsFlipping follows the listener's start and
 * end callbacks.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import com.netease.nim.uikit.R;

public class FlipImageView extends AppCompatImageView implements Animation.AnimationListener {
    private static final Interpolator fDefaultInterpolator = new DecelerateInterpolator();

    /**
     * Read in order by getShowDrable, wrapping back to the first entry after the last.
     */
    private static final int[] resuouces_ids = new int[]{R.drawable.tucheng1, R.drawable.tucheng2, R.drawable.tucheng3, R.drawable.tucheng4};

    private Drawable mDrawable;

    private FlipAnimator mAnimation;

    private boolean mIsDefaultAnimated;
    private boolean mIsFlipping;
    private boolean mIsRotationReversed;
    private boolean mIsRotationXEnabled;
    private boolean mIsRotationYEnabled;
    private boolean mIsRotationZEnabled;

    private static final int FLAG_ROTATION_X = 0x01;
    private static final int FLAG_ROTATION_Y = 0x02;
    private static final int FLAG_ROTATION_Z = 0x04;
    /**
     * These defaults are static, so every construction rereads them from resources and all
     * instances share them.
     */
    private static int sDefaultDuration;
    private static int sDefaultRotations;
    private static boolean sDefaultAnimated;
    private static boolean sDefaultFlipped;
    private static boolean sDefaultIsRotationReversed;

    /**
     * Position of the next entry in resuouces_ids that getShowDrable will hand out.
     */
    private int mIndex = 0;
    /**
     * True while flips should chain: onAnimationEnd starts another flip only when this is set.
     */
    private boolean mIsFlid = false;


    public FlipImageView(final Context context) {
        super(context);
        init(context, null, 0);
    }

    public FlipImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public FlipImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    // Cycles through the built-in drawables, falling back to the current drawable
    private Drawable getShowDrable() {
        if (resuouces_ids != null && resuouces_ids.length > 0) {
            // Wraps before reading, so with four ids the indices run 0,1,2,3,0 and so on.
            if (mIndex >= resuouces_ids.length)
                mIndex = 0;
            int id = resuouces_ids[mIndex];
            mIndex += 1;
            return getContext().getResources().getDrawable(id);
        } else
            return getDrawable();

    }

    private void init(final Context context, final AttributeSet attrs, final int defStyle) {
        sDefaultDuration = context.getResources().getInteger(R.integer.default_fiv_duration);
        sDefaultRotations = context.getResources().getInteger(R.integer.default_fiv_rotations);
        sDefaultAnimated = context.getResources().getBoolean(R.bool.default_fiv_isAnimated);
        sDefaultFlipped = context.getResources().getBoolean(R.bool.default_fiv_isFlipped);
        sDefaultIsRotationReversed = context.getResources().getBoolean(R.bool.default_fiv_isRotationReversed);

        // Attributes override the resource defaults read above; a is recycled at the end of init.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlipImageView, defStyle, 0);
        mIsDefaultAnimated = a.getBoolean(R.styleable.FlipImageView_isAnimated, sDefaultAnimated);
        final int duration = a.getInt(R.styleable.FlipImageView_flipDuration, sDefaultDuration);
        final int interpolator = a.getResourceId(R.styleable.FlipImageView_flipInterpolator, 0);
        final Interpolator interpolatorResource;
        // A resource id of 0 means no interpolator attribute was given, so the shared decelerate
        // interpolator is used.
        if (interpolator > 0) {
            interpolatorResource = AnimationUtils.loadInterpolator(context, interpolator);
        } else {
            interpolatorResource = fDefaultInterpolator;
        }
        final int rotations = a.getInteger(R.styleable.FlipImageView_flipRotations, sDefaultRotations);
        // The rotations value is a bit mask: 3 enables X and Y but not Z, and 4 enables only Z.
        mIsRotationXEnabled = (rotations & FLAG_ROTATION_X) != 0;
        mIsRotationYEnabled = (rotations & FLAG_ROTATION_Y) != 0;
        mIsRotationZEnabled = (rotations & FLAG_ROTATION_Z) != 0;

        // Keeps the drawable set from XML so it is shown before any flip.
        mDrawable = getDrawable();
        mIsRotationReversed = a.getBoolean(R.styleable.FlipImageView_reverseRotation, sDefaultIsRotationReversed);

        // setup animation
        mAnimation = new FlipAnimator();
        // The view listens to its own animation so that mIsFlipping and the chained flips follow
        // its start and end.
        mAnimation.setAnimationListener(this);
        mAnimation.setInterpolator(interpolatorResource);
        mAnimation.setDuration(duration);
        setImageDrawable(mDrawable);
        mIsFlipping = false;
        a.recycle();
    }

    public FlipAnimator getFlipAnimation() {
        return mAnimation;
    }

    public boolean isAnimated() {
        return mIsDefaultAnimated;
    }

    public boolean isFlipping() {
        return mIsFlipping;
    }

    public boolean isRotationReversed() {
        return mIsRotationReversed;
    }

    public boolean isRotationXEnabled() {
        return mIsRotationXEnabled;
    }

    public boolean isRotationYEnabled() {
        return mIsRotationYEnabled;
    }

    public boolean isRotationZEnabled() {
        return mIsRotationZEnabled;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        mIsFlipping = false;
        // toggleFlip starts the next flip and keeps mIsFlid true, so this repeats after every flip
        // until stopFlide resets it.
        if (mIsFlid) {
            this.toggleFlip();
        }
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {
        mIsFlipping = true;
    }

    public void setAnimated(final boolean animated) {
        this.mIsDefaultAnimated = animated;
    }

    /**
     * Sets and displays the drawable.
     *
     * @param drawable The drawable to display
     */
    public void setDrawable(final Drawable drawable) {
        mDrawable = drawable;
        setImageDrawable(mDrawable);
    }

    public void setDuration(final int duration) {
        mAnimation.setDuration(duration);
    }

    /**
     * The argument decides whether this step is animated; either way the next drawable in the
     * cycle is shown.
     */
    public void setFlipped(final boolean flipped) {
        toggleFlip(flipped);
    }

    public void setInterpolator(final Interpolator interpolator) {
        mAnimation.setInterpolator(interpolator);
    }

    public void setRotationReversed(final boolean reversed) {
        this.mIsRotationReversed = reversed;
    }

    public void setRotationXEnabled(final boolean enabled) {
        this.mIsRotationXEnabled = enabled;
    }

    public void setRotationYEnabled(final boolean enabled) {
        this.mIsRotationYEnabled = enabled;
    }

    public void setRotationZEnabled(final boolean enabled) {
        this.mIsRotationZEnabled = enabled;
    }

    /**
     * Guarded so that a repeated call while flips are already chaining does not start a second
     * flip on top of the running one.
     */
    public void startFlid() {
        if (!mIsFlid) {
            this.toggleFlip();
            mIsFlid = true;
        }
    }

    public void stopFlide() {
        // Cancels the running flip; with mIsFlid cleared, no further flip is chained.
        this.clearAnimation();
        mIsFlid = false;
    }

    /**
     * Uses the isAnimated setting and turns on chaining, so after an animated flip onAnimationEnd
     * starts another.
     */
    public void toggleFlip() {
        toggleFlip(mIsDefaultAnimated);
        mIsFlid = true;
    }

    public void toggleFlip(final boolean animate) {
        // Advances the drawable cycle on every call, animated or not.
        Drawable from = this.getShowDrable();
        if (animate) {
            // The new drawable is only handed to the animator, which shows it halfway through the
            // turn.
            mAnimation.setToDrawable(from);
            startAnimation(mAnimation);
        } else {
            setImageDrawable(from);
        }
    }

    public class FlipAnimator extends Animation {
        private Camera camera;
        private float centerX;
        private float centerY;
        private Drawable toDrawable;
        private boolean visibilitySwapped;

        public FlipAnimator() {
            // Keeps the final transformation applied after the animation ends instead of snapping
            // back.
            setFillAfter(true);
        }

        @Override
        protected void applyTransformation(final float interpolatedTime, final Transformation transformation) {
            // interpolatedTime runs from 0 to 1, so radians runs from 0 to pi and scale is the
            // turn in degrees, from 0 to 180.
            final double radians = interpolatedTime * Math.PI;
            final float scale = (float) (180.0 * radians / Math.PI);
            float rotation = mIsRotationReversed ? -scale : scale;
            // Past the midpoint the angle is shifted by 180 so the back face is drawn toward the
            // viewer: at 0.75 the turn is 135 degrees, which becomes -45 (or -135+180 = 45 when
            // reversed), and at 1.0 it returns to 0.
            if (interpolatedTime >= 0.5f) {
                // second half: show the back side
                if (mIsRotationReversed) {
                    rotation += 180.f;
                } else {
                    rotation -= 180.f;
                }
                // The drawable is swapped only once per flip; setToDrawable resets this flag for
                // the next one.
                if (!visibilitySwapped) {
                    setImageDrawable(toDrawable);
                    visibilitySwapped = true;
                }
            }
            final Matrix matrix = transformation.getMatrix();
            camera.save();
            // Pushes the image away from the viewer by up to 150 units at the middle of the turn,
            // about 106 at time 0.25, and back to 0 at both ends.
            camera.translate(0.f, 0.f, (float) (Math.sin(radians) * 150.0));
            camera.rotateX(mIsRotationXEnabled ? rotation : 0.f);
            camera.rotateY(mIsRotationYEnabled ? rotation : 0.f);
            camera.rotateZ(mIsRotationZEnabled ? rotation : 0.f);
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the pivot to the origin before the camera matrix and back after it makes the
            // rotation happen around the view center rather than its top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        @Override
        public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // Integer division, so a width of 101 gives a center of 50.
            centerX = width / 2;
            centerY = height / 2;
        }

        /**
         * Called before each start, since it also clears visibilitySwapped so the swap can happen
         * again.
         */
        public void setToDrawable(final Drawable toDrawable) {
            this.toDrawable = toDrawable;
            visibilitySwapped = false;
        }
    }

    public interface OnFlipListener {
        public void onClick(FlipImageView flip);

        public void onFlipEnd(FlipImageView flip);

        public void onFlipStart(FlipImageView flip);
    }
}
