/*
 * Binds brand question beans to rows of item_brand_question, showing each question's text and
 * marking the selected ones with a highlight color and the view's selected state.
 */
package com.talbenex.app.application.ui.business.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talbenex.app.application.R;
import com.talbenex.app.application.bean.BrandDetailQuestionBean;

/**
 * 品牌问题列表适配器（我要提问页），已选中的问题高亮
 */
public class BrandQuestionAdapter extends BaseQuickAdapter<BrandDetailQuestionBean, BaseViewHolder> {

    public BrandQuestionAdapter() {
        super(R.layout.item_brand_question);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandDetailQuestionBean item) {
        TextView questionTv = helper.getView(R.id.item_brand_question_text);
        questionTv.setText(item.getContent());
        // Both branches set a color because a recycled row keeps the color of the row it showed
        // before.
        questionTv.setSelected(item.isSelect());
        // Both the selected state and the color follow the same isSelect flag, so a row never
        // shows one without the other.
        questionTv.setTextColor(mContext.getResources().getColor(item.isSelect() ? R.color.color_35AEB6 : R.color.color_333333));
    }
}
