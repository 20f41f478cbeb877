/*
 * Holds three shared int codes, 11, 22 and 33, for reuse.
 */
package com.talbenex.app.application.util;

/**
 * 常量类
 */
public class ConstantCodes{

    public static final int FIRST_CODE = 11;
    public static final int SECOND_CODE = 22;
    public static final int THIRD_CODE = 33;
}
