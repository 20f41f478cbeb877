/*
 * Wraps one IM message in a holder whose message can be read or replaced through its getter and
 * setter; it adds no logic of its own.
 */
package com.talbenex.app.application.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

public class ChatMessageHolder implements Serializable {

    private IMMessage message;

    public ChatMessageHolder(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }
}
