/*
 * Scales ViewPager pages by their distance from the centred slot, from 1 at the centre down to
 * MIN_SCALE at one client width away or further. It also sets the alpha of a child with id v, so
 * that the child is hidden near the centre and opaque further away. Distance is worked out from
 * the page's left edge and the pager's scroll. The position argument only picks the pivot side.
 */
package com.talbenex.app.application.common.view.scrollview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.talbenex.app.application.R;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.84f;

    /**
     * 处理自定义ViewPager的滑动缩放问题
     * 首先获取child的父ViewPager,再获取child在ViewPager中的left
     * 根据偏移比例计算缩放倍数，再根据缩放倍数计算透明倍数，设置缩放，透明
     * position等于0表示当前显示的View，小于0的表示前面的View，大于0表示后面的View
     */
    @Override
    public void transformPage(View child, float position) {
        // This cast requires the page's parent to be a ViewPager.
        ViewPager parent = (ViewPager) child.getParent();

        // With MIN_SCALE 0.84 this gives 0.16 of scale that distance can remove.
        final float scroll_scale = (1f - MIN_SCALE);

        int scrollX = parent.getScrollX();
        // 去掉内边距后的宽度
        int clientWidth = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // 居中位置坐标
        float middlePosition = (parent.getMeasuredWidth() - child.getWidth()) / 2f;
        // child当前偏移位
        float left = (child.getLeft() - scrollX) - middlePosition;
        // 计算偏移比例(-1, 1)
        float proportion = left / clientWidth;

        // Pages before the current one pivot on their right edge and later ones on their left, so
        // each shrinks toward the centre.
        if (position < 0) {
            child.setPivotX(child.getWidth());
            child.setPivotY(child.getHeight() / 2);
        } else {
            child.setPivotX(0);
            child.setPivotY(child.getHeight() / 2);
        }
        View view = child.findViewById(R.id.v);

        if (proportion < -1) {
            // 超出范围时使用最小缩放
            child.setScaleX(MIN_SCALE);
            child.setScaleY(MIN_SCALE);

            if (view != null) {
                view.setAlpha(1f);
            }
        } else if (proportion <= 1) {
            // Continuing the example, proportion 0.4 gives absScale 0.6, coefficient 0.096 and
            // scale 0.936.
            float absScale = 1 - Math.abs(proportion);

            float coefficient = scroll_scale * absScale;
            float scaleValue =  MIN_SCALE + coefficient;
            child.setScaleX(scaleValue);
            child.setScaleY(scaleValue);
            if (view != null) {
                // Here (0.936 - 0.84) * 10 = 0.96, so v gets alpha 0.04. The clamp keeps v fully
                // hidden while the absolute proportion is at most 0.375, and v becomes fully
                // opaque at a proportion of 1.
                float alpha = (scaleValue - MIN_SCALE) * 10;
                alpha = alpha > 1 ? 1 : alpha;
                //缩放透明
                view.setAlpha(1 - alpha);
            }
        } else {
            child.setScaleX(MIN_SCALE);
            child.setScaleY(MIN_SCALE);

            if (view != null) {
                view.setAlpha(1f);
            }
        }
    }
}
