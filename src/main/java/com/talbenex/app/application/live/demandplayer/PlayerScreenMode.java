/*
 * Lists the three screen modes a player can show in: full screen, normal and small.
 */
package com.talbenex.app.application.live.demandplayer;

/**
 * @desc 播放模式
 */
public enum PlayerScreenMode
{

    FULL_SCREEN,
    NORMAL,
    SMALL,
}
