/*
 * Carries one int model value in a public field that callers may read or overwrite directly.
 */
package com.talbenex.app.application.event;

public class ModelHolder {

    public int model;

    public ModelHolder(int model) {
        this.model = model;
    }
}
