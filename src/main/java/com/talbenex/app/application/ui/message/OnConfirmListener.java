package com.talbenex.app.application.ui.message;

import com.talbenex.app.application.bean.ProjectCardBean;

/**
 * Only onCreate is left to implement; dismiss, modify, send-now and consultation click do nothing.
 */
public abstract class OnConfirmListener implements ProjectCardListener{

	@Override
	public void onDismiss() {

	}

	@Override
	public void onModify(ProjectCardBean cardBean) {

	}

	@Override
	public void onSendNow(ProjectCardBean cardBean) {

	}

	@Override
	public void onConsultationClick() {

	}
}
