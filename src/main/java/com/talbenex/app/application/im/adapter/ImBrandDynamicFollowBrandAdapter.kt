/*
 * Binds brand cards from ImBrandDynamicBean into im_follow_more_brand_item, with the same fields
 * as ImBrandDynamicAdapter except message and time. Only the follow button is registered for child
 * clicks, so the host handles following through its item-child click listener.
 */
package com.talbenex.app.application.im.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.ImBrandDynamicBean
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil

class ImBrandDynamicFollowBrandAdapter :
    BaseQuickAdapter<ImBrandDynamicBean, BaseViewHolder>(R.layout.im_follow_more_brand_item) {

    override fun convert(helper: BaseViewHolder, bean: ImBrandDynamicBean?) {
        helper.setText(R.id.im_fmb_name_text, bean?.brandName)
        helper.setText(R.id.im_fmb_main_brand_text, "主营产品："+bean?.mainProduct)
        helper.setText(R.id.im_fmb_category_text, "#"+bean?.brandCategoryName)
        // The range text is min~max万, e.g. 5 and 20 give "5~20万".
        helper.setText(R.id.im_fmb_money_text, bean?.joinInvestMin.toString()+"~"+bean?.joinInvestMax.toString()+"万")
        GlideImageUtil.loadRoundedCorners(mContext,bean?.img,helper.getView(R.id.im_fmb_iv),R.drawable.bg_icon_default,
            DensityUtil.dpToPx(mContext,8f).toInt());
        helper.addOnClickListener(R.id.im_fmb_follow_btn)
    }


}
