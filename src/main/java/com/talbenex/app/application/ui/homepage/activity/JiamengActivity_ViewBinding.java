/*
 * Binds the activity's WebView, no-network image and no-network layout to views found by id, and
 * clears them again in unbind. The target is nulled first, so a second unbind throws
 * IllegalStateException.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class JiamengActivity_ViewBinding implements Unbinder {
    private JiamengActivity target;

    @UiThread
    public JiamengActivity_ViewBinding(JiamengActivity target) {
        // The window's decor view is the root, so ids anywhere in the activity's layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JiamengActivity_ViewBinding(JiamengActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, so the
        // layout must contain all three.
        target.newsWebview = Utils.findRequiredViewAsType(source, R.id.news_webview, "field 'newsWebview'", WebView.class);
        target.nonetworkBtn = Utils.findRequiredViewAsType(source, R.id.nonetwork_btn, "field 'nonetworkBtn'", ImageView.class);
        target.noNewworkLl = Utils.findRequiredViewAsType(source, R.id.no_newwork_ll, "field 'noNewworkLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JiamengActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newsWebview = null;
        target.nonetworkBtn = null;
        target.noNewworkLl = null;
    }
}
