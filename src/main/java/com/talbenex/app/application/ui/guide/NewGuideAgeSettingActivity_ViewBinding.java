/*
 * Binds the age list RecyclerView of NewGuideAgeSettingActivity to its ageRv field, and clears it
 * again on unbind. The one-argument constructor looks the view up in the window's decor view.
 */
package com.talbenex.app.application.ui.guide;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class NewGuideAgeSettingActivity_ViewBinding implements Unbinder {
    private NewGuideAgeSettingActivity target;

    @UiThread
    public NewGuideAgeSettingActivity_ViewBinding(NewGuideAgeSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewGuideAgeSettingActivity_ViewBinding(NewGuideAgeSettingActivity target, View source) {
        this.target = target;

        // Fails with an error naming the quoted field if no view has this id or if it is not a
        // RecyclerView.
        target.ageRv = Utils.findRequiredViewAsType(source, R.id.age_rv, "field 'ageRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewGuideAgeSettingActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ageRv = null;
    }
}
