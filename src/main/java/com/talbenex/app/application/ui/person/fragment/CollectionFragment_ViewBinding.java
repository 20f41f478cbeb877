/*
 * Connects the two annotated view fields of CollectionFragment to views in an inflated layout, and
 * releases them again on unbind.
 */
package com.talbenex.app.application.ui.person.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;

public class CollectionFragment_ViewBinding implements Unbinder {
    private CollectionFragment target;

    /**
     * Looks up each view by id in source; findRequiredViewAsType fails when the view is missing or
     * has another class, naming the field in its message.
     */
    @UiThread
    public CollectionFragment_ViewBinding(CollectionFragment target, View source) {
        this.target = target;

        target.toutiaoRecyclerView = Utils.findRequiredViewAsType(source, R.id.toutiao_recyclerView, "field 'toutiaoRecyclerView'", RecyclerView.class);
        target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
    }

    /**
     * Drops the target reference first, so a second call throws, and then nulls both view fields
     * so the fragment no longer refers to the old views.
     */
    @Override
    @CallSuper
    public void unbind() {
        CollectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toutiaoRecyclerView = null;
        target.bgaRefreshLayout = null;
    }
}
