// Stand-in for NetEase NIM SDK (com.netease.nimlib.sdk): in-process IM without a server.
package com.netease.nimlib.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The whole IM engine of the stand-in: login state, one message store per account, user infos,
 * chat rooms and the observer hub. Observers and callbacks run on the main thread.
 */
public final class ImCore {
    // observer keys
    public static final String EV_ONLINE = "online";
    public static final String EV_LOGIN_SYNC = "loginSync";
    public static final String EV_RECEIVE = "receive";
    public static final String EV_MSG_STATUS = "msgStatus";
    public static final String EV_RECENT = "recent";
    public static final String EV_RECENT_DELETED = "recentDeleted";
    public static final String EV_RECEIPT = "receipt";
    public static final String EV_ATTACH_PROGRESS = "attachProgress";
    public static final String EV_STICK_ADD = "stickAdd";
    public static final String EV_STICK_REMOVE = "stickRemove";
    public static final String EV_STICK_UPDATE = "stickUpdate";
    public static final String EV_STICK_SYNC = "stickSync";
    public static final String EV_CUSTOM_NOTIFICATION = "customNotification";
    public static final String EV_USER_INFO = "userInfo";
    public static final String EV_ROOM_RECEIVE = "roomReceive";
    public static final String EV_ROOM_STATUS = "roomStatus";
    public static final String EV_ROOM_KICK = "roomKick";
    public static final String EV_ROOM_MSG_STATUS = "roomMsgStatus";

    private static final ImCore INSTANCE = new ImCore();

    public static ImCore get() {
        return INSTANCE;
    }

    public final ObserverHub hub = new ObserverHub();
    private Handler mainHandler;
    private Context context;
    private SDKOptions options = SDKOptions.DEFAULT;
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private LoginInfo loginInfo;
    private boolean notificationEnabled = true;
    private StatusBarNotificationConfig notificationConfig;
    boolean pushEnabled = true;
    private volatile MsgAttachmentParser parser;
    private final Map<String, MessageStore> stores = new HashMap<>();
    private final Map<String, NimUserInfoImpl> users = new HashMap<>();
    private long lastTime;
    private final List<Object> services = new ArrayList<>();

    private ImCore() {
        services.add(new MsgServiceImpl(this));
        services.add(new AuthServiceImpl(this));
        services.add(new ObserveServiceImpl(this));
        services.add(new ChatRoomObserveImpl(this));
        services.add(new UserServiceImpl(this));
        services.add(new ChatRoomServiceImpl(this));
        services.add(new MixPushServiceImpl(this));
    }

    public synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void post(Runnable r) {
        handler().post(r);
    }

    public void init(Context ctx, LoginInfo info, SDKOptions opts) {
        synchronized (this) {
            if (ctx != null) {
                context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            }
            options = opts != null ? opts : SDKOptions.DEFAULT;
            if (options.statusBarNotificationConfig != null) {
                notificationConfig = options.statusBarNotificationConfig;
            }
        }
        if (info != null && info.valid()) {
            // auto login with the cached account
            applyLogin(info, false);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clazz) {
        for (Object s : services) {
            if (clazz.isInstance(s)) {
                return (T) s;
            }
        }
        return null;
    }

    public Context getContext() {
        return context;
    }

    public SDKOptions getOptions() {
        return options;
    }

    public StatusCode getStatus() {
        return status;
    }

    public synchronized String getAccount() {
        return loginInfo == null ? null : loginInfo.getAccount();
    }

    public boolean isLogined() {
        return status == StatusCode.LOGINED;
    }

    public void setNotificationEnabled(boolean on) {
        notificationEnabled = on;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    public StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public void setParser(MsgAttachmentParser p) {
        parser = p;
    }

    public MsgAttachmentParser getParser() {
        return parser;
    }

    /** Monotonic millisecond clock, so messages keep their send order. */
    public synchronized long nextTime() {
        // Message times come from the device clock, raised by 1 ms when needed, not from server
        // time as in the SDK. For example, two calls in the same millisecond 1000 give 1000 and
        // 1001.
        long now = System.currentTimeMillis();
        lastTime = Math.max(now, lastTime + 1);
        return lastTime;
    }

    /** Store of the logged-in account, or null when logged out. */
    public synchronized MessageStore store() {
        String acc = getAccount();
        if (acc == null) {
            return null;
        }
        MessageStore s = stores.get(acc);
        if (s == null) {
            s = new MessageStore(this);
            stores.put(acc, s);
        }
        return s;
    }

    // ---------------------------------------------------------------- login

    void applyLogin(LoginInfo info, boolean notifySteps) {
        synchronized (this) {
            loginInfo = info;
            ensureUser(info.getAccount());
        }
        if (notifySteps) {
            setStatus(StatusCode.CONNECTING);
            setStatus(StatusCode.LOGINING);
            hub.notify(EV_LOGIN_SYNC, LoginSyncStatus.BEGIN_SYNC);
            setStatus(StatusCode.LOGINED);
            hub.notify(EV_LOGIN_SYNC, LoginSyncStatus.SYNC_COMPLETED);
        } else {
            // Auto login at init marks the account logged in at once, with no server check and no
            // online-status or sync notifications, unlike the SDK, which reports its login
            // progress to observers.
            status = StatusCode.LOGINED;
        }
    }

    void applyLogout() {
        synchronized (this) {
            loginInfo = null;
        }
        MsgServiceImpl msg = getService(MsgServiceImpl.class);
        msg.resetChatting();
        setStatus(StatusCode.UNLOGIN);
    }

    /** Changes the online status and tells AuthServiceObserver.observeOnlineStatus observers. */
    public void setStatus(StatusCode code) {
        status = code;
        hub.notify(EV_ONLINE, code);
    }

    // ---------------------------------------------------------------- users

    public synchronized NimUserInfoImpl ensureUser(String account) {
        if (account == null) {
            return null;
        }
        NimUserInfoImpl u = users.get(account);
        if (u == null) {
            u = new NimUserInfoImpl(account);
            users.put(account, u);
        }
        return u;
    }

    public synchronized NimUserInfoImpl findUser(String account) {
        return account == null ? null : users.get(account);
    }

    public synchronized List<NimUserInfoImpl> allUsers() {
        return new ArrayList<>(users.values());
    }

    // ---------------------------------------------------------------- attachments

    /** Rebuilds an attachment from its stored JSON; null when no parser can read it. */
    public MsgAttachment parseAttachment(MsgTypeEnum type, String json) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            switch (type) {
                case image:
                    return new ImageAttachment(json);
                case video:
                    return new VideoAttachment(json);
                case audio:
                    return new AudioAttachment(json);
                case file:
                    return new FileAttachment(json);
                case robot:
                    return new RobotAttachment(json);
                default:
                    MsgAttachmentParser p = parser;
                    return p == null ? null : p.parse(json);
            }
        } catch (RuntimeException e) {
            return null;
        }
    }
}
