/*
 * Input-panel action with a project-card icon and label; a click calls onConsultationClick on the
 * given listener, or does nothing when that listener is null.
 */
package com.talbenex.app.application.chat.action

import com.talbenex.app.application.R
import com.talbenex.app.application.ui.message.ProjectCardListener
import com.netease.nim.uikit.business.session.actions.BaseAction

class ProjectCardAction(private val projectListener: ProjectCardListener?) :
    BaseAction(R.drawable.icon_action_project_card, R.string.input_panel_find_project) {

    override fun onClick() {
            projectListener?.onConsultationClick()
    }
}
