/*
 * Callbacks a player reports through: prepared, completed, or failed.
 */
package com.talbenex.app.application.live.player;

/**
 * 播放回调接口
 */
public interface PlaybackCallback {

    void onPrepared();

    void onComplete();

    void onError();

}
