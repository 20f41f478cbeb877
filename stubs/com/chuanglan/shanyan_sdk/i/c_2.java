// Stand-in for the ShanYan SDK auth page UI config ("ShanYanUIConfig", com.chuanglan.shanyan_sdk.i) and its builder,
// under the obfuscated names the app uses. Plain setters: each call is kept by method name; nothing is drawn.
package com.chuanglan.shanyan_sdk.i;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.h.CustomViewClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    private final Map<String, Object> values;
    private final List<CustomView> customViews;

    c_2(b_2 builder) {
        values = Collections.unmodifiableMap(new LinkedHashMap<>(builder.values));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    /** The values given to the builder, keyed by builder method name. */
    public Map<String, Object> getValues() {
        return values;
    }

    public List<CustomView> getCustomViews() {
        return customViews;
    }

    /** A custom view added to the auth page. */
    public static class CustomView {
        public final View view;
        public final boolean onTitleBar;
        public final boolean flag;
        public final CustomViewClickListener listener;

        CustomView(View view, boolean onTitleBar, boolean flag, CustomViewClickListener listener) {
            this.view = view;
            this.onTitleBar = onTitleBar;
            this.flag = flag;
            this.listener = listener;
        }
    }

    /** Builder. */
    public static class b_2 {
        final Map<String, Object> values = new LinkedHashMap<>();
        final List<CustomView> customViews = new ArrayList<>();

        public b_2() {
        }

        private b_2 put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        /** Adds a custom view. */
        public b_2 K1(View view, boolean onTitleBar, boolean flag, CustomViewClickListener listener) {
            // This only stores the view and its listener, and nothing ever calls the listener. The
            // SDK places the view on its auth page and calls the listener when the view is
            // clicked.
            customViews.add(new CustomView(view, onTitleBar, flag, listener));
            return this;
        }

        /** build() */
        public c_2 M1() {
            return new c_2(this);
        }

        public b_2 A2(int value) {
            return put("A2", value);
        }

        public b_2 B2(int value) {
            return put("B2", value);
        }

        public b_2 C2(int value) {
            return put("C2", value);
        }

        public b_2 D2(int value) {
            return put("D2", value);
        }

        public b_2 F2(int value) {
            return put("F2", value);
        }

        public b_2 j2(int value) {
            return put("j2", value);
        }

        public b_2 K2(int value) {
            return put("K2", value);
        }

        public b_2 M2(int value) {
            return put("M2", value);
        }

        public b_2 n2(int value) {
            return put("n2", value);
        }

        public b_2 N3(int value) {
            return put("N3", value);
        }

        public b_2 n3(int value) {
            return put("n3", value);
        }

        public b_2 P2(int value) {
            return put("P2", value);
        }

        public b_2 P3(int value) {
            return put("P3", value);
        }

        public b_2 p3(int value) {
            return put("p3", value);
        }

        public b_2 q2(int value) {
            return put("q2", value);
        }

        public b_2 Q3(int value) {
            return put("Q3", value);
        }

        public b_2 q3(int value) {
            return put("q3", value);
        }

        public b_2 r2(int value) {
            return put("r2", value);
        }

        public b_2 R3(int value) {
            return put("R3", value);
        }

        public b_2 S2(int value) {
            return put("S2", value);
        }

        public b_2 s2(int value) {
            return put("s2", value);
        }

        public b_2 t2(int value) {
            return put("t2", value);
        }

        public b_2 T2(int value) {
            return put("T2", value);
        }

        public b_2 y2(int value) {
            return put("y2", value);
        }

        public b_2 y3(int value) {
            return put("y3", value);
        }

        public b_2 z2(int value) {
            return put("z2", value);
        }

        public b_2 G2(boolean value) {
            return put("G2", value);
        }

        public b_2 g2(boolean value) {
            return put("g2", value);
        }

        public b_2 K3(boolean value) {
            return put("K3", value);
        }

        public b_2 R2(boolean value) {
            return put("R2", value);
        }

        public b_2 r3(boolean value) {
            return put("r3", value);
        }

        public b_2 S3(boolean value) {
            return put("S3", value);
        }

        public b_2 s3(boolean value) {
            return put("s3", value);
        }

        public b_2 u2(boolean value) {
            return put("u2", value);
        }

        public b_2 U2(boolean value) {
            return put("U2", value);
        }

        public b_2 V1(boolean value) {
            return put("V1", value);
        }

        public b_2 Y1(boolean value) {
            return put("Y1", value);
        }

        public b_2 I2(String value) {
            return put("I2", value);
        }

        public b_2 o2(String value) {
            return put("o2", value);
        }

        public b_2 X2(String value) {
            return put("X2", value);
        }

        public b_2 S1(Drawable value) {
            return put("S1", value);
        }

        public b_2 H2(Drawable value) {
            return put("H2", value);
        }

        public b_2 v2(Drawable value) {
            return put("v2", value);
        }

        public b_2 k2(Drawable value) {
            return put("k2", value);
        }

        public b_2 U3(Drawable value) {
            return put("U3", value);
        }

        public b_2 c2(Drawable value) {
            return put("c2", value);
        }

        public b_2 d2(float value) {
            return put("d2", value);
        }

        public b_2 N1(String enterAnim, String exitAnim) {
            return put("N1", new Object[]{enterAnim, exitAnim});
        }

        public b_2 P1(String name, String url) {
            return put("P1", new Object[]{name, url});
        }

        public b_2 R1(String name, String url) {
            return put("R1", new Object[]{name, url});
        }

        public b_2 v3(String s1, String s2, String s3, String s4, String s5) {
            return put("v3", new Object[]{s1, s2, s3, s4, s5});
        }

        public b_2 O1(int color1, int color2) {
            return put("O1", new Object[]{color1, color2});
        }

        public b_2 X3(int a, int b) {
            return put("X3", new Object[]{a, b});
        }

        public b_2 Z1(int left, int top, int right, int bottom) {
            return put("Z1", new Object[]{left, top, right, bottom});
        }

        public b_2 e2(boolean dialogMode, int width, int height, int offsetX, int offsetY, boolean bottom) {
            return put("e2", new Object[]{dialogMode, width, height, offsetX, offsetY, bottom});
        }

        public b_2 i2(View view) {
            return put("i2", view);
        }
    }
}
