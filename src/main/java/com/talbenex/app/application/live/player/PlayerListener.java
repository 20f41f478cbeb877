/*
 * Callbacks a player sends when its control bar is shown or hidden.
 */
package com.talbenex.app.application.live.player;

/**
 * 播放器控制栏显示/隐藏回调
 */
public interface PlayerListener {
    void onFullScreenChanged(boolean fullScreen);

    void onHidden();
}
