/*
 * Standard video player variant that makes its title view invisible after every setUp, in
 * fullscreen or not, while its playing and pause overrides only delegate to the base player.
 */
package com.talbenex.app.application.live.jccustomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class JCVideoPlayerStandardNoTitle extends JCVideoPlayerStandard {
    public JCVideoPlayerStandardNoTitle(Context context) {
        super(context);
    }

    public JCVideoPlayerStandardNoTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * titleTextView is set INVISIBLE in both branches, so it keeps its layout space rather than collapsing as
     * with GONE.
     */
    @Override
    public void setUp(String url, int screen, Object... objects) {
        // The base setUp runs first, so hiding the title applies on top of the views it has just
        // configured.
        super.setUp(url, screen, objects);
        if (currentScreen == 2) {
            titleTextView.setVisibility(View.INVISIBLE);
        } else {
            titleTextView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }
}
