/*
 * A callback with one no-argument notification that a state has changed; it extends Serializable
 * so implementations can travel where a Serializable is needed.
 */
package com.talbenex.app.application.ui.message.adapter;

import java.io.Serializable;

public interface StateListener extends Serializable {
    void onStateChanged();
}
