// Stand-in for the ShanYan one-click login SDK entry point (com.chuanglan.shanyan_sdk), kept under the obfuscated
// names the app calls. One-click login is unavailable here: every request fails, so the app falls back to SMS login.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.h.d_2;
import com.chuanglan.shanyan_sdk.h.e_2;
import com.chuanglan.shanyan_sdk.h.g_2;
import com.chuanglan.shanyan_sdk.h.h_2;
import com.chuanglan.shanyan_sdk.i.c_2;

/** Login manager singleton ("OneKeyLoginManager"). */
public class a_2 {
    /** Failure code passed to every callback. */
    public static final int CODE_UNAVAILABLE = 1023;
    public static final String MESSAGE_UNAVAILABLE = "{\"innerDesc\":\"one-click login is unavailable in this build\"}";

    private static final a_2 INSTANCE = new a_2();

    private boolean debug;
    private String appId;
    private c_2 portraitConfig;
    private c_2 landscapeConfig;
    private boolean loadingVisible;

    /** getInstance() */
    public static a_2 f() {
        return INSTANCE;
    }

    /** Debug logging switch. */
    public void y(boolean debug) {
        this.debug = debug;
    }

    /** Init: the callback gets the failure code. */
    public void p(Context context, String appId, e_2 listener) {
        this.appId = appId;
        if (listener != null) {
            listener.a(CODE_UNAVAILABLE, MESSAGE_UNAVAILABLE);
        }
    }

    /** Number pre-fetch: the callback gets the failure code. */
    public void k(d_2 listener) {
        if (listener != null) {
            listener.a(CODE_UNAVAILABLE, MESSAGE_UNAVAILABLE);
        }
    }

    /** Sets the auth page UI configs (portrait, landscape). */
    public void w(c_2 portrait, c_2 landscape) {
        this.portraitConfig = portrait;
        this.landscapeConfig = landscape;
    }

    /** Opens the auth page: the open-result callback gets the failure code; the click callback is not called. */
    public void q(boolean hideOnClick, h_2 openListener, g_2 actionListener) {
        if (openListener != null) {
            openListener.a(CODE_UNAVAILABLE, MESSAGE_UNAVAILABLE);
        }
    }

    /** Closes the auth page (nothing is shown). */
    public void c() {
    }

    /** Removes the page listeners. */
    public void r() {
    }

    /** Shows or hides the auth page loading view. */
    public void B(boolean visible) {
        this.loadingVisible = visible;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getAppId() {
        return appId;
    }

    public c_2 getPortraitConfig() {
        return portraitConfig;
    }

    public c_2 getLandscapeConfig() {
        return landscapeConfig;
    }
}
