/*
 * Shows a live room's chat inside a fragment. It keeps the room id from its arguments and builds a
 * Container and LiveRoomMessageView on the first enterRoom call. It then feeds that view the
 * batches pushed by the chat room service. Incoming batches are filtered in messageObserver, while
 * outgoing ones go through sendMessage, which tags them with the sender's member type, sends them
 * and echoes them to the view. onDestroy unregisters the observer, a login bar follows the session
 * state, and the host context must implement ImCustomCallback.
 */
package com.talbenex.app.application.ui.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.collection.GrowingIO;
import com.talbenex.app.application.R;
import com.talbenex.app.application.callback.ImCustomCallback;
import com.talbenex.app.application.common.base.BaseFragment;
import com.talbenex.app.application.util.AppUtil;
import com.talbenex.app.application.module.user.UserSession;
import com.talbenex.app.application.util.im.ChatRoomTypeAttachment;
import com.talbenex.app.application.util.im.CustomMessageAttachment;
import com.talbenex.app.application.util.im.LiveRoomAttachment;
import com.talbenex.app.application.live.cache.ChatRoomMemberCache;
import com.talbenex.app.application.live.fragment.LiveRoomMessageView;
import com.talbenex.app.application.ui.login_register.LoginActivity;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatFregment extends BaseFragment implements ModuleProxy {

    /**
     * Bundle key written by newInstance and read by initPreData, so both must use the same key.
     */
    private static final String roomIdKey = "roomid";
    //初次加载
    public boolean initialized = false;
    private String roomId;
    private Container container;
    protected LiveRoomMessageView chatRoomView;
    private ImCustomCallback imCallback;
    @BindView(R.id.chat_login_ll)
    LinearLayout chat_login_ll;

    private ImageView imageView;

    /**
     * The room id travels in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static BaseFragment newInstance(String roomId) {
        LiveChatFregment mContactsFregment = new LiveChatFregment();
        Bundle args = new Bundle();
        args.putString(roomIdKey, roomId);
        mContactsFregment.setArguments(args);
        return mContactsFregment;
    }

    private void findViews() {

        // A new Container is built with the current roomId on every call. The message view is
        // created once against rootView, and later calls pass it the new container through reload.
        container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this);
        if (chatRoomView == null) {
            chatRoomView = new LiveRoomMessageView(container, rootView);
        } else {
            chatRoomView.reload(container);
        }

    }

    /**
     * Tracks whether messageObserver is registered, so repeated enterRoom calls neither register
     * twice nor rebuild the views.
     */
    private boolean observing = false;

    /**
     * Passing false unregisters the same messageObserver instance that true registered, which is
     * why the observer is a single field.
     */
    private void registerObservers(boolean b) {
        observing = b;
        LogUtil.i(tag, "registerObservers:" + b);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, b);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fregemnt_live_chat_layout;
    }

    @Override
    protected void initPreData(Bundle bundle) {
        // Reads the id that newInstance stored; enterRoom may overwrite it later.
        roomId = (String) getArguments().get(roomIdKey);
    }

    /**
     * Always stores the new id, but only the call made while not observing registers the observer
     * and builds the views. After that, only roomId changes.
     */
    public void enterRoom(String roomId) {
        this.roomId = roomId;
        if (!observing) {
            registerObservers(true);
            findViews();
        }

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The login bar shows only when no user is logged in. initialized then marks that the
        // views exist.
        if (UserSession.isLogin()) {
            chat_login_ll.setVisibility(View.GONE);
        } else {
            chat_login_ll.setVisibility(View.VISIBLE);
        }
        initialized = true;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    protected List<BaseAction> getActionList() {
        return new ArrayList<>();
    }

    public void hideLoginPrompt(){
        chat_login_ll.setVisibility(View.GONE);
    }

    /**
     * chatRoomView is used without a null check, so this must only follow enterRoom.
     */
    public void onLogout() {
        LogUtil.i(tag, "setLogout");
        chatRoomView.reset();
        chat_login_ll.setVisibility(View.VISIBLE);
    }
    @Override
    public boolean isLongClickEnabled() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast checks the host at attach time and rethrows with a message naming the
            // context that lacks the interface.
            imCallback = (ImCustomCallback)context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement ImCustomCallback callback interface.");
        }
    }

    public boolean onBackPressed() {
        // Returns false before enterRoom has built the view, leaving the back press to the host.
        return chatRoomView != null && chatRoomView.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receive observer so the service stops calling into this destroyed
        // fragment.
        registerObservers(false);
        if (chatRoomView != null)
            chatRoomView.onDestroy();
    }

    @Override
    public void onInputPanelExpand() {
        // No null check here, so the input panel can only expand after enterRoom has built
        // chatRoomView.
        chatRoomView.onInputPanelExpand();
    }

    @Override
    public void shouldCollapseInputPanel() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (chatRoomView != null)
            chatRoomView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (chatRoomView != null)
            chatRoomView.onResume();
    }

    @OnClick(R.id.chat_login_tv)
    public void onViewClicked() {
        LoginActivity.start(activity);
    }

    /**
     * Each batch first empties the shared messages list and then adds every message that is not
     * custom. For example, a batch of a text, a custom type 6 and a notification passes two
     * messages to addMessages.
     */
    Observer<List<ChatRoomMessage>> messageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // The list is cleared even for a null or empty batch, in which case nothing is passed
            // on.
            LiveChatFregment.this.messages.clear();
            if (messages != null && !messages.isEmpty()) {
                LogUtil.i("msg", "messages size:" + messages.size());
                for (ChatRoomMessage im : messages) {
                    LogUtil.i("msg", "attachment msg sessiontype:" + im.getSessionType());
                    LogUtil.i("msg", "attachment msg content:" + im.getContent());
                    LogUtil.i("msg", "attachment msg msgtype:" + im.getMsgType());
                    if (im.getMsgType() == MsgTypeEnum.custom) {
                        CustomMessageAttachment customAttachment = (CustomMessageAttachment) im.getAttachment();
                        LogUtil.i("msg", "customAttachment msg toJson:" + customAttachment.toJson(true));
                        // custom attachments are only type-checked here, not added to the list
                        if (customAttachment.getType() == 6) {
                            ChatRoomTypeAttachment chatRoomTypeAttachment = (ChatRoomTypeAttachment) customAttachment;

                        }else if (customAttachment.getType() == 7) {
                            LiveRoomAttachment liveRoomAttachment = (LiveRoomAttachment) customAttachment;
                        }
                    }else if (im.getMsgType() == MsgTypeEnum.notification) {
                        LiveChatFregment.this.messages.add(im);
                    }else {
                        LiveChatFregment.this.messages.add(im);
                    }
                }

                chatRoomView.addMessages(LiveChatFregment.this.messages);
            }
        }
    };

    private IMMessage createTextMessage(String content) {
        return MessageBuilder.createTextMessage(roomId, SessionTypeEnum.ChatRoom, content);
    }

    /**
     * Declared after messageObserver, but the observer only touches it inside onEvent, by which
     * time this initializer has already run.
     */
    List<ChatRoomMessage> messages = new ArrayList<>();

    @Override
    public boolean sendMessage(IMMessage msg) {

        // The cast requires a chat room message, such as the one sendText builds.
        final ChatRoomMessage message = (ChatRoomMessage) msg;
        Map<String, Object> ext = new HashMap<>();
        // The sender's member type is looked up in the cache by room and own account. When it is
        // not cached, the message goes out without a remote extension.
        ChatRoomMember member = ChatRoomMemberCache.getInstance().getChatRoomMember(roomId, AppUtil.getAccount());
        if (member != null && member.getMemberType() != null) {
            ext.put("type", member.getMemberType().getValue());
            message.setRemoteExtension(ext);
        }

        // The callbacks only show toasts or record an analytics event; none of them changes the
        // view.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onException(Throwable exception) {
                        Toast.makeText(AppUtil.getContext(), "消息发送失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(int code) {
                        // 13004: this user is muted, 13006: the whole room is muted
                        if (code == 13004) {
                            Toast.makeText(AppUtil.getContext(), "您已经被禁言", Toast.LENGTH_SHORT).show();
                        } else if (code == 13006) {
                            Toast.makeText(AppUtil.getContext(), "全体禁言", Toast.LENGTH_SHORT).show();
                        } else {
                            // Any other code is shown to the user as it stands.
                            Toast.makeText(AppUtil.getContext(), "消息发送失败：code:" + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(Void v) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // A failed put is only printed, and the event is still tracked with
                            // whatever the object holds.
                            jsonObject.put("user_id",UserSession.getUserId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        GrowingIO.getInstance().track("live_detail_chatnum",jsonObject);
                    }
                });
        // The message is shown right after the send starts, before any callback, and true is
        // returned whatever the result, so failures surface only as toasts.
        chatRoomView.onMsgSend(message);
        return true;
    }

    public boolean sendText(String content) {
        // container stays null until enterRoom has run findViews, so sendText must come after
        // enterRoom.
        IMMessage textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, content);
        return sendMessage(textMessage);
    }
}
