/*
 * Holds one process-wide record of list playback state (item id, index, status and progress), each
 * starting at -1 to mean nothing is playing. Callers reach the values through the shared
 * instance's getters.
 */
package com.talbenex.app.application.live.demandplayer;

/**
 * 列表内点播播放状态（正在播放的条目 id / 位置、状态、进度），无播放时为 -1
 */
public class PlaybackStateStore {

    private static final PlaybackStateStore instance = new PlaybackStateStore();

    private int currentId = -1;
    private int currentIndex = -1;
    private int status = -1;
    private int progress = -1;

    public static PlaybackStateStore getInstance() {
        return instance;
    }

    public int getCurrentId() {
        return currentId;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
