// Stand-in for NetEase IM UIKit (com.netease.nim.uikit): helpers over the in-process IM stand-in.
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Minimal chat screen opened by NimUIKit.startChatting / startP2PSession: the session's
 * messages in a RecyclerView and an InputPanel that sends through MsgService.
 * Must be declared in the app manifest to be started.
 */
public class SimpleChatActivity extends AppCompatActivity implements ModuleProxy {
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CUSTOMIZATION = "customization";
    public static final String EXTRA_ANCHOR = "anchor";

    private String account;
    private SessionTypeEnum sessionType;
    private SessionCustomization customization;
    private RecyclerView recyclerView;
    private MsgAdapter adapter;
    private final List<IMMessage> items = new ArrayList<>();
    private InputPanel inputPanel;

    public static Intent makeIntent(Context context, String account, SessionTypeEnum type,
                                    SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent(context, SimpleChatActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_TYPE, type == null ? SessionTypeEnum.P2P : type);
        if (customization != null) {
            intent.putExtra(EXTRA_CUSTOMIZATION, customization);
        }
        if (anchor != null) {
            intent.putExtra(EXTRA_ANCHOR, anchor);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private final Observer<List<IMMessage>> receiveObserver = messages -> {
        boolean added = false;
        for (IMMessage m : messages) {
            if (isMine(m) && !contains(m)) {
                items.add(m);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    };

    private final Observer<IMMessage> statusObserver = m -> {
        if (isMine(m)) {
            adapter.updateMessage(m);
        }
    };

    private boolean isMine(IMMessage m) {
        return m != null && account != null && account.equals(m.getSessionId()) && m.getSessionType() == sessionType;
    }

    private boolean contains(IMMessage m) {
        for (IMMessage i : items) {
            if (i.isTheSame(m)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        Object type = getIntent().getSerializableExtra(EXTRA_TYPE);
        sessionType = type instanceof SessionTypeEnum ? (SessionTypeEnum) type : SessionTypeEnum.P2P;
        Object c = getIntent().getSerializableExtra(EXTRA_CUSTOMIZATION);
        customization = c instanceof SessionCustomization ? (SessionCustomization) c : null;
        setTitle(UserInfoHelper.getUserTitleName(account, sessionType));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        Container container = new Container(this, account, sessionType, this);
        adapter = new MsgAdapter(recyclerView, items, container);
        recyclerView.setAdapter(adapter);
        List<BaseAction> actions = new ArrayList<>();
        if (customization != null && customization.actions != null) {
            actions.addAll(customization.actions);
        }
        inputPanel = new InputPanel(container, root, actions, null);
        inputPanel.setCustomization(customization);

        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(receiveObserver, true);
        observe.observeMsgStatus(statusObserver, true);
        loadHistory();
    }

    private void loadHistory() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, sessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result != null) {
                            for (IMMessage m : result) {
                                if (!contains(m)) {
                                    items.add(m);
                                }
                            }
                            java.util.Collections.sort(items, (a, b) -> Long.compare(a.getTime(), b.getTime()));
                            adapter.notifyDataSetChanged();
                            scrollToBottom();
                        }
                    }
                });
    }

    private void scrollToBottom() {
        if (!items.isEmpty()) {
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(account, sessionType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        inputPanel.onPause();
    }

    @Override
    protected void onDestroy() {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(receiveObserver, false);
        observe.observeMsgStatus(statusObserver, false);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputPanel.onActivityResult(requestCode, resultCode, data);
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!inputPanel.collapse(true)) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        if (customization != null && !customization.isAllowSendMessage(msg)) {
            return false;
        }
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
        if (!contains(msg)) {
            items.add(msg);
            adapter.notifyItemInserted(items.size() - 1);
            scrollToBottom();
        }
        return true;
    }

    @Override
    public void onInputPanelExpand() {
        scrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public void onItemFooterClick(IMMessage message) {
    }

    @Override
    public void onReplyMessage(IMMessage replyMsg) {
        inputPanel.setReplyMessage(replyMsg);
    }
}
