/*
 * Makes a WheelView draw its center and outer item text in fake bold with the default typeface by
 * reading two private Paint fields through reflection. Any exception on the way is caught and
 * printed, and the method returns normally.
 */
package com.talbenex.app.application.util;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.contrarywind.view.WheelView;

import java.lang.reflect.Field;

/**
 * wheelView工具类
 */

public class WheelViewUtils {
    /**
     * 字体加粗
     *
     * @param wheelView
     */
    public static void setBoldWheelText(WheelView wheelView) {
        // getDeclaredField searches only the runtime class, so a WheelView subclass, a missing
        // field or a null wheelView all end up in the catch block.
        try {
            // 得到类对象
            Class wheelClazz = wheelView.getClass();

            // 得到画笔属性对象
            Field paintCenterField = wheelClazz.getDeclaredField("paintCenterText");
            Field paintOuterField = wheelClazz.getDeclaredField("paintOuterText");

            // 设置访问权限
            paintCenterField.setAccessible(true);
            paintOuterField.setAccessible(true);

            Paint paintCenter = (Paint) paintCenterField.get(wheelView);
            Paint paintOuter = (Paint) paintOuterField.get(wheelView);

            if (paintCenter != null) {
                // 开启加粗
                paintCenter.setFakeBoldText(true);
            }
            if (paintOuter != null) {
                paintOuter.setFakeBoldText(true);
            }

            if (paintCenter != null) {
                // Typeface.DEFAULT replaces any custom typeface; fake bold is a separate paint
                // flag and stays set.
                paintCenter.setTypeface(Typeface.DEFAULT);
            }
            if (paintOuter != null) {
                paintOuter.setTypeface(Typeface.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
