/*
 * Binds the match-brand screen's views to fields of the target activity and sends clicks on four
 * views to its onViewClick method. The constructor finds each id under the source view, stores the
 * cast view on the activity, and keeps its own reference to every clickable view. unbind later
 * uses those references to detach the listeners, and it may run only once.
 */
package com.talbenex.app.application.ui.business.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class MatchBrandActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null, and that null is what marks
     * the binding as cleared.
     */
    private MatchBrandActivity target;

    /**
     * These four references exist only so unbind can remove the click listeners. For tv_match,
     * viewTvMatch is the binder's only handle on that view.
     */
    private View viewTvAddress;
    private View viewTvInvest;
    private View viewTvCategory;
    private View viewTvMatch;

    @UiThread
    public MatchBrandActivity_ViewBinding(MatchBrandActivity target) {
        // The whole window is the search root, so the activity's content view must already be set,
        // or the required lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MatchBrandActivity_ViewBinding(final MatchBrandActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws IllegalStateException naming the quoted field or method when
        // the id is absent. castView throws when the view is not of the requested type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClick'");
        target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        viewTvAddress = view;
        // All four listeners call the same onViewClick, which has to tell the views apart by the
        // id of the view it is passed. The debouncing listener drops repeat taps that arrive
        // before it re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invest, "field 'tvInvest' and method 'onViewClick'");
        target.tvInvest = Utils.castView(view, R.id.tv_invest, "field 'tvInvest'", TextView.class);
        viewTvInvest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onViewClick'");
        target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
        viewTvCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // tv_match gets only a click listener; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.tv_match, "method 'onViewClick'");
        viewTvMatch = view;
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
        MatchBrandActivity target = this.target;
        // A second call fails here instead of touching state that was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvAddress = null;
        target.tvInvest = null;
        target.tvCategory = null;

        // Each listener captured the activity, so removing it stops the views from keeping the
        // activity reachable after unbind.
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewTvInvest.setOnClickListener(null);
        viewTvInvest = null;
        viewTvCategory.setOnClickListener(null);
        viewTvCategory = null;
        viewTvMatch.setOnClickListener(null);
        viewTvMatch = null;
    }
}
