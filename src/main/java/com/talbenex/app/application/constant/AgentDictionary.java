/*
 * Code tables for profile fields. Each names array is read by the same index as its values array,
 * so both arrays must keep the same length and order.
 */
package com.talbenex.app.application.constant;

/**
 * 资料字典：服务端存的是编码（values），页面显示名称（names），两个数组按下标一一对应。
 * 职业字典由 UpdateInfoActivity 从配置接口（ApiUrls.CONFIG）取到后填入，取到之前为 null。
 */
public class AgentDictionary {

    /** 性别编码：[0] 男，[1] 女 */
    public static final String[] genderValues = {"1", "2"};
    /**
     * Index i gives the label for genderValues[i].
     */
    public static final String[] genderNames = {"男", "女"};
    /** 经纪人性别编码，同 genderValues：[0] 男 */
    public static final String[] genders = genderValues;

    /** 学历 */
    public static final String[] eduValues = {"1", "2", "3", "4", "5", "6"};
    /**
     * Six labels, matched by index to the six codes in eduValues.
     */
    public static final String[] eduNames = {"初中及以下", "高中/中专", "大专", "本科", "硕士", "博士及以上"};

    /** 职业，来自配置接口 */
    public static String[] vocationValues;
    /**
     * Both vocation arrays start as null, so readers must check for null before indexing them.
     */
    public static String[] vocationNames;

    /** 经纪人所在城市：地址存城市国标码（GB 码），显示城市名 */
    public static final String[] addresses = {"110000", "310000", "440100", "370200", "330100",
            "320100", "510100", "370100", "120000", "410100"};
    /**
     * Ten city names, matched by index to the ten codes in addresses.
     */
    public static final String[] cities = {"北京", "上海", "广州", "青岛", "杭州",
            "南京", "成都", "济南", "天津", "郑州"};
}
