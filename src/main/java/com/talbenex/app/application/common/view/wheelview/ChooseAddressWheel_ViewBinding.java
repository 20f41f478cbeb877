/*
 * Connects a ChooseAddressWheel to its inflated layout by setting its province, city and district
 * wheel fields and routing confirm and cancel button clicks to its confirm and cancel methods.
 * unbind undoes this: it clears the fields and the click listeners, and a second unbind call
 * throws.
 */
package com.talbenex.app.application.common.view.wheelview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;
import com.talbenex.app.application.common.view.wheelview.wheelview.MyWheelView;

public class ChooseAddressWheel_ViewBinding implements Unbinder {
    private ChooseAddressWheel target;

    /**
     * The button views are kept only so unbind can remove their listeners.
     */
    private View confirmButton;

    private View cancelButton;

    @UiThread
    public ChooseAddressWheel_ViewBinding(final ChooseAddressWheel target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has a different type.
        target.provinceWheel = Utils.findRequiredViewAsType(source, R.id.province_wheel, "field 'provinceWheel'", MyWheelView.class);
        target.cityWheel = Utils.findRequiredViewAsType(source, R.id.city_wheel, "field 'cityWheel'", MyWheelView.class);
        target.districtWheel = Utils.findRequiredViewAsType(source, R.id.district_wheel, "field 'districtWheel'", MyWheelView.class);
        view = Utils.findRequiredView(source, R.id.confirm_button, "method 'confirm'");
        confirmButton = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap calls
        // confirm at most once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseAddressWheel target = this.target;
        // Clearing target first makes any later unbind fail with this exception instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.provinceWheel = null;
        target.cityWheel = null;
        target.districtWheel = null;

        // Detaching the listeners drops their reference to the old target, so the buttons no
        // longer call back into it.
        confirmButton.setOnClickListener(null);
        confirmButton = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
    }
}
