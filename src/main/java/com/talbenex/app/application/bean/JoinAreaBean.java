/*
 * Names one area by province, city and area strings, and carries an allowJoin int.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class JoinAreaBean implements Serializable {

    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * An int, not a boolean, defaulting to 0; the class attaches no meaning to particular values,
     * so callers compare it against the values the data uses.
     */
    private int allowJoin;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getAllowJoin() {
        return allowJoin;
    }

    public void setAllowJoin(int allowJoin) {
        this.allowJoin = allowJoin;
    }

}
