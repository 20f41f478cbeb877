/*
 * Chat-room message screen. enterSession stores the room id, registers the incoming-message
 * observer and builds or reloads the list and input panels. Each incoming batch is split: custom
 * messages become toasts, and the rest go to the list panel. sendMessage tags the message with the
 * sender's member type, sends it, shows it in the list at once and reports failures as toasts.
 * onDestroy unregisters the observer. The ModuleProxy callbacks use the panels directly, so they
 * need enterSession to have been called.
 */
package com.talbenex.app.application.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talbenex.app.application.R;
import com.talbenex.app.application.util.AppUtil;
import com.talbenex.app.application.common.custom.CustomMessageAttachment2;
import com.talbenex.app.application.common.custom.ImageAction;
import com.talbenex.app.application.live.cache.ChatRoomMemberCache;
import com.talbenex.app.application.util.view.ToastUtil;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室聊天界面
 */
public class ChatRoomMessageFragment extends TFragment implements ModuleProxy {

    private String sessionId;

    protected MessageListPanel messageList;

    private View rootView;

    protected MessageInputPanel inputPanel;

    /**
     * One reused buffer, cleared on each event; it holds only the non-custom messages of the
     * latest batch and is handed to the list panel as the same instance.
     */
    List<ChatRoomMessage> messages = new ArrayList<>();

    Observer<List<ChatRoomMessage>> messageObserver = new Observer<List<ChatRoomMessage>>() {

        @Override
        public void onEvent(List<ChatRoomMessage> list) {
            messages.clear();
            if (list != null && !list.isEmpty()) {
                for (ChatRoomMessage message : list) {
                    // Custom-type messages are cast to CustomMessageAttachment2, shown as a toast
                    // of their content and never added to the list.
                    if (message.getMsgType() == MsgTypeEnum.custom) {
                        CustomMessageAttachment2 attachment = (CustomMessageAttachment2) message
                                .getAttachment();
                        ToastUtil.showToast(attachment.getData().getContent());
                    } else {
                        messages.add(message);
                    }
                }

                // Runs for any non-empty batch, even one that was all custom; e.g. three messages
                // with one custom give one toast and two list entries.
                messageList.onIncomingMessage(messages);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_room_message_fragment,
                container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the same observer instance that enterSession registered.
        registerObservers(false);

        if (messageList != null) {
            messageList.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (inputPanel != null) {
            inputPanel.onPause();
        }
        if (messageList != null) {
            messageList.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (messageList != null) {
            messageList.onResume();
        }
    }


    private void findViews() {
        // The container is bound to sessionId, so sessionId must be set first, as enterSession
        // does.
        Container container = new Container(getActivity(),
                sessionId, SessionTypeEnum.ChatRoom, this);

        // The first entry creates the panels; later entries reuse them and reload them with the
        // new container.
        if (messageList == null) {
            messageList = new MessageListPanel(container, rootView);
        } else {
            messageList.reload(container);
        }
        if (inputPanel == null) {
            inputPanel = new MessageInputPanel(container,
                    rootView,
                    getActionList(), false);
        } else {
            inputPanel.reload(container, null);
        }
    }

    /**
     * ********************** implements ModuleProxy
     *****************************/

    @Override
    public boolean sendMessage(IMMessage msg) {
        ChatRoomMessage message = (ChatRoomMessage) msg;
        Map<String, Object> local = new HashMap<>();
        // Looks up the current account in this room's member cache; if there is no member or no
        // type, the message is sent without an extension.
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(sessionId,
                AppUtil.getAccount());
        if (member != null && member.getMemberType() != null) {
            local.put("type", member.getMemberType().getValue());
            message.setRemoteExtension(local);
        }

        NIMClient.getService(ChatRoomService.class)
                .sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {

                    @Override
                    public void onSuccess(Void arg0) {

                    }

                    @Override
                    public void onFailed(int code) {
                        // Two codes get their own fixed toast texts; any other code is shown in a
                        // generic failure text.
                        if (code == 13004) {
                                Toast.makeText(AppUtil.getContext(), "用户被禁言",
                                        Toast.LENGTH_SHORT).show();
                        } else if (code == 13006) {
                                Toast.makeText(AppUtil.getContext(), "全体禁言",
                                        Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AppUtil.getContext(), "消息发送失败：code:" + code,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(AppUtil.getContext(), "消息发送失败！",
                                Toast.LENGTH_SHORT).show();
                    }
                });

        // The message is added to the list right after sending starts, before any callback, and a
        // failure does not remove it.
        messageList.onMsgSend(message);

        // Always reports the send as handled.
        return true;
    }

    /**
     * Gives the input panel a single image action; subclasses can override it to change the list.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        return actions;
    }

    /**
     * 进入聊天室会话：注册消息监听并初始化消息列表和输入栏
     *
     */
    public void enterSession(String id) {
        sessionId = id;
        registerObservers(true);
        findViews();
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeReceiveMessage(messageObserver, register);
    }

    public void onLeave() {
        if (inputPanel != null) {
            inputPanel.collapse(false);
        }
    }

    public boolean onBackPressed() {
        // Back first collapses the input panel, then lets the list panel handle it; false leaves
        // the press to the caller.
        if (inputPanel != null && inputPanel.collapse(true)) {
            return true;
        }

        if (messageList != null && messageList.onBackPressed()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks are disabled while the input panel is recording.
        return !inputPanel.isRecording();
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.collapse(false);
    }

    @Override
    public void onInputPanelExpand() {
        messageList.scrollToBottom();
    }

}
