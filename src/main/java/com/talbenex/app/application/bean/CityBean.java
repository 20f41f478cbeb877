/*
 * Holds one place, a city, an area or the whole nation, with its display name, pinyin, a code, and
 * a name and area type supplied separately by setters. The constructor files the single code under
 * cityCode or addrCode according to CodeType, and getTypeCode reads it back from the same slot.
 * The two getShowName methods shorten the name for display.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
    private String name;// 显示的名称


    private String pinyin; // 名称对应的拼音

    /**
     * Filled only for TYPE_CITY or TYPE_NATION; the empty string for any other type.
     */
    private String cityCode;// 城市的ID

    /**
     * Filled only for TYPE_ADDR; the empty string for any other type.
     */
    private String addrCode; // 位置的ID

    private CodeType type; // 类型

    @Deprecated
    public static String TYPE_CITY ="2";
    @Deprecated
    public static String TYPE_EREA ="3";

    private String serverCityName;

    private String serverAreaType;






    /**
     * Exactly one code slot gets the code and the other gets "". A null type fails both checks, so
     * both slots are "". Example: ("Haidian", "haidian", TYPE_ADDR, "110") gives addrCode "110"
     * and cityCode "".
     */
    public CityBean(String name, String pingyin, CodeType type,String code) {
        this.name = name;
        this.pinyin = pingyin;
        this.type = type;
        if(type==CodeType.TYPE_CITY||type==CodeType.TYPE_NATION){
            this.cityCode = code;
            this.addrCode="";
        }else if(type==CodeType.TYPE_ADDR){
            this.cityCode = "";
            this.addrCode = code;
        }else{
            this.cityCode = "";
            this.addrCode = "";
        }

    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getServerAreaType() {
        return serverAreaType;
    }

    public String getServerCityName() {
        return serverCityName;
    }

    /**
     * Cuts the name at the first "(", keeps only the text before the first comma, and caps the
     * result at three characters plus "...". Example: "Chaoyang,Beijing(CN)" becomes
     * "Chaoyang,Beijing", then "Chaoyang", which has 8 characters, so the result is "Cha...". The
     * name must be non-null.
     */
    public String getShowName() {
        String pinName;


        int i = name.indexOf("(");
        if (i == -1) {
            pinName = name;

        } else {
            pinName = name.substring(0, i);

        }
        if (pinName.contains(",")) {
            String akb = pinName.split(",")[0];
            // akb is a prefix of pinName, so pinName.substring(0, 3) gives the first three
            // characters of akb.
            if (akb.length()>3){
                return pinName.substring(0, 3) + "...";
            }else {
                return akb;
            }
        } else {
            if (pinName.length() > 3) {
                return pinName.substring(0, 3) + "...";
            }else {
                return pinName;
            }
        }

    }

    public CodeType getType() {
        return type;
    }

    /**
     * Uses the same type test as the constructor, so it returns the slot that the code was stored
     * in. For TYPE_ADDR or a null type it returns addrCode.
     */
    public String getTypeCode() {
        if(type==CodeType.TYPE_CITY||type==CodeType.TYPE_NATION){
           return cityCode;
        }else{
            return addrCode;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServerAreaType(String serverAreaType) {
        this.serverAreaType = serverAreaType;
    }

    public void setServerCityName(String serverCityName) {
        this.serverCityName = serverCityName;
    }

    /**
     * Makes the same "(" cut but skips the comma step and uses letter as the limit. Example:
     * "Haidian(BJ)" with letter 2 gives "Ha...". letter 0 on a non-empty name gives "...".
     */
    public String getShowName(int letter) {
        String pinName;

        int i = name.indexOf("(");
        if (i == -1) {
            pinName = name;

        }else{
            pinName = name.substring(0, i);
        }
        if (pinName.length() > letter){
            return pinName.substring(0, letter) + "...";
        }else{
            return pinName;
        }
    }


/** 全国=3,地区=1,城市=2 */
    public enum CodeType {
        /**
         * The numbers match the mapping in the comment above the enum: ADDR 1, CITY 2, NATION 3.
         */
        TYPE_CITY(2),TYPE_ADDR(1),TYPE_NATION(3);
        private int type;

        private CodeType(int type) {
            this.type = type;
        }

        /**
         * 1 gives TYPE_ADDR and 2 gives TYPE_CITY. Every other int, 3 included, gives TYPE_NATION.
         */
        public static CodeType getTypeByInt(int type){
            switch (type){
                case 1:
                    return TYPE_ADDR;
                case 2:
                    return TYPE_CITY;
                default:
                    return TYPE_NATION;
            }
        }

        /**
         * Returns the number fixed in the declaration. For all three constants it round-trips
         * through getTypeByInt.
         */
        public int getTypeToint() {
            return type;
        }

    }
}
