/*
 * Serializable value holder for one category entry: a name, a drawable resource id, a display name
 * and an array of type strings, all kept in public mutable fields.
 */
package com.talbenex.app.application.ui.homepage;

import androidx.annotation.DrawableRes;

import java.io.Serializable;
import java.util.Arrays;

public class ClassifyBean implements Serializable {

    public String classifyName;
    @DrawableRes
    public int imgRes;
    public String showName;
    public String[] classifyTypes;

    public ClassifyBean(String classifyName, @DrawableRes int imgRes, String showName, String[] classifyTypes) {
        this.classifyName = classifyName;
        this.imgRes = imgRes;
        this.showName = showName;
        this.classifyTypes = classifyTypes;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array's elements rather than its identity, and prints null
        // for a null array.
        return "ClassifyBean{" +
                "classifyName='" + classifyName + '\'' +
                ", imgRes=" + imgRes +
                ", showName='" + showName + '\'' +
                ", classifyTypes=" + Arrays.toString(classifyTypes) +
                '}';
    }
}
