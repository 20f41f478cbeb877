/*
 * Coordinate system names used for Baidu location options, plus a fixed array of five factors.
 */
package com.talbenex.app.application.location;

public class LocationConstants {

    public static final String COORD_GCJ02 = "gcj02";  //国测局经纬度坐标系
    public static final String COORD_BD09LL = "bd09ll";    //百度经纬度坐标系
    public static final String COORD_BD09 = "bd09"; //百度墨卡托坐标系
    public static float[] FACTORS = new float[]{0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
