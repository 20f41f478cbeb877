/*
 * Binds investment-manual records to rows of investment_promotion_manual_item: a cover picked from
 * six fixed drawables by row position, the brand name in two text views, a claim count and a claim
 * time, up to three rounded product thumbnails, and a trailing view that is hidden on the last
 * row. All of this happens in convert, which the adapter calls for each row as it is bound.
 */
package com.talbenex.app.application.ui.person.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.InvestmentPromotionManualBean
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil

class InvestmentPromotionManualAdapter : BaseQuickAdapter<InvestmentPromotionManualBean?, BaseViewHolder>(R.layout.investment_promotion_manual_item) {
    override fun convert(helper: BaseViewHolder, item: InvestmentPromotionManualBean?) {
       if (item != null) {
           val fileView = helper.getView<ImageView>(R.id.ipm_item_img)
           // cycle through six cover images by row position
           when(helper.layoutPosition%6){
               0->{
                   fileView.setImageResource(R.drawable.ipm_item_img1)
               }
               1->{
                   fileView.setImageResource(R.drawable.ipm_item_img2)
               }
               2->{
                   fileView.setImageResource(R.drawable.ipm_item_img3)
               }
               3->{
                   fileView.setImageResource(R.drawable.ipm_item_img4)
               }
               4->{
                   fileView.setImageResource(R.drawable.ipm_item_img5)
               }
               5->{
                   fileView.setImageResource(R.drawable.ipm_item_img6)
               }
           }
           helper.setText(R.id.ipm_item_brand_name_text,item.brandName)
           helper.setText(R.id.ipm_item_brand_name_text1,item.brandName)
           helper.setText(R.id.ipm_item_receive_text,item.receiveNum.toString()+"人领取")
           helper.setText(R.id.ipm_item_time_text,"领取时间："+item.receiveTime)

           // the first three product images fill the head slots in reverse order
           var i=0
           // All three thumbnails are hidden first because rows are reused, so a row with fewer
           // images does not keep thumbnails from an earlier row. With setGone, true means visible
           // and false means gone.
           helper.setGone(R.id.ipm_item_head_img1,false)
           helper.setGone(R.id.ipm_item_head_img2,false)
           helper.setGone(R.id.ipm_item_head_img3,false)
           // A null list leaves all three thumbnails hidden. Entries past the third still bump the
           // counter, but they match no branch and are ignored.
           item.productImgList?.forEach {  path ->
               when(i){
                   0->{
                       // For a two-image list, slots 3 and 2 are shown and slot 1 stays hidden.
                       helper.setGone(R.id.ipm_item_head_img3,true)

                       GlideImageUtil.loadRoundedCorners(mContext,path,
                              helper.getView(R.id.ipm_item_head_img3)
                               , R.drawable.bg_icon_default
                               ,DensityUtil.dp2px(mContext,8.0f))

                   }
                   1->{
                       helper.setGone(R.id.ipm_item_head_img2,true)
                       GlideImageUtil.loadRoundedCorners(mContext,path,
                           helper.getView(R.id.ipm_item_head_img2)
                           , R.drawable.bg_icon_default
                           ,DensityUtil.dp2px(mContext,8.0f))

                   }
                   2->{
                       helper.setGone(R.id.ipm_item_head_img1,true)

                       GlideImageUtil.loadRoundedCorners(mContext,path,
                           helper.getView(R.id.ipm_item_head_img1)
                           , R.drawable.bg_icon_default
                           ,DensityUtil.dp2px(mContext,8.0f))
                   }
               }
               i++
           }
           // ipm_item_view is shown on every row except the one at itemCount - 1.
           if(helper.layoutPosition==itemCount-1)
           {
               helper.setGone(R.id.ipm_item_view,false)
           }else{
               helper.setGone(R.id.ipm_item_view,true)
           }

       }

    }
}
