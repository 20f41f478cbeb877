// Stand-in for the NetEase live player (not served): only the members the app calls
// (ChatRoomFragment: new NEMediaPlayer(), setLogLevel(int)). It plays nothing; it keeps the log level.
package com.netease.neliveplayer;

public class NEMediaPlayer {

    private int logLevel;

    public NEMediaPlayer() {
    }

    public void setLogLevel(int level) {
        this.logLevel = level;
    }
}
