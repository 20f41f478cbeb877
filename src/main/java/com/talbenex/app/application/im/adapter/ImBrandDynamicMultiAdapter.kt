/*
 * Renders a mixed list that picks a layout from each ImBrandDynamicMultipleItemBean's itemType, so
 * brand updates, a label row, follow-brand cards and an empty placeholder share one list.
 * BaseMultiItemQuickAdapter maps each type to a layout through the addItemType table in init, and
 * convert then branches on the same type to fill that layout. Types 1 and 3 bind the nested
 * imBrandDynamicBean exactly as ImBrandDynamicAdapter and ImBrandDynamicFollowBrandAdapter do, so
 * a change to those layouts has to be mirrored here.
 */
package com.talbenex.app.application.im.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.ImBrandDynamicMultipleItemBean
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil

class ImBrandDynamicMultiAdapter(list: ArrayList<ImBrandDynamicMultipleItemBean>?) :
    BaseMultiItemQuickAdapter<ImBrandDynamicMultipleItemBean, BaseViewHolder>(list) {

    /**
     * Registers the type codes; each bean's itemType must be one of 1 to 4, and each branch of
     * convert must use view ids from the layout registered for its code.
     */
    init {
        addItemType(1, R.layout.im_brand_dynamic_layout ) //品牌动态
        addItemType(2, R.layout.im_brand_dynamic_follow_more_brand_text_layout )//品牌动态的标签
        addItemType(3, R.layout.im_follow_more_brand_item )//品牌动态的关注品牌
        addItemType(4,R.layout.item_guess_like_empty_layout)//空布局
    }

    override fun convert(helper: BaseViewHolder, bean: ImBrandDynamicMultipleItemBean?) {
        // data is null for rows that carry no nested brand bean; branches 2 and 4 never read it.
        val data = bean?.imBrandDynamicBean
        val itemType = bean?.itemType
        // A type outside 1 to 4 matches no branch and leaves the view unbound.
        when (itemType) {
            1 ->{
                helper.setText(R.id.im_brand_dynamic_title_text, data?.msg)
                helper.setText(R.id.im_brand_dynamic_time_text, "更新时间：" + data?.createTime)
                helper.setText(R.id.im_brand_dynamic_name_text, data?.brandName)
                helper.setText(R.id.im_brand_dynamic_main_brand_text, "主营产品：" + data?.mainProduct)
                helper.setText(R.id.im_brand_dynamic_category_text, "#" + data?.brandCategoryName)
                helper.setText(
                    R.id.im_brand_dynamic_money_text,
                    data?.joinInvestMin.toString() + "~" + data?.joinInvestMax.toString() + "万"
                )
                GlideImageUtil.loadRoundedCorners(
                    mContext,
                    data?.img,
                    helper.getView(R.id.im_brand_dynamic_iv),
                    R.drawable.bg_icon_default,
                    DensityUtil.dpToPx(mContext, 8f).toInt()
                );
                helper.addOnClickListener(R.id.im_brand_dynamic_title_text)
            }
            // With isShow true, setGone makes both texts visible; with false it sets them GONE so
            // they take no space. bean!! throws if a null item reaches this branch.
            2 ->{
                helper.setGone(
                    R.id.im_follow_more_brand_text,
                    bean!!.isShow
                )
                helper.setGone(
                    R.id.im_first_time_notice_text,
                    bean.isShow
                )
            }
            3 ->{
                helper.setText(R.id.im_fmb_name_text, data?.brandName)
                helper.setText(R.id.im_fmb_main_brand_text, "主营产品："+data?.mainProduct)
                helper.setText(R.id.im_fmb_category_text, "#"+data?.brandCategoryName)
                helper.setText(R.id.im_fmb_money_text, data?.joinInvestMin.toString()+"~"+data?.joinInvestMax.toString()+"万")
                GlideImageUtil.loadRoundedCorners(mContext,data?.img,helper.getView(R.id.im_fmb_iv),
                    R.drawable.bg_icon_default, DensityUtil.dpToPx(mContext,8f).toInt());
                helper.addOnClickListener(R.id.im_fmb_follow_btn)
            }
            // Empty placeholder: shows the bean's content message, clears the second text and
            // hides the view v.
            4 ->{
                helper.setText(
                    R.id.empty_tv,
                    bean!!.content
                )
                helper.setText(
                    R.id.guess_like_text_set,
                    null
                )
                helper.setGone(R.id.v, false)
            }
        }
    }
}
