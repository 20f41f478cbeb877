/*
 * Pairs an attribute name with a value of any type, both public fields set by the constructor.
 */
package com.talbenex.app.application.bean;

public class BuryingPoint {
    /**
     * 属性名
     */
    public String attr;
    /**
     * 值字段
     */
    public Object value;

    public BuryingPoint(String attr,Object value){
        this.attr=attr;
        this.value=value;
    }
}
