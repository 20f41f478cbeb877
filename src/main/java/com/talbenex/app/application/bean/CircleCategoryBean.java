/*
 * Holds one circle category: code, ID and name strings.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class CircleCategoryBean implements Serializable {

    /**
     * 分类码code
     */
    private String code;
    /**
     * 分类id
     */
    private String id;
    /**
     * 分类名字
     */
    private String name;

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Each setter returns this so calls chain; for example, new
     * CircleCategoryBean().setCode(c).setId(i).setName(n) builds a full category in one
     * expression.
     */
    public CircleCategoryBean setCode(String code) {
        this.code = code;
        return this;
    }

    public CircleCategoryBean setId(String id) {
        this.id = id;
        return this;
    }

    public CircleCategoryBean setName(String name) {
        this.name = name;
        return this;
    }
}
