/*
 * Serializable count for one province, with the province name and its code, for map display.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class NumForMapBean implements Serializable{

    /**
     * Boxed Integer, so it can be null. Unboxing a null into an int throws NullPointerException.
     */
    private Integer num;
    private String province;
    private String province_gb_code;

    public Integer getNum() {
        return num;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_gb_code() {
        return province_gb_code;
    }

    public void setNum(Integer num) {
        this.num = num;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    public void setProvince_gb_code(String province_gb_code) {
        this.province_gb_code = province_gb_code;
    }

}
