/*
 * Binds otherLoginLl on an OtherLoginActivity to the required view R.id.other_login_ll, found
 * under a source view, and clears it on unbind. The one-argument constructor uses the window's
 * decor view as that source.
 */
package com.talbenex.app.application.ui.login_register;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbenex.app.application.R;

public class OtherLoginActivity_ViewBinding implements Unbinder {
    private OtherLoginActivity target;

    @UiThread
    public OtherLoginActivity_ViewBinding(OtherLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OtherLoginActivity_ViewBinding(OtherLoginActivity target, View source) {
        this.target = target;

        target.otherLoginLl = Utils.findRequiredViewAsType(source, R.id.other_login_ll, "field 'otherLoginLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherLoginActivity target = this.target;
        // target is nulled below, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.otherLoginLl = null;
    }
}
