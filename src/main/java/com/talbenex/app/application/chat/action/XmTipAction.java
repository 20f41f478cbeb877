/*
 * Input-panel action that sends a tip message with a fixed text into the current session on each
 * click.
 */
package com.talbenex.app.application.chat.action;

import com.talbenex.app.application.R;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class XmTipAction extends BaseAction {

    public XmTipAction() {
        super(R.drawable.nim_message_plus_location_selector, R.string.input_panel_xm);
    }

    @Override
    public void onClick() {
        IMMessage message = MessageBuilder.createTipMessage(getAccount(), getSessionType());
        message.setContent("一条项目链接测试消息");
        // A fresh config with enablePush turned off keeps this tip from producing a push
        // notification; its other fields keep their defaults.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        message.setConfig(config);
        sendMessage(message);
    }
}
