/*
 * Shows the messages of one chat room as "nick：text" rows in a RecyclerView that it builds itself
 * and inserts into the given root view. Incoming batches are filtered to the current room, while
 * sent messages are appended directly. Both paths cap the list at 500, refresh the adapter and
 * scroll to the last row. reload swaps the container and empties the list, and the adapter reads
 * the shared items list by position.
 */
package com.talbenex.app.application.live.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室消息列表："昵称：内容"逐行显示，新消息滚到底部
 */
public class MessageListPanel {

    // 最多保留的消息条数
    private static final int MAX_MESSAGE_COUNT = 500;

    /**
     * Its account is compared with each incoming message's session id; reload replaces it when the
     * room changes.
     */
    private Container container;
    private final RecyclerView messageListView;
    private final List<ChatRoomMessage> items = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();

    public MessageListPanel(Container container, View rootView) {
        this.container = container;
        messageListView = new RecyclerView(rootView.getContext());
        messageListView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        messageListView.setAdapter(adapter);
        // Added as the first child with height 0 and weight 1, so in a LinearLayout root it takes
        // the space its siblings leave; a root that is not a ViewGroup never shows the list.
        if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(messageListView, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    /**
     * 换了聊天室：清空列表
     */
    public void reload(Container container) {
        this.container = container;
        items.clear();
        adapter.notifyDataSetChanged();
    }

    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        boolean added = false;
        // Messages whose session id does not match the current container's account are dropped;
        // when none match, nothing is trimmed, refreshed or scrolled.
        for (ChatRoomMessage message : messages) {
            if (isMyMessage(message)) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            // Trimming happens before the notify call, so the adapter never reports more than 500
            // rows.
            trim();
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    public void onMsgSend(ChatRoomMessage message) {
        // Appended without the session check that incoming messages go through.
        items.add(message);
        trim();
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    private boolean isMyMessage(ChatRoomMessage message) {
        // False when no container is set or the message carries no session id.
        return container != null && message.getSessionId() != null && message.getSessionId().equals(container.account);
    }

    private void trim() {
        // Removes from the front, so the oldest go first: with 500 rows and a batch of 3 matching
        // messages the list reaches 503, and the three oldest are removed.
        while (items.size() > MAX_MESSAGE_COUNT) {
            items.remove(0);
        }
    }

    public void scrollToBottom() {
        // Posted so it runs after the current call returns; the count is read inside the runnable,
        // so a list emptied in the meantime is not scrolled to position -1.
        messageListView.post(() -> {
            if (adapter.getItemCount() > 0) {
                messageListView.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
        adapter.notifyDataSetChanged();
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Clears the list without notifying the adapter.
        items.clear();
    }

    private static String getNick(ChatRoomMessage message) {
        ChatRoomMessageExtension extension = message.getChatRoomMessageExtension();
        // The nick carried in the room message extension wins; a missing or empty one falls back
        // to the display name looked up for the sender account.
        if (extension != null && !TextUtils.isEmpty(extension.getSenderNick())) {
            return extension.getSenderNick();
        }
        return UserInfoHelper.getUserDisplayName(message.getFromAccount());
    }

    private static String getText(ChatRoomMessage message) {
        // Image messages show a fixed placeholder instead of their content, and a null content
        // shows as empty text.
        if (message.getMsgType() == MsgTypeEnum.image) {
            return "[图片]";
        }
        return message.getContent() == null ? "" : message.getContent();
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            // Gives 6dp vertical and 12dp horizontal padding, converted by the screen density: at
            // density 2.0 that is 12px and 24px.
            int padding = (int) (6 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Rows need no extra fields, so an empty anonymous holder just wraps the TextView.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChatRoomMessage message = items.get(position);
            ((TextView) holder.itemView).setText(getNick(message) + "：" + getText(message));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
