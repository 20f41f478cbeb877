/*
 * Binds the fragment's list RecyclerView and its BGARefreshLayout, found in the given source view,
 * into the fields ToutiaoFregment reads, and clears them on unbind. Only a source-view constructor
 * exists, so the caller supplies the fragment's root view.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;

public class ToutiaoFregment_ViewBinding implements Unbinder {
    private ToutiaoFregment target;

    @UiThread
    public ToutiaoFregment_ViewBinding(ToutiaoFregment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing or the view
        // has another type.
        target.toutiaoRecyclerView = Utils.findRequiredViewAsType(source, R.id.toutiao_recyclerView, "field 'toutiaoRecyclerView'", RecyclerView.class);
        target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToutiaoFregment target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toutiaoRecyclerView = null;
        target.bgaRefreshLayout = null;
    }
}
