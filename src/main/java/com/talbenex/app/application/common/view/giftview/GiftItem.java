package com.talbenex.app.application.common.view.giftview;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物动画的状态：位置、缩放、旋转、锚点等。动画进行中由 {@link GiftEvaluator} 每帧调用 {@link #onEvaluate(float)} 更新，
 * 再由动画类把这些值应用到礼物View上。结束时依次回调 endListeners。
 */
public class GiftItem {

    /** -2.1474836E09F 表示未设置（scaleFactor、fixedRotation） */
    static final float UNSET = -2.1474836E09F;

    protected final List<GiftEndListener> endListeners = new ArrayList<>();
    /** 动画时长（毫秒） */
    protected long duration = 1000;
    /** 礼物所在布局的宽高，动画中每帧更新 */
    protected float layoutWidth;
    protected float layoutHeight;
    /** 缩放、旋转中心相对礼物View宽高的比例 */
    protected float pivotXFactor = 0.5f;
    protected float pivotYFactor = 0.5f;
    /** 是否等比缩放到铺满布局 */
    protected boolean fitToLayout;
    /** 相对"等比放入布局"缩放比例的系数，UNSET 表示保持原始大小 */
    protected float scaleFactor = UNSET;
    /** 锚点，不为空时位置 = 锚点 + 偏移 */
    protected PointF anchor;
    /** 为 true 时 offsetX/offsetY 是布局宽高的比例，否则是像素 */
    protected boolean relativePosition;
    protected float offsetX;
    protected float offsetY;
    /** 当前位置（像素） */
    protected float x;
    protected float y;
    /** 以 (x, y) 为参照时礼物View自身宽高的偏移比例，0.5 表示中心对准 (x, y) */
    protected float offsetFactorX;
    protected float offsetFactorY;
    /** 基础缩放，-1 表示 1 */
    protected float baseScale = -1;
    /** 固定旋转角度，UNSET 表示跟随运动方向 */
    protected float fixedRotation = UNSET;
    /** 上一帧的位置，用来计算运动方向 */
    protected PointF lastPosition;

    /**
     * 每帧由 {@link GiftEvaluator} 调用，fraction 为动画进度 0..1。默认不改变状态，子类据此计算位置。
     */
    protected void onEvaluate(float fraction) {
    }

    /**
     * 从 (x1, y1) 指向 (x2, y2) 的方向角（度），x 轴正方向为 0，顺时针为正；两点重合时为 0。
     */
    protected float angleBetween(float x1, float y1, float x2, float y2) {
        if (x1 == x2 && y1 == y2) {
            return 0;
        }
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /**
     * 礼物图片本身朝向与 x 轴正方向的夹角，跟随运动方向旋转时要减掉；默认图片朝右，为 0。
     */
    protected float getRotationOffset() {
        return 0;
    }
}
