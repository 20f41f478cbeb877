/*
 * Three video quality levels; ordinal() gives HIGH 0, LOW 1 and MIDDLE 2.
 */
package com.talbenex.app.application.live.demandplayer;

/**
 * @desc 视频播放质量
 */
public enum VideoQuality
{
    HIGH,
    LOW,
    MIDDLE
}
