/*
 * Input-panel action that sends a new GuessAttachment as a custom message on each click. In a chat
 * room it builds a chat-room custom message. Elsewhere it builds an ordinary custom message whose
 * text is the description of the attachment's guess.
 */
package com.talbenex.app.application.chat.action;

import com.talbenex.app.application.R;
import com.talbenex.app.application.chat.extension.GuessAttachment;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class GuessAction extends BaseAction {

    public GuessAction() {
        super(R.drawable.nim_message_plus_location_selector, R.string.input_panel_guess);
    }

    @Override
    public void onClick() {
        GuessAttachment guessAttachment = new GuessAttachment();
        IMMessage message = null;
        // The container is null-checked first; without one the ordinary-session path is taken.
        if (getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom) {
            // 聊天室消息
            message = ChatRoomMessageBuilder.createChatRoomCustomMessage(getAccount(), guessAttachment);
        } else {
            message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(),
                    guessAttachment.getGuess().getDescription(), guessAttachment);
        }
        // Both branches end in the same send, so the message type is decided only by the session
        // type.
        sendMessage(message);
    }
}
