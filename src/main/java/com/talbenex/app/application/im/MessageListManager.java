/*
 * Holds the message list for one chat session and keeps it in sync. The constructor wires a
 * RecyclerView to a MsgAdapter over the shared items list, registers a message-status observer and
 * starts a history load. loadCallback merges the history into items, dropping duplicate uuids,
 * then sorts by time and scrolls to the end or to the anchor. Received messages (addMessages),
 * sent messages (onMessageSent) and status events pass through isMyMessage and indexOf, so only
 * this session's messages enter items, each uuid once. destroy() is the only place the observer
 * from the constructor is unregistered.
 */
package com.talbenex.app.application.im;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenex.app.application.R;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息列表模块：加载本地历史，追加收发的消息，随发送状态刷新
 */
public class MessageListManager {

    // 每次加载的历史条数
    private static final int LOAD_MESSAGE_COUNT = 20;

    /**
     * Not final because reset() swaps it; loadMessages and isMyMessage read its account and
     * sessionType.
     */
    private Container container;
    private final View rootView;
    private final RecyclerView messageListView;
    /**
     * The adapter reads this list directly, so every change below is followed by a notify call or
     * the rows go stale.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter;
    /**
     * Starting point of the history query and the scroll target after loading; null means no
     * specific message.
     */
    private IMMessage anchor;
    // 仅浏览记录（不接收新消息）
    private final boolean recordOnly;
    // 从云端拉取历史
    private final boolean remote;
    // 加载完历史后定位到最新消息（未带品牌进入时）
    private final boolean scrollToEndOnLoad;

    public MessageListManager(Container container, View rootView, IMMessage anchor, boolean recordOnly,
                              boolean remote, boolean scrollToEndOnLoad) {
        this.container = container;
        this.rootView = rootView;
        this.anchor = anchor;
        this.recordOnly = recordOnly;
        this.remote = remote;
        this.scrollToEndOnLoad = scrollToEndOnLoad;
        messageListView = rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        adapter = new MsgAdapter(messageListView, items, container);
        messageListView.setAdapter(adapter);
        registerObservers(true);
        loadMessages();
    }

    /**
     * Reuses the same view, adapter and flags for another session or anchor. Items are cleared and
     * the adapter notified before the asynchronous load so the old rows vanish at once.
     */
    public void reset(Container container, IMMessage anchor) {
        this.container = container;
        this.anchor = anchor;
        items.clear();
        adapter.notifyDataSetChanged();
        loadMessages();
    }

    private void loadMessages() {
        // Without an anchor, an empty message for the session's account and type, with time 0,
        // serves as the query starting point.
        IMMessage from = anchor != null ? anchor
                : MessageBuilder.createEmptyMessage(container.account, container.sessionType, 0);
        // Both branches ask for LOAD_MESSAGE_COUNT (20) messages and report to the same
        // loadCallback. The remote branch pulls from the server, and the local branch queries
        // toward older messages.
        if (remote) {
            NIMClient.getService(MsgService.class).pullMessageHistory(from, LOAD_MESSAGE_COUNT, true)
                    .setCallback(loadCallback);
        } else {
            NIMClient.getService(MsgService.class)
                    .queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                    .setCallback(loadCallback);
        }
    }

    private final RequestCallbackWrapper<List<IMMessage>> loadCallback = new RequestCallbackWrapper<List<IMMessage>>() {
        @Override
        public void onResult(int code, List<IMMessage> result, Throwable exception) {
            // The code and exception are ignored. A null result skips the merge, but the scroll
            // step below still runs.
            if (result != null) {
                for (IMMessage message : result) {
                    // The uuid check is a linear scan of items. For example, 20 results against 20
                    // existing items cost up to 400 comparisons.
                    if (indexOf(message.getUuid()) < 0) {
                        items.add(message);
                    }
                }
                // Puts the anchor itself into the list so it can be scrolled to, unless a result
                // already carried its uuid.
                if (anchor != null && indexOf(anchor.getUuid()) < 0) {
                    items.add(anchor);
                }
                // Sorting is ascending by time, so the newest message is last, which
                // scrollToBottom depends on.
                sortByTime();
                adapter.notifyDataSetChanged();
            }
            if (scrollToEndOnLoad || anchor == null) {
                scrollToBottom();
            } else {
                // The anchor is looked up after sorting, so its index matches the adapter. If it
                // is absent, the list keeps its scroll position.
                int index = indexOf(anchor.getUuid());
                if (index >= 0) {
                    messageListView.scrollToPosition(index);
                }
            }
        }
    };

