// Stand-in for the GrowingIO instrumentation agent (com.growingio.android.sdk.agent.VdsAgent): hooks do nothing.
package com.growingio.android.sdk.agent;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

public class VdsAgent {
    public static void onClick(Object listener, View view) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    /** Returns the field's text, untouched. */
    public static CharSequence trackEditTextSilent(TextView textView) {
        return textView == null ? "" : textView.getText();
    }
}
