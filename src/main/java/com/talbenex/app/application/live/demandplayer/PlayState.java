/*
 * Lists the seven playback states, running from stopped and loading through play and pause to
 * finish or error.
 */
package com.talbenex.app.application.live.demandplayer;

/**
 * @desc 播放状态
 */
public enum PlayState {
    STOP,
    PREPARE_LOAD,
    LOADING,
    PLAY,
    PAUSE,
    FINISH,
    ERROR
}
