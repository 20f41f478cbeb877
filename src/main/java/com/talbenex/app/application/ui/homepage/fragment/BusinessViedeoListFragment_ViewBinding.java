/*
 * Binds the fragment's recycler view and refresh layout from a root view by id, and clears them
 * again on unbind. The constructor fills both fields, and ButterKnife throws if a view is missing
 * or of the wrong type; unbind nulls them and the stored fragment.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.CommonRecyclerView;

public class BusinessViedeoListFragment_ViewBinding implements Unbinder {
    private BusinessViedeoListFragment fragment;

    @UiThread
    public BusinessViedeoListFragment_ViewBinding(BusinessViedeoListFragment target, View source) {
        this.fragment = target;
        target.demanRecyclerView = Utils.findRequiredViewAsType(source, R.id.deman_recyclerView, "field 'demanRecyclerView'", CommonRecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BusinessViedeoListFragment target = this.fragment;
        // The fragment reference is cleared on the first unbind, so a second call lands here.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            target.demanRecyclerView = null;
            target.mRefreshLayout = null;
        }
    }
}
