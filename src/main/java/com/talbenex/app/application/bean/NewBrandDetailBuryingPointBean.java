/*
 * Holds one key and text pair as two mutable Strings; both start null and are set and read only
 * through the paired accessors.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class NewBrandDetailBuryingPointBean implements Serializable {

    private String key;
    private String text;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
