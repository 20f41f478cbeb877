/*
 * Opens a live studio. onCreate shows a ChatRoomFragment and posts enterRoom to run after
 * creation, which asks the SDK's chat room service to join the room from the intent. On success,
 * the room info and own member are cached, ChatRoomMessageFragments that have a view are told to
 * enter the session, and the stream plays from the intent URL or else the room's broadcast URL. On
 * failure a toast is shown and the activity finishes. Back lets message fragments consume it
 * first; otherwise it leaves the room, clears the cached members and closes.
 */
package com.talbenex.app.application.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talbenex.app.application.live.cache.ChatRoomMemberCache;
import com.talbenex.app.application.live.fragment.ChatRoomFragment;
import com.talbenex.app.application.live.fragment.ChatRoomMessageFragment;
import com.talbenex.app.application.util.view.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

/**
 * 演播室：进入聊天室后播放直播流，并打开聊天
 */
public class ChatRoomActivity extends AppCompatActivity {

    private static final String EXTRA_ROOM_ID = "ROOM_ID";
    private static final String EXTRA_URL = "URL";
    private static final String STATE_CONTAINER_ID = "CONTAINER_ID";

    private String roomId;
    /**
     * This is null until joining succeeds and again after clearChatRoom. getRoomInfo covers both
     * cases.
     */
    private ChatRoomInfo roomInfo;
    private ChatRoomFragment chatRoomFragment;
    /**
     * The container id is saved and reused so that the container keeps the same id across
     * recreation.
     */
    private int containerId;

    /**
     * @param url 直播流地址；为空时用聊天室的直播地址
     */
    public static void start(Context context, String roomId, String url) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_URL, url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        FrameLayout container = new FrameLayout(this);
        containerId = savedInstanceState != null && savedInstanceState.containsKey(STATE_CONTAINER_ID)
                ? savedInstanceState.getInt(STATE_CONTAINER_ID) : View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        chatRoomFragment = new ChatRoomFragment();
        // commitNow attaches the fragment synchronously, so chatRoomFragment is in place before
        // any join result calls loadVideo.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), chatRoomFragment).commitNow();
        // 页面建好后再进入聊天室，保证消息页已创建
        container.post(this::enterRoom);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }

    private void enterRoom() {
        // The join is asynchronous, and its callbacks may arrive after the user has already left
        // the page.
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(roomId))
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        onEnterSuccess(result);
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failed join closes the studio, and the toast shows the SDK's error
                        // code.
                        ToastUtils.showToast("进入聊天室失败：code:" + code);
                        finish();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.showToast("进入聊天室失败");
                        finish();
                    }
                });
    }

    private void onEnterSuccess(EnterChatRoomResultData result) {
        // A result that arrives while the activity is finishing is ignored, so no video starts on
        // a closing page.
        if (isFinishing()) {
            return;
        }
        roomInfo = result.getRoomInfo();
        // Stores this user's member record in the shared member cache.
        ChatRoomMemberCache.getInstance().saveMyMember(result.getMember());
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Message fragments that have no view yet are skipped, and they are not told to enter
            // the session here.
            if (fragment instanceof ChatRoomMessageFragment && fragment.getView() != null) {
                ((ChatRoomMessageFragment) fragment).enterSession(roomId);
            }
        }
        String url = getIntent().getStringExtra(EXTRA_URL);
        // The URL from the intent takes precedence. A null or empty one falls back to the room's
        // broadcast URL, and if both are empty no video loads.
        if (TextUtils.isEmpty(url) && roomInfo != null) {
            url = roomInfo.getBroadcastUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            chatRoomFragment.loadVideo(url);
        }
    }

    public ChatRoomInfo getRoomInfo() {
        // Before joining succeeds, each call returns a new placeholder that holds only the room
        // id.
        if (roomInfo == null) {
            // 尚未进入成功时只有房间号
            ChatRoomInfo info = new ChatRoomInfo();
            info.setRoomId(roomId);
            return info;
        }
        return roomInfo;
    }

    /**
     * 离开聊天室后清理本地缓存
     */
    public void clearChatRoom() {
        // This drops the cached members for this room and forgets the room info, so getRoomInfo
        // returns placeholders again.
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        roomInfo = null;
    }

    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // The first message fragment that consumes the back press stops the exit.
            if (fragment instanceof ChatRoomMessageFragment && ((ChatRoomMessageFragment) fragment).onBackPressed()) {
                return;
            }
        }
        // The exit request is sent without waiting for any result, and the local cache is cleared
        // right away.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        clearChatRoom();
        super.onBackPressed();
    }
}
