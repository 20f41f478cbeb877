/*
 * Listener for two custom IM message types, each delivered with its own attachment object, one for
 * chat rooms and one for live rooms.
 */
package com.talbenex.app.application.callback;

import com.talbenex.app.application.util.im.LiveRoomAttachment;
import com.talbenex.app.application.util.im.ChatRoomTypeAttachment;

/**
 * 自定义消息回调
 */

public interface ImCustomCallback {

    void onRedPacketCallback(ChatRoomTypeAttachment redPacketAttachment);

    void onCouponCallback(LiveRoomAttachment couponAttachment);

}
