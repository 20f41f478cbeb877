/*
 * Connects VRLookShopActivity to its layout by finding the recycler view, the refresh layout and
 * the two image buttons and assigning them to the activity's fields. The message and call buttons
 * get debouncing listeners that forward to onViewClicked. A required view missing from the layout
 * makes the lookup throw. unbind nulls every bound field and removes both listeners, and a second
 * call throws.
 */
package com.talbenex.app.application.ui.homepage.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talbenex.app.application.R;

public class VRLookShopActivity_ViewBinding implements Unbinder {
    private VRLookShopActivity target;

    private View xfMessageView;
    private View xfCallView;

    @UiThread
    public VRLookShopActivity_ViewBinding(VRLookShopActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VRLookShopActivity_ViewBinding(final VRLookShopActivity target, View source) {
        this.target = target;

        // The recycler view and refresh layout are bound as fields only and get no listener here.
        target.commonRecyclerview = Utils.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'commonRecyclerview'", RecyclerView.class);
        target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.xf_message_img, "field 'xfMessageImg' and method 'onViewClicked'");
        target.xfMessageImg = Utils.castView(view, R.id.xf_message_img, "field 'xfMessageImg'", ImageView.class);
        xfMessageView = view;
        // DebouncingOnClickListener ignores a second click arriving while the first is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xf_call_img, "field 'xfCallImg' and method 'onViewClicked'");
        target.xfCallImg = Utils.castView(view, R.id.xf_call_img, "field 'xfCallImg'", ImageView.class);
        // The call button's view is kept so unbind can detach its listener.
        xfCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        VRLookShopActivity target = this.target;
        // Guards against a second unbind, since the target is cleared right after this check.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling these fields means code that runs after unbind sees null views, such as the
        // refresh-layout check in onRefreshEvent.
        target.commonRecyclerview = null;
        target.bgaRefreshLayout = null;
        target.xfMessageImg = null;
        target.xfCallImg = null;

        // Removing the listeners breaks the reference from the views back to the activity.
        xfMessageView.setOnClickListener(null);
        xfMessageView = null;
        xfCallView.setOnClickListener(null);
        xfCallView = null;
    }
}
