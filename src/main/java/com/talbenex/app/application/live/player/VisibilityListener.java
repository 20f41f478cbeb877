package com.talbenex.app.application.live.player;

/**
 * 视频显示隐藏监听
 */
public interface VisibilityListener {

    /**
     * 显示/隐藏回调
     */
    void onVisibilityChanged(boolean isShow);

    /**
     * 隐藏控制器回调
     */
    void onHidden();
}
