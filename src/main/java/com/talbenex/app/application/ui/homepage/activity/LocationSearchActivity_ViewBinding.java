/*
 * Binds the city search activity's fields to views found by id under a root view. Clicks on the
 * clear icon and the cancel text go to the activity's onViewClicked. unbind nulls the fields and
 * removes both listeners. The target is nulled first, so a second unbind throws
 * IllegalStateException.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class LocationSearchActivity_ViewBinding implements Unbinder {
    private LocationSearchActivity target;

    /**
     * These two fields keep the clicked views so unbind can detach their listeners after the
     * activity fields are cleared.
     */
    private View viewIvSearchClear;

    private View viewTxLocationCancel;

    @UiThread
    public LocationSearchActivity_ViewBinding(LocationSearchActivity target) {
        // The window's decor view is the root, so ids anywhere in the activity's layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationSearchActivity_ViewBinding(final LocationSearchActivity target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // The view is looked up once and used twice: cast for the field and given a debounced
        // listener that calls onViewClicked, which tells sources apart by view id.
        View view = Utils.findRequiredView(source, R.id.iv_search_clear, "field 'ivSearchClear' and method 'onViewClicked'");
        target.ivSearchClear = Utils.castView(view, R.id.iv_search_clear, "field 'ivSearchClear'", ImageView.class);
        viewIvSearchClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.seachLl = Utils.findRequiredViewAsType(source, R.id.seach_ll, "field 'seachLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tx_location_cancel, "field 'txLocationCancel' and method 'onViewClicked'");
        target.txLocationCancel = Utils.castView(view, R.id.tx_location_cancel, "field 'txLocationCancel'", TextView.class);
        viewTxLocationCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The toolbar line is bound as a plain View, so no cast or type check is done.
        target.toolbarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbarLine'");
        target.recyclerSearchResult = Utils.findRequiredViewAsType(source, R.id.recycler_search_result, "field 'recyclerSearchResult'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationSearchActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivSearchClear = null;
        target.seachLl = null;
        target.txLocationCancel = null;
        target.toolbarLine = null;
        target.recyclerSearchResult = null;
        target.emptyView = null;

        // Both listeners are removed through the kept views, which the constructor always sets
        // unless a lookup threw.
        viewIvSearchClear.setOnClickListener(null);
        viewIvSearchClear = null;
        viewTxLocationCancel.setOnClickListener(null);
        viewTxLocationCancel = null;
    }
}
