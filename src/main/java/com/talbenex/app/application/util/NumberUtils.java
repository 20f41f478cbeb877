/*
 * Each operand goes through BigDecimal.valueOf, which uses the double's shortest decimal string,
 * so the operation is exact before it converts back to double: add(0.1, 0.2) gives 0.3, not
 * 0.30000000000000004.
 */
package com.talbenex.app.application.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 计算器用的精确四则运算（BigDecimal，避免 double 误差）和两位小数显示。
 */
public class NumberUtils {

    /**
     * Division keeps this many digits after the point and then rounds half up, e.g. divide(3, 1) =
     * 0.3333333333.
     */
    private static final int DIVIDE_SCALE = 10;

    private NumberUtils() {
    }

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    /** v1 - v2 */
    public static double subtract(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        // multiply(1.1, 3) gives 3.3, where plain double arithmetic gives 3.3000000000000003.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 除法，除数在前：返回 dividend ÷ divisor（如 divide(100, 35) = 0.35，毛利率百分数转小数；
     * divide(月毛利, 投资总额) = 回本月数）。除数为 0 时返回 0。
     */
    public static double divide(double divisor, double dividend) {
        // This check stops BigDecimal.divide from throwing ArithmeticException on a zero divisor.
        if (divisor == 0) {
            return 0;
        }
        return BigDecimal.valueOf(dividend)
                .divide(BigDecimal.valueOf(divisor), DIVIDE_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /** 保留两位小数，如 1.5 → "1.50" */
    public static String formatDecimal(double value) {
        // DecimalFormat rounds half-even by default, so 0.125 becomes "0.12", and it uses the
        // default locale's decimal separator.
        return new DecimalFormat("0.00").format(value);
    }
}
