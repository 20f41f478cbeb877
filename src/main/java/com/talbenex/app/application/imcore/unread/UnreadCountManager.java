/*
 * Holds one unread count for the whole process in a single eagerly created instance. Setting the
 * count notifies no one, so readers see a change only when they next call the getter.
 */
package com.talbenex.app.application.imcore.unread;

/**
 * 消息页未读数（底部 tab 角标）
 */
public class UnreadCountManager {

    private static final UnreadCountManager instance = new UnreadCountManager();

    private int unreadCount;

    public static UnreadCountManager getInstance() {
        return instance;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
