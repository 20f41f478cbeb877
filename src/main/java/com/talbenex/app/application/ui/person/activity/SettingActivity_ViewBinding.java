/*
 * Connects SettingActivity's fields and click handling to its layout and undoes both in unbind.
 * Each clickable view gets a debouncing listener that sends the tap to onViewClick, and is kept in
 * a field so unbind can remove that listener. Views needed only as fields get no listener, and
 * views needed only for clicks are not stored on the activity. unbind may run only once.
 */
package com.talbenex.app.application.ui.person.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * These hold every view that has a listener, whether or not the activity keeps a field for it,
     * so unbind can detach each listener later.
     */
    private View viewCacheCleanRel;
    private View viewFeedBackTv;
    private View viewCancellationText;
    private View viewCopyrightInformationRel;
    private View viewAboutUsRel;
    private View viewLogoutRel;
    private View viewPushSetRel;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // For an activity, the decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // Fails with this description if the layout has no view with the id; castView then checks
        // that the view is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.cache_clean_rel, "field 'cacheCleanRel' and method 'onViewClick'");
        target.cacheCleanRel = Utils.castView(view, R.id.cache_clean_rel, "field 'cacheCleanRel'", RelativeLayout.class);
        viewCacheCleanRel = view;
        // Every listener here forwards to the same onViewClick, which dispatches on the view's id.
        // The debouncing base class drops a click that arrives too soon after the one before.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copyright_information_rel, "field 'copyrightInformationRel' and method 'onViewClick'");
        target.copyrightInformationRel = Utils.castView(view, R.id.copyright_information_rel, "field 'copyrightInformationRel'", RelativeLayout.class);
        viewCopyrightInformationRel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout_rel, "field 'logoutRel' and method 'onViewClick'");
        target.logoutRel = Utils.castView(view, R.id.logout_rel, "field 'logoutRel'", TextView.class);
        viewLogoutRel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Display-only views are bound without a click listener, so they need no field here for
        // unbind.
        target.cacheSizeTv = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'cacheSizeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.feed_back_tv, "field 'feedBackTv' and method 'onViewClick'");
        target.feedBackTv = Utils.castView(view, R.id.feed_back_tv, "field 'feedBackTv'", TextView.class);
        viewFeedBackTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.setSwitchPush = Utils.findRequiredViewAsType(source, R.id.set_switch_push, "field 'setSwitchPush'", ImageView.class);
        target.tvVersonname = Utils.findRequiredViewAsType(source, R.id.tv_versonname, "field 'tvVersonname'", TextView.class);
        // Bound for clicks only; the activity has no field for this view, so only this class holds
        // it.
        view = Utils.findRequiredView(source, R.id.cancellation_text, "method 'onViewClick'");
        viewCancellationText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.push_set_rel, "method 'onViewClick'");
        viewPushSetRel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_us_rel, "method 'onViewClick'");
        viewAboutUsRel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view field on the activity so it no longer references views from its
        // layout.
        target.cacheCleanRel = null;
        target.copyrightInformationRel = null;
        target.logoutRel = null;
        target.cacheSizeTv = null;
        target.feedBackTv = null;
        target.setSwitchPush = null;
        target.tvVersonname = null;

        // Removing each listener breaks the link from the view back to the activity; the stored
        // views are then released.
        viewCacheCleanRel.setOnClickListener(null);
        viewCacheCleanRel = null;
        viewFeedBackTv.setOnClickListener(null);
        viewFeedBackTv = null;
        viewCancellationText.setOnClickListener(null);
        viewCancellationText = null;
        viewCopyrightInformationRel.setOnClickListener(null);
        viewCopyrightInformationRel = null;
        viewAboutUsRel.setOnClickListener(null);
        viewAboutUsRel = null;
        viewLogoutRel.setOnClickListener(null);
        viewLogoutRel = null;
        viewPushSetRel.setOnClickListener(null);
        viewPushSetRel = null;
    }
}
