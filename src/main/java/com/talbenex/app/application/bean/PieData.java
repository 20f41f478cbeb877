/*
 * Holds one float value; the sole constructor requires it, as there is no no-argument one, and
 * setValue can replace it later.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class PieData implements Serializable {

    private float value;

    public PieData(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

}
