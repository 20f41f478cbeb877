/*
 * Wraps a list of name and value pairs under vocationList; the list stays null until set, so
 * callers check it before iterating.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class ConfigBean implements Serializable {

    private List<ConfigBean.VocationListBean> vocationList;

    public List<ConfigBean.VocationListBean> getVocationList() {
        return vocationList;
    }

    public void setVocationList(List<ConfigBean.VocationListBean> vocationList) {
        this.vocationList = vocationList;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing ConfigBean.
     */
    public static class VocationListBean implements Serializable {

        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
