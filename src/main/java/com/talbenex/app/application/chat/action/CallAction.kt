/*
 * Input-panel action with a call icon and label; a click only notifies the optional StateListener,
 * so a null listener makes it do nothing.
 */
package com.talbenex.app.application.chat.action

import com.talbenex.app.application.R
import com.talbenex.app.application.ui.message.adapter.StateListener
import com.netease.nim.uikit.business.session.actions.BaseAction

class CallAction(private val projectListener: StateListener?) :
    BaseAction(R.drawable.icon_action_call, R.string.input_panel_telephone_call) {

    override fun onClick() {
        projectListener?.onStateChanged()
    }
}
