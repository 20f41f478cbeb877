/*
 * Binds question-and-answer rows into a fixed layout: asker name and question, founder name and
 * answer, and two avatars loaded by URL, each with its own placeholder.
 */
package com.talbenex.app.application.ui.business.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.AskBean;
import com.talbenex.app.application.util.image.GlideImageUtil;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;

import java.util.List;

public class SelectorAdapter extends BaseQuickAdapter<AskBean, BaseViewHolder> {
	public SelectorAdapter() {
		// Passing null starts the adapter with no data.
		this(null);
	}

	public SelectorAdapter(List<AskBean> data) {
		super(R.layout.selector_rey_item, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, AskBean item) {
		// Logs each bound position at debug level.
		AbsNimLog.d("LWZ","pos=="+ helper.getPosition());
		helper.setText(R.id.problem_name_tv,item.getAskName()) ;
		helper.setText(R.id.problem_tv,item.getProblem());
		helper.setText(R.id.ask_name_tv,item.getFounderName());
		helper.setText(R.id.ask_tv,item.getAnswer());
		// Each avatar has its own placeholder, shown while its URL is loading or when it fails to
		// load.
		GlideImageUtil.loadUrlWithPlaceholder(mContext,item.getAskHeadUrl(), helper.getView(R.id.problem_header_img), R.mipmap.icon_defaultavatar);
		GlideImageUtil.loadUrlWithPlaceholder(mContext,item.getFounderHeadUrl(), helper.getView(R.id.ask_header_img), R.mipmap.icon_default);
	}
}
