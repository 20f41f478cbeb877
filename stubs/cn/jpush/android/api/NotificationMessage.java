// Stand-in for JPush (cn.jpush.android.api.NotificationMessage): plain holder of a notification's fields.
package cn.jpush.android.api;

/**
 * Has fewer fields than JPush's NotificationMessage, which also holds items such as
 * notificationBigText.
 */
public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
    public String appkey;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", notificationId=" + notificationId
                + ", notificationTitle=" + notificationTitle + ", notificationContent=" + notificationContent
                + ", notificationExtras=" + notificationExtras + "}";
    }
}
