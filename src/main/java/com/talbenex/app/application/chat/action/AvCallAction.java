/*
 * Input-panel action that starts an outgoing audio or video call with the current session's
 * account. The constructor picks the icon and label from the call type. A click first notifies the
 * listener, then starts the call, or shows a toast when no network is available.
 */
package com.talbenex.app.application.chat.action;

import com.talbenex.app.application.R;
import com.talbenex.app.application.ui.message.adapter.StateListener;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AvCallAction extends BaseAction {
    private AVChatType callType;

    private StateListener listener;

    public AvCallAction(AVChatType callType, StateListener listener) {
        // Anything other than AUDIO gets the video icon and label.
        super(callType == AVChatType.AUDIO ? R.drawable.icon_action_audio_call : R.drawable.icon_action_video_call,
                callType == AVChatType.AUDIO ? R.string.input_panel_audio_call : R.string.input_panel_video_call);
        this.callType = callType;
        this.listener = listener;
    }

    public void startCall(AVChatType callTypeEnum) {
        // Passes the account's display name and the numeric value of the call type to the call
        // kit, with a fixed last argument of 1.
        AVChatKit.outgoingCall(getActivity(), getAccount(), UserInfoHelper.getUserDisplayName(getAccount()),
                callTypeEnum.getValue(), 1);
    }

    @Override
    public void onClick() {
        // The listener runs before the network check, so it fires even when no call is started.
        listener.onStateChanged();
        if (NetworkUtil.isNetAvailable(getActivity())) {
            startCall(callType);
        } else {
            ToastHelper.showToast(getActivity(), R.string.network_is_not_available);
        }
    }
}
