/*
 * Gives View.OnFocusChangeListener a local name and adds no methods.
 */
package com.talbenex.app.application.util.view;

import android.view.View;

public interface OnFocusChangeCallback extends View.OnFocusChangeListener {

}
