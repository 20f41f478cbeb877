/*
 * Defines the three screen modes a player can be in: full, normal, small.
 */
package com.talbenex.app.application.live.player;

public enum PlayerScreenMode {
    FULL_SCREEN,
    NORMAL,
    SMALL
}
