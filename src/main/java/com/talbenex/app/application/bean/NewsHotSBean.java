/*
 * Wraps one list of AdviceBean; the setter stores the given list itself, so later changes to it
 * show through getNewHots.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class NewsHotSBean implements Serializable {

    private List<AdviceBean> newHots;

    public List<AdviceBean> getNewHots() {
        return newHots;
    }

    public void setNewHots(List<AdviceBean> newHots) {
        this.newHots = newHots;
    }

}
