/*
 * Callback interface for value changes, flag changes and resets.
 */
package com.talbenex.app.application.util;

public interface ValueChangeListener {
    void onValueChanged(int value, boolean isCallByUser);
    void onFlagChanged(boolean isFirst, int originalFlag);
    void onReset();
}
