/*
 * Holds one phrase string, comText; ChatInputHelper builds lists of this type from the phrases
 * JSON array.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class PhraseBean implements Serializable {

    private String comText;

    public String getComText() {
        return comText;
    }

    public void setComText(String comText) {
        this.comText = comText;
    }

}
