/*
 * Models a region tree for a picker: each node carries a name, a code and a list of child nodes of
 * the same type. The Gson alternate names let one class read nodes keyed as province, city or area
 * entries, and the picker shows each node by its name.
 */
package com.talbenex.app.application.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地址选择bean
 */
public class AddressBean implements Serializable, IPickerViewData {
    /**
     * 地区名称
     */
    @SerializedName(value = "name", alternate = {"provinceName", "cityName", "areaName"})
    private String name;
    /**
     * 地区编号
     */
    @SerializedName(value = "gbCode", alternate = {"zipcode"})
    private String gbCode;
    /**
     * 子地区
     */
    @SerializedName(value = "subList", alternate = {"cityList", "areaList"})
    private ArrayList<AddressBean> subList;

    /**
     * Lets reflective code such as Gson create an empty node before filling its fields.
     */
    public AddressBean(){
    }

    public AddressBean(String name, String gbCode, ArrayList<AddressBean> subList) {
        this.name = name;
        this.gbCode = gbCode;
        this.subList = subList;
    }

    public String getGbCode() {
        return gbCode;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public ArrayList<AddressBean> getSubList() {
        return subList;
    }

    public void setGbCode(String gbCode) {
        this.gbCode = gbCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubList(ArrayList<AddressBean> subList) {
        this.subList = subList;
    }
}
