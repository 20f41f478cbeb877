package com.talbenex.app.application.util;

/**
 * 登录来源：打开登录页的入口编号，随登录请求上报（userEntrance）并在登录成功后决定跳转
 * （如 "24" 启动页、"10" 咨询、"38"/"41" H5 咨询）。编号即常量名的数字，One = 1 … FortySeven = 47。
 */
public enum LoginSource {
    /** 登录来源 1 */
    One(1),
    /** 登录来源 2 */
    Two(2),
    /** 登录来源 3 */
    Three(3),
    /** 登录来源 4 */
    Four(4),
    /** 登录来源 5 */
    Five(5),
    /** 登录来源 6 */
    Six(6),
    /** 登录来源 7 */
    Seven(7),
    /** 登录来源 8 */
    Eight(8),
    /** 登录来源 9 */
    Nine(9),
    /** 登录来源 10 */
    Ten(10),
    /** 登录来源 11 */
    Eleven(11),
    /** 登录来源 12 */
    Twelve(12),
    /** 登录来源 13 */
    Thirteen(13),
    /** 登录来源 14 */
    Fourteen(14),
    /** 登录来源 15 */
    Fifteen(15),
    /** 登录来源 16 */
    Sixteen(16),
    /** 登录来源 17 */
    Seventeen(17),
    /** 登录来源 18 */
    Eighteen(18),
    /** 登录来源 19 */
    Nineteen(19),
    /** 登录来源 20 */
    Twenty(20),
    /** 登录来源 21 */
    TwentyOne(21),
    /** 登录来源 22 */
    TwentyTwo(22),
    /** 登录来源 23 */
    TwentyThree(23),
    /** 登录来源 24 */
    TwentyFour(24),
    /** 登录来源 25 */
    TwentyFive(25),
    /** 登录来源 26 */
    TwentySix(26),
    /** 登录来源 27 */
    TwentySeven(27),
    /** 登录来源 28 */
    TwentyEight(28),
    /** 登录来源 29 */
    TwentyNine(29),
    /** 登录来源 30 */
    Thirty(30),
    /** 登录来源 31 */
    ThirtyOne(31),
    /** 登录来源 32 */
    ThirtyTwo(32),
    /** 登录来源 33 */
    ThirtyThree(33),
    /** 登录来源 34 */
    ThirtyFour(34),
    /** 登录来源 35 */
    ThirtyFive(35),
    /** 登录来源 36 */
    ThirtySix(36),
    /** 登录来源 37 */
    ThirtySeven(37),
    /** 登录来源 38 */
    ThirtyEight(38),
    /** 登录来源 39 */
    ThirtyNine(39),
    /** 登录来源 40 */
    Forty(40),
    /** 登录来源 41 */
    FortyOne(41),
    /** 登录来源 42 */
    FortyTwo(42),
    /** 登录来源 43 */
    FortyThree(43),
    /** 登录来源 44 */
    FortyFour(44),
    /** 登录来源 45 */
    FortyFive(45),
    /** 登录来源 46 */
    FortySix(46),
    /** 登录来源 47 */
    FortySeven(47);

    /** 上报日志里编号前的标记 */
    private static final String PREFIX = "login_source_";

    private final int code;

    LoginSource(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getPrefix() {
        return PREFIX;
    }
}
