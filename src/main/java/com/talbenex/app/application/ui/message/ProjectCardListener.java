package com.talbenex.app.application.ui.message;

import com.talbenex.app.application.bean.ProjectCardBean;

/**
 * Callbacks from showCreateDialog. Each one runs before the dialog's dismiss() call in the same click.
 */
public interface ProjectCardListener{

	/**
	 * 暂无项目卡片时，点击:创建按钮
	 */
	void onCreate();

	void onDismiss();

	/**
	 * 修改按钮
	 * @param cardBean
	 */
	void onModify(ProjectCardBean cardBean);


	/**
	 * 立即发送
	 * @param cardBean
	 */
	void onSendNow(ProjectCardBean cardBean);

	/**
	 * 输入面板"项目卡"按钮
	 */
	void onConsultationClick();
}
