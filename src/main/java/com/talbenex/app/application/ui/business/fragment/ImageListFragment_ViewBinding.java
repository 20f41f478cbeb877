/*
 * ButterKnife binder that fills the fragment's three view fields from an inflated layout and
 * clears them again on unbind.
 */
package com.talbenex.app.application.ui.business.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ImageListFragment_ViewBinding implements Unbinder {
    private ImageListFragment target;

    @UiThread
    public ImageListFragment_ViewBinding(ImageListFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_recyclerview_refresh,
                "field 'refreshLayout'", BGARefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'",
                RecyclerView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator,
                "field 'magicIndicator'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageListFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets them be collected once the fragment's view is gone.
        target.refreshLayout = null;
        target.rv = null;
        target.magicIndicator = null;
    }
}
