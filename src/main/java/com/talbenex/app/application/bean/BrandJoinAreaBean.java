/*
 * Describes joining availability for one area: whether joining is allowed, how many have joined,
 * the city and province names, and a list of liked brands, all behind plain accessors.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class BrandJoinAreaBean implements Serializable {

    /**
     * 是否允许加盟
     */
    private Integer allowJoin;
    private Integer alreadyJoinNumber;
    /**
     * 城市名
     */
    private String cityName;
    private List<LikeBrandBean> likeBrandList;
    private String provinceName;

    /**
     * allowJoin and alreadyJoinNumber are boxed Integers, null when never set, so check them
     * before unboxing to int.
     */
    public Integer getAllowJoin() {
        return allowJoin;
    }

    public Integer getAlreadyJoinNumber() {
        return alreadyJoinNumber;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Returns the stored list itself, which is null until setLikeBrandList runs.
     */
    public List<LikeBrandBean> getLikeBrandList() {
        return likeBrandList;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setAllowJoin(Integer allowJoin) {
        this.allowJoin = allowJoin;
    }

    public void setAlreadyJoinNumber(Integer alreadyJoinNumber) {
        this.alreadyJoinNumber = alreadyJoinNumber;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLikeBrandList(List<LikeBrandBean> likeBrandList) {
        this.likeBrandList = likeBrandList;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
