/*
 * Binds CircleTagListActivity's mRv and mRefreshLayout fields to the views with ids rv and
 * bga_refreshLayout, found by Utils.findRequiredViewAsType under the given source view. unbind
 * clears both fields again.
 */
package com.talbenex.app.application.ui.circle.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;

public class CircleTagListActivity_ViewBinding implements Unbinder {
    private CircleTagListActivity target;

    @UiThread
    public CircleTagListActivity_ViewBinding(CircleTagListActivity target) {
        // Without a source view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleTagListActivity_ViewBinding(CircleTagListActivity target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleTagListActivity target = this.target;
        // A second call to unbind throws IllegalStateException, since the first call clears
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mRefreshLayout = null;
    }
}
