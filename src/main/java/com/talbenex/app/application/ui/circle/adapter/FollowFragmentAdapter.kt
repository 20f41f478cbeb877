/*
 * Renders each creator in a follow list row: name, signature, an update count, a rounded avatar
 * and a follow button styled by the creator's follow status. The adapter's source string decides,
 * for every row, whether that button is shown and clickable. Taps are not handled here; they go to
 * whoever listens for child clicks on the adapter.
 */
package com.talbenex.app.application.ui.circle.adapter

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.CreatorInfo
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil

/**
 * With the default empty source the follow button is always shown and clickable; only the exact
 * string checked below hides it.
 */
class FollowFragmentAdapter(val source: String = ""):BaseQuickAdapter<CreatorInfo,BaseViewHolder>(R.layout.author_list_item) {

    override fun convert(helper: BaseViewHolder, item: CreatorInfo?) {
        helper.setText(R.id.author_name_text,item?.creatorName)
        helper.setText(R.id.personal_signature_text,item?.personalSignature)
        helper.setText(R.id.update_text,"已更新${item?.informationTotal}篇")
        GlideImageUtil.loadRoundedCorners(mContext, item?.headPortrait,helper.getView<ImageView>(R.id.author_image),R.drawable.bg_icon_default,DensityUtil.dp2px(55f))

        val followSttv = helper.getView<SuperTextView>(R.id.author_follow_stv)
        // A null item or any focusStatus other than 1 falls through to the not-followed style.
        val isFollow = item?.focusStatus == 1
        if (isFollow){
            followSttv.setSolid(Color.parseColor("#FFF7F7F7"))
            followSttv.setTextColor(Color.parseColor("#FF999999"))
            followSttv.text = "已关注"
        }else{
            followSttv.setSolid(Color.parseColor("#0FF42828"))
            followSttv.setTextColor(Color.parseColor("#F42828"))
            followSttv.text = "+关注"
        }
        // The follow button is hidden on the "my follows" list
        if (source == "我的关注"){
            // In this helper the boolean means visible, so false makes the button gone and true
            // shows it.
            helper.setGone(R.id.author_follow_stv,false)
        }else{
            helper.setGone(R.id.author_follow_stv,true)
            // The click is registered only while the button is visible, and it reaches the
            // adapter's item-child click listener.
            helper.addOnClickListener(R.id.author_follow_stv)
        }
    }
}
