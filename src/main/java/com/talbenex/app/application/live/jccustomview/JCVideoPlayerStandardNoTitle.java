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
     * N0 is set INVISIBLE in both branches, so it keeps its layout space rather than collapsing as
     * with GONE.
     */
    @Override
    public void N(String url, int screen, Object... objects) {
        super.N(url, screen, objects);
        if (F == 2) {
            N0.setVisibility(View.INVISIBLE);
        } else {
            N0.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void C() {
        super.C();
    }

    @Override
    public void A() {
        super.A();
    }
}