    /**
     * 会话背景：图片路径优先，否则用背景色
     */
    public void setBackground(String uri, int color) {
        if (!TextUtils.isEmpty(uri)) {
            Drawable drawable = Drawable.createFromPath(uri.replace("file://", ""));
            if (drawable != null) {
                messageListView.setBackground(drawable);
                return;
            }
        }
        if (color != 0) {
            messageListView.setBackgroundColor(color);
        }
    }

    public void scrollToBottom() {
        // Posting defers the scroll until after pending layout, so the item count reflects the
        // latest notify. An empty list is not scrolled.
        messageListView.post(() -> {
            if (adapter.getItemCount() > 0) {
                messageListView.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    /**
     * 回复成功后刷新被回复的消息
     */
    public void onThreadSent(String uuid) {
        int index = indexOf(uuid);
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 收到的新消息：只留本会话的、未显示过的
     */
    public void addMessages(List<IMMessage> messages) {
        // Record-only sessions never take new messages.
        if (recordOnly || messages == null) {
            return;
        }
        boolean added = false;
        for (IMMessage message : messages) {
            if (isMyMessage(message) && indexOf(message.getUuid()) < 0) {
                items.add(message);
                added = true;
            }
        }
        // Sorting, redrawing and scrolling happen only if something was added. A batch of foreign
        // or duplicate messages changes nothing.
        if (added) {
            sortByTime();
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    public void refreshView() {
        adapter.notifyDataSetChanged();
    }

    public void refreshReceipts() {
        adapter.notifyDataSetChanged();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
        registerObservers(false);
    }

    public void pause() {
    }

    public void resume() {
        adapter.notifyDataSetChanged();
    }

    public boolean isRobotSession() {
        return NimUIKitImpl.getRobotInfoProvider().getRobotByAccount(container.account) != null;
    }

    /**
     * 发出的消息（或本地提示）加入列表
     */
    public void onMessageSent(IMMessage message) {
        // A known uuid, for example a resent message, replaces its row in place. A new message is
        // appended at the end without sorting.
        if (message == null || !isMyMessage(message)) {
            return;
        }
        int index = indexOf(message.getUuid());
        if (index >= 0) {
            items.set(index, message);
            adapter.notifyItemChanged(index);
        } else {
            items.add(message);
            adapter.notifyDataSetChanged();
        }
        scrollToBottom();
    }

    private void registerObservers(boolean register) {
        // The same call registers or unregisters, depending on the flag. It works because
        // messageStatusObserver is the same final instance both times.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, register);
    }

    // 发送状态变化（发送中/成功/失败）
    private final Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // Status events for other sessions, or for messages not yet in items, are ignored.
            // Only known rows are replaced and redrawn.
            if (!isMyMessage(message)) {
                return;
            }
            int index = indexOf(message.getUuid());
            if (index >= 0) {
                items.set(index, message);
                adapter.notifyItemChanged(index);
            }
        }
    };

    private boolean isMyMessage(IMMessage message) {
        // Both the session type and the session id must match, so a message from a different
        // session type with the same id is rejected.
        return message.getSessionType() == container.sessionType
                && message.getSessionId() != null
                && message.getSessionId().equals(container.account);
    }

    private int indexOf(String uuid) {
        if (uuid == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (uuid.equals(items.get(i).getUuid())) {
                return i;
            }
        }
        return -1;
    }

    private void sortByTime() {
        // Collections.sort is stable, so messages with equal times keep their insertion order.
        Collections.sort(items, (o1, o2) -> Long.compare(o1.getTime(), o2.getTime()));
    }
}
