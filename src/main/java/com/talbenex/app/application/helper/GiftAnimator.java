/*
 * Plays a two-stage image animation inside a BSRGiftLayout. A first gift view runs its keyframe
 * path, and only when that path ends is a second view's path added to the layout. The caller's
 * listener fires when the second path ends. Both views get the same config (duration 150, linear
 * interpolation, scale 0.5, caching on) and differ only in image and keyframes. Each call builds
 * fresh views and paths, so repeated calls start independent chains in the same layout.
 */
package com.talbenex.app.application.helper;

import android.content.Context;
import android.view.animation.LinearInterpolator;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.giftview.BSRGiftLayout;
import com.talbenex.app.application.common.view.giftview.BSRGiftView;
import com.talbenex.app.application.common.view.giftview.GiftConfig;
import com.talbenex.app.application.common.view.giftview.GiftEndListener;
import com.talbenex.app.application.common.view.giftview.GiftItem;
import com.talbenex.app.application.common.view.giftview.GiftPath;

public class GiftAnimator {
     private  BSRGiftLayout giftLayout;
    private Context context;
    public GiftAnimator(BSRGiftLayout giftLayout, Context context){
        this.context=context;
        this.giftLayout=giftLayout;
    }

    public void playGiftAnimation(final GiftEndListener listener){
        BSRGiftView gift = new BSRGiftView(context);
        gift.setAlphaTrigger(-1);
        GiftConfig giftConfig = new GiftConfig();
        giftConfig.setDuration(150);
        giftConfig.setInterpolator(new LinearInterpolator());
        giftConfig.setImage(context, R.drawable.fenru001);
        giftConfig.setScale(0.5f);
        giftConfig.setCacheEnabled(true);
        gift.setConfig(giftConfig);
        GiftPath animator = new GiftPath();
        animator.setAutoStart(true);
        animator.setGiftView(gift);
        // Eight keyframes: a distinct first and last frame around six identical middle frames.
        animator.addKeyFrame(1, 0.1f);
        animator.addKeyFrame(0.05f, 0.3f);
        animator.addKeyFrame(0.05f, 0.3f);
        animator.addKeyFrame(0.05f, 0.3f);
        animator.addKeyFrame(0.05f, 0.3f);
        animator.addKeyFrame(0.05f, 0.3f);
        animator.addKeyFrame(0.05f, 0.3f);
        animator.addKeyFrame(-1, 0.5f);

        //gift1
        BSRGiftView gift1 = new BSRGiftView(context);
        gift1.setAlphaTrigger(-1);
        GiftConfig giftConfig1 = new GiftConfig();
        giftConfig1.setDuration(150);
        giftConfig1.setInterpolator(new LinearInterpolator());
        giftConfig1.setImage(context, R.drawable.feiru002);
        giftConfig1.setScale(0.5f);
        giftConfig1.setCacheEnabled(true);
        gift1.setConfig(giftConfig1);
        // Final so the first path's end listener can add it. It is built up front but reaches the
        // layout only inside that callback.
        final GiftPath animator1 = new GiftPath();
        animator1.setAutoStart(true);
        animator1.setGiftView(gift1);
        animator1.addKeyFrame(-0.3f, 0.1f);
        animator1.addKeyFrame(0.3f, 0.3f);
        animator1.addKeyFrame(0.3f, 0.3f);
        animator1.addKeyFrame(0.3f, 0.3f);
        animator1.addKeyFrame(0.3f, 0.3f);
        animator1.addKeyFrame(0.3f, 0.3f);
        animator1.addKeyFrame(0.3f, 0.3f);
        animator1.addKeyFrame(1.1f, 0.5f);
        //endGift
        animator1.addEndListener(new GiftEndListener() {
            @Override
            public void onEnd(GiftItem pathPoint) {
                // The caller is told only about the second path's end. A null listener simply ends
                // the chain there.
                if (listener != null) {
                    listener.onEnd(pathPoint);
                }

            }
        });
        animator.addEndListener(new GiftEndListener() {
            @Override
            public void onEnd(GiftItem pathPoint) {
                 // Adding the second path here, not next to the first, makes the second image
                 // start only after the first path has ended.
                 giftLayout.addGiftPath(animator1);
            }
        });

        // Only the first path is handed to the layout now; the rest of the chain follows from its
        // end listener.
        giftLayout.addGiftPath(animator);
    }
}
