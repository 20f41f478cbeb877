// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.common.badger;

import android.content.Context;

/** Keeps the launcher badge count; no launcher-specific badge API is driven. */
public class Badger {
    private static int count;

    public static void init(Context context) {
    }

    public static void updateBadgerCount(int unreadCount) {
        count = Math.max(0, Math.min(unreadCount, 99));
    }

    public static int getBadgerCount() {
        return count;
    }
}
