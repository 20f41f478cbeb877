/*
 * Binds one brand-update row per ImBrandDynamicBean into im_brand_dynamic_layout; BRVAH's
 * BaseQuickAdapter calls convert for each row it shows. Only the title text is registered as a
 * child-click target, so taps reach the host's item-child click listener.
 */
package com.talbenex.app.application.im.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.ImBrandDynamicBean
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil

class ImBrandDynamicAdapter :
        BaseQuickAdapter<ImBrandDynamicBean, BaseViewHolder>(R.layout.im_brand_dynamic_layout) {
    override fun convert(helper: BaseViewHolder, bean: ImBrandDynamicBean?) {
        helper.setText(R.id.im_brand_dynamic_title_text, bean?.msg)
        helper.setText(R.id.im_brand_dynamic_time_text, "更新时间："+bean?.createTime)
        helper.setText(R.id.im_brand_dynamic_name_text, bean?.brandName)
        helper.setText(R.id.im_brand_dynamic_main_brand_text, "主营产品："+bean?.mainProduct)
        helper.setText(R.id.im_brand_dynamic_category_text, "#"+bean?.brandCategoryName)
        // Shows the investment range, e.g. min 10 and max 50 give "10~50万"; a null bean gives
        // "null~null万", because Kotlin string concatenation prints null.
        helper.setText(R.id.im_brand_dynamic_money_text, bean?.joinInvestMin.toString()+"~"+bean?.joinInvestMax.toString()+"万")
        GlideImageUtil.loadRoundedCorners(mContext,bean?.img,helper.getView(R.id.im_brand_dynamic_iv),R.drawable.bg_icon_default,
            DensityUtil.dpToPx(mContext,8f).toInt());
        helper.addOnClickListener(R.id.im_brand_dynamic_title_text)
    }


}
