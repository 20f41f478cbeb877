/*
 * Pull-to-refresh header for SmartRefreshLayout that plays a frame animation held as the
 * background of one image. The refresh layout drives it: onStartAnimator starts the animation and
 * onFinish stops it, while the loading flag mirrors that state for callers of isLoading. The other
 * layout callbacks are left empty, so the header does not react to drag distance or state changes.
 */
package com.talbenex.app.application.ui.homepage;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.LogUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class SmartRefreshHeader extends RelativeLayout implements RefreshHeader {
    private ImageView loadingIv;
    private boolean loading = false;
    /**
     * Kept for initView; both constructors assign it before they call initView.
     */
    private Context context;

    public ImageView getLoadingIv() {
        return loadingIv;
    }

    public boolean isLoading() {
        return loading;
    }

    public SmartRefreshHeader(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    public SmartRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        //下拉的时候就开始执行动画
        startAnimation();
    }

    public void startAnimation() {
        if (loadingIv != null) {
            // The layout must give this image an AnimationDrawable background, otherwise the cast
            // throws ClassCastException.
            AnimationDrawable loadingAnim = (AnimationDrawable) loadingIv.getBackground();
            if (loadingAnim != null) {
                loadingAnim.start();
                // The flag turns on only when a drawable exists and was started.
                loading = true;
            }
        }
    }


    public void stopAnimation() {
        if (loadingIv != null) {
            AnimationDrawable loadingAnim = (AnimationDrawable) loadingIv.getBackground();
            if (loadingAnim != null) {
                loadingAnim.stop();
            }
            // Cleared even when no drawable is found, unlike in startAnimation.
            loading = false;
        }
    }



    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        stopAnimation();
        // The returned 500 is the delay in milliseconds the refresh layout waits after finishing
        // before it hides the header.
        return 500;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Only logs; the header ignores theme colors.
        LogUtils.logVerbose("setPrimaryColors");

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
        inflate(context, R.layout.kd_pull_reflush_view,this);
        loadingIv =  this.findViewById(R.id.pull_reflushIv);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content while it is pulled.
        return SpinnerStyle.Translate;
    }


}
