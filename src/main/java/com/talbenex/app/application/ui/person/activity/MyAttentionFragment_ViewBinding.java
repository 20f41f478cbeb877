/*
 * Looks up the fragment's recycler view and refresh layout in its inflated view and assigns them
 * to its fields, and clears them again in unbind. A missing or wrongly typed view makes the lookup
 * fail with the quoted field name in the message.
 */
package com.talbenex.app.application.ui.person.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyAttentionFragment_ViewBinding implements Unbinder {
    private MyAttentionFragment target;

    @UiThread
    public MyAttentionFragment_ViewBinding(MyAttentionFragment target, View source) {
        this.target = target;

        target.commonRecyclerview = Utils.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'commonRecyclerview'", RecyclerView.class);
        target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refreshLayout, "field 'bgaRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAttentionFragment target = this.target;
        // target also records whether the binding is still active. It is nulled straight after
        // this check, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonRecyclerview = null;
        target.bgaRefreshLayout = null;
    }
}
