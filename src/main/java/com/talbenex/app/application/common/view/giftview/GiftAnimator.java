/*
 * Moves a gift view with a ValueAnimator that uses this GiftItem as its animated value and a
 * GiftEvaluator as its evaluator. On each frame the update listener ignores the animated value and
 * reads this item's fields (x, y, anchor, offsets, scale settings, rotation), so whatever the
 * evaluator leaves in them drives the view. The view is sized against the layout's measured size.
 * An optional progress listener fades the view over the last part of the run. When the animator
 * ends, every listener in endListeners gets onEnd with this item. setGiftView and setLayout must
 * be called before animate, because the update listener dereferences both.
 */
package com.talbenex.app.application.common.view.giftview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class GiftAnimator extends GiftItem {

    private View giftView;

    private GiftEvaluator.ProgressListener alphaListener;

    private Interpolator interpolator;

    private BSRGiftLayout layout;

    public void addEndListener(GiftEndListener listener) {
        endListeners.add(listener);
    }

    public void setLayout(BSRGiftLayout layout) {
        this.layout = layout;
    }

    public View getGiftView() {
        return giftView;
    }

    public void setGiftView(View view) {
        this.giftView = view;
    }

    public void setInterpolator(Interpolator i) {
        this.interpolator = i;
    }

    public void animate(GiftEndListener listener, final float alphaFactor) {
        GiftEvaluator evaluator = new GiftEvaluator();
        // An alphaFactor of -1 turns fading off and no progress listener is set on the evaluator.
        if (alphaFactor != -1) {
            if (alphaListener == null) {
                alphaListener = new GiftEvaluator.ProgressListener() {
                    @Override
                    public void onProgress(float progress) {
                        if (progress > alphaFactor) {
                            // Alpha falls linearly from 1 at progress == alphaFactor to 0 at
                            // progress 1; for example, alphaFactor 0.8 and progress 0.9 give 5 *
                            // 0.1 = 0.5.
                            float alpha = 1/(1-alphaFactor) * (1 - progress);
                            giftView.setAlpha(alpha);
                        }
                    }
                };
            }
            evaluator.setProgressListener(alphaListener);
        }

        // Each call to animate appends its listener to the same list that addEndListener fills, so
        // all of them fire on end.
        endListeners.add(listener);

        ValueAnimator va = ValueAnimator.ofObject(evaluator, this);
        va.setInterpolator(interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator);
        va.setDuration(duration);

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The layout size is re-read on every frame, so a resize during the animation is
                // followed.
                layoutWidth = layout.getMeasuredWidth();
                layoutHeight = layout.getMeasuredHeight();

                // These are ratios of layout size to view size, and the smaller one is the largest
                // uniform scale that fits both dimensions.
                float scaleX = layoutWidth / giftView.getMeasuredWidth();
                float scaleY = layoutHeight / giftView.getMeasuredHeight();
                float scale;

                giftView.setPivotX(pivotXFactor * giftView.getWidth());
                giftView.setPivotY(pivotYFactor * giftView.getHeight());
                // In fit mode the view is scaled to fit and centred along the axis with spare
                // room; for a 1000x500 layout and a 200x200 view, scaleX 5 and scaleY 2.5 give
                // scale 2.5 and, with scaleFactor 1, x = (1000 - 500) / 2 = 250.
                if (fitToLayout) {
                    if (scaleX > scaleY) {
                        scale = scaleY;
                        giftView.setScaleX(scaleY);
                        giftView.setScaleY(scaleY);

                        giftView.setX((layoutWidth - giftView.getWidth() * scale * scaleFactor) / 2);
                    } else {
                        scale = scaleX;
                        giftView.setScaleX(scaleX);
                        giftView.setScaleY(scaleX);

                        giftView.setY((layoutHeight - giftView.getHeight() * scale * scaleFactor) / 2);
                    }
                } else {
                    // -2.1474836E09F marks an unset scale factor
                    if (scaleFactor != -2.1474836E09F) {
                        // A set scaleFactor multiplies the fitting scale, so 0.5 makes the view
                        // half the size that would fit the layout.
                        if (scaleX > scaleY) {
                            scale = scaleY * scaleFactor;
                        } else {
                            scale = scaleX * scaleFactor;
                        }
                    } else {
                        scale = 1;
                    }
                }

                // With an anchor, offsets are added to it, as fractions of the layout size when
                // relativePosition is set; without one, offsetFactor 0.5 centres the view on (x,
                // y).
                if (!fitToLayout) {
                    if (anchor != null) {
                        // position
                        giftView.setX(anchor.x + (relativePosition ? offsetX * layoutWidth : offsetX));
                        giftView.setY(anchor.y + (relativePosition ? offsetY * layoutHeight : offsetY));
                    } else {
                        giftView.setX(x - giftView.getWidth() * offsetFactorX);
                        giftView.setY(y - giftView.getHeight() * offsetFactorY);
                    }
                    // scale
                    giftView.setScaleX(scale * (baseScale == -1? 1 : baseScale));
                    giftView.setScaleY(scale * (baseScale == -1? 1 : baseScale));
                }

                // rotation; -2.1474836E09F marks an unset fixed rotation
                if (fixedRotation == -2.1474836E09F) {
                    // On the first frame lastPosition is seeded with the current point, so the
                    // heading is computed between two equal points.
                    if (lastPosition == null) {
                        lastPosition = new PointF();
                        lastPosition.set(x, y);
                    }
                    float orientation = angleBetween(lastPosition.x, lastPosition.y, x, y);
                    giftView.setRotation(orientation + getRotationOffset());
                    // Storing this frame's point makes the next frame's rotation follow the
                    // direction of travel since this frame.
                    lastPosition.set(x, y);
                } else
                    giftView.setRotation(fixedRotation);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (GiftEndListener l : endListeners)
                    l.onEnd(GiftAnimator.this);
            }
        });
        va.start();
    }

}
