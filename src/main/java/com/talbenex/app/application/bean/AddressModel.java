/*
 * Models a three-level address tree for JSON binding: the root holds a list of provinces, each
 * province holds a list of cities, and each city holds a list of areas, with a name and a gbCode
 * string at every level. Nothing is computed or checked. A level missing from the input leaves its
 * list null, so code walking the tree must test each list before iterating.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class AddressModel implements Serializable {

    /**
     * When reading JSON, the list is taken from either the "province" or the "Province" key; when
     * writing, Gson emits it as "province". The nested fields carry no annotation, so they bind
     * only to keys spelled exactly like their Java field names.
     */
    @com.google.gson.annotations.SerializedName(value = "province", alternate = {"Province"})
    private List<AddressModel.ProvinceEntity> province;

    public List<AddressModel.ProvinceEntity> getProvince() {
        return province;
    }

    public void setProvince(List<AddressModel.ProvinceEntity> province) {
        this.province = province;
    }

    public static class ProvinceEntity implements Serializable {

        private String provinceName;
        private List<CityListBean> cityList;
        private String gbCode;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityListBean> cityList) {
            this.cityList = cityList;
        }

        public String getGbCode() {
            return gbCode;
        }

        public void setGbCode(String gbCode) {
            this.gbCode = gbCode;
        }

        public static class CityListBean implements Serializable {

            private String cityName;
            private List<AddressModel.ProvinceEntity.CityListBean.AreaListBean> areaList;
            /**
             * gbCode is declared separately on province, city and area, so each level keeps its
             * own value and none is derived from its parent.
             */
            private String gbCode;

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public List<AddressModel.ProvinceEntity.CityListBean.AreaListBean> getAreaList() {
                return areaList;
            }

            public void setAreaList(List<AddressModel.ProvinceEntity.CityListBean.AreaListBean> areaList) {
                this.areaList = areaList;
            }

            public String getGbCode() {
                return gbCode;
            }

            public void setGbCode(String gbCode) {
                this.gbCode = gbCode;
            }

            public static class AreaListBean implements Serializable {

                private String areaName;
                private String gbCode;

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public String getGbCode() {
                    return gbCode;
                }

                public void setGbCode(String gbCode) {
                    this.gbCode = gbCode;
                }

            }
        }
    }
}
