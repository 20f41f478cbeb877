/*
 * Binds each brand record to a row of the brand_file_more_item layout: a rounded cover image with
 * an 8dp corner radius, the brand name, a main-product label, a '#'-prefixed category and an
 * investment range.
 */
package com.talbenex.app.application.ui.person.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.BrandListBean
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil

class BrandFileMoreAdapter : BaseQuickAdapter<BrandListBean?, BaseViewHolder>(R.layout.brand_file_more_item) {
    override fun convert(helper: BaseViewHolder, item: BrandListBean?) {
        // A null item leaves the reused row showing whatever it was last bound to.
        if (item != null) {
            val imageView = helper.getView<ImageView>(R.id.bfm_iv)
            GlideImageUtil.loadRoundedCorners(mContext,item.img,imageView
                    , R.drawable.bg_icon_default
                    ,DensityUtil.dp2px(mContext,8.0f)
                    )
            helper.setText(R.id.bfm_name_text,item.brandName)
            helper.setText(R.id.bfm_main_brand_text,"主营产品："+item.mainProduct)
            helper.setText(R.id.bfm_category_text,"#"+item.brandCategoryName)
            // Min and max are joined with '~' and the 万 unit, so 5 and 20 show as "5~20万".
            helper.setText(R.id.bfm_money_text,item.joinInvestMin.toString()+"~"+item.joinInvestMax.toString()+"万")

        }
    }
}
