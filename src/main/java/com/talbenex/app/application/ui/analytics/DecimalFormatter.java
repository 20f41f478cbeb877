/*
 * Two static formatters for calculator numbers. format gives at most two decimals with trailing
 * zeros stripped, and formatAmount always gives two decimals. Both round half up and turn NaN or
 * infinity into zero.
 */
package com.talbenex.app.application.ui.analytics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 计算器数值格式化
 */
public class DecimalFormatter {

    private DecimalFormatter() {
    }

    /**
     * 最多保留两位小数，去掉末尾的 0，不分组（结果会被回填到输入框再解析），如 12.5 → "12.5"，3.0 → "3"，
     * 1.456 → "1.46"。
     */
    public static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        // BigDecimal.valueOf goes through the double's shortest decimal string. So 1.005 rounds to
        // 1.01 here, where the exact binary value would round to 1.00.
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Any value that rounds to zero, such as -0.004, comes out as a plain "0".
        if (decimal.signum() == 0) {
            return "0";
        }
        // toPlainString avoids exponent form: 1500 strips to 1.5E+3, which prints here as "1500".
        return decimal.toPlainString();
    }

    /**
     * 金额：固定两位小数，如 1500 → "1500.00"。
     */
    public static String formatAmount(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            value = 0;
        }
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
