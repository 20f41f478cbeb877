/*
 * Binds each recommended item into a video-play row with a looping player, author avatar, an
 * optional brand block, a description and like and collect counters. BaseQuickAdapter calls
 * convert for each row; it fills the views from the ReCommendBean and registers child click ids,
 * which the host then handles through the adapter's child-click listener. applyCompoundDrawableTop
 * is the shared helper that puts each state icon above its counter text.
 */
package com.talbenex.app.application.ui.circle.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import cn.jzvd.JZDataSource
import cn.jzvd.JzvdStd
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.ReCommendBean
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil

/**
 * 描述：资讯语音视频详情适配器
 **/
class InformationVoiceDetailAdapter :
    BaseQuickAdapter<ReCommendBean, BaseViewHolder>(R.layout.item_information_video_play) {
    /**
     * A null item leaves all content views as they were, but the click ids below are still
     * registered.
     */
    override fun convert(helper: BaseViewHolder, item: ReCommendBean?) {
        val mJzVideoPlayer = helper.getView<JzvdStd>(R.id.iivp_jcplayer)
        item?.let {
            val jzDataSource = JZDataSource(item.videoUrl, "")
            // Looping makes the clip restart on its own when it ends; the empty string is passed
            // as the title.
            jzDataSource.looping = true
            mJzVideoPlayer.setUp(jzDataSource, 0)
            // The poster is a fixed local drawable, not a frame taken from the video.
            Glide.with(mContext).asDrawable().load(R.drawable.voice_play_default).into(mJzVideoPlayer.posterImageView)
            //加载作者图片
            GlideImageUtil.loadRoundedCorners(
                mContext, item.creatorHeadPortrait, helper.getView<ImageView>(R.id.iv_avatar),
                R.drawable.voice_detail_default_head, DensityUtil.dp2px(22f)
            )
            // 加载品牌相关信息
            if (item.brandName != null) {
                // In this helper, true means visible, so the brand row shows only when brandName
                // is non-null.
                helper.setGone(R.id.about_brand_ll, true)
                helper.setText(R.id.iivp_brand_name_text, item.brandName)
                GlideImageUtil.loadRoundedCorners(
                    mContext, item.brandLogo, helper.getView<ImageView>(R.id.iivp_brand_image),
                    R.drawable.bg_icon_default, DensityUtil.dp2px(3f)
                )
            } else {
                helper.setGone(R.id.about_brand_ll, false)
            }
            // 作者名
            helper.setText(R.id.iivp_user_name_text, "@${item.creatorName}")
            // 内容描述
            helper.setText(R.id.iivp_desc_text, item.contentDescription)
            // Only 0 and 1 switch the icon; any other value keeps whatever icon the recycled view
            // last had.
            if (item.likes == 0) {
                val drawable = mContext.resources.getDrawable(R.drawable.voice_detail_no_good_icon, null)
                applyCompoundDrawableTop(drawable, helper.getView(R.id.iivp_good_text))
            } else if (item.likes == 1) {
                val drawable = mContext.resources.getDrawable(R.drawable.voice_detail_good, null)
                applyCompoundDrawableTop(drawable, helper.getView(R.id.iivp_good_text))
            }

            if (item.collStatus == 0) {
                val drawable = mContext.resources.getDrawable(R.drawable.voice_detail_no_collection_icon, null)
                applyCompoundDrawableTop(drawable,helper.getView(R.id.iivp_collection_text))
            } else if (item.collStatus == 1) {
                val drawable = mContext.resources.getDrawable(R.drawable.voice_detail_collection_icon, null)
                applyCompoundDrawableTop(drawable,helper.getView(R.id.iivp_collection_text))
            }
            // A count of 0 shows the text label; for example, likeNum 12 shows "12".
            helper.getView<TextView>(R.id.iivp_good_text).text =
                if (item.likeNum == 0) "点赞" else item.likeNum.toString()
            helper.getView<TextView>(R.id.iivp_collection_text).text =
                if (item.collTotal == 0) "收藏" else item.collTotal.toString()
        }
        // These clicks go to the adapter's child-click listener rather than being handled here.
        helper.addOnClickListener(R.id.iivp_back_img)
        helper.addOnClickListener(R.id.iivp_share_img)
        helper.addOnClickListener(R.id.iivp_good_text)
        helper.addOnClickListener(R.id.iivp_collection_text)
        helper.addOnClickListener(R.id.iivp_wechat_text)
        helper.addOnClickListener(R.id.iivp_csl2)
        helper.addOnClickListener(R.id.about_brand_ll)
        helper.addOnClickListener(R.id.iv_avatar)

    }
    private fun applyCompoundDrawableTop(drawable: Drawable, view: TextView){
        // setCompoundDrawables draws nothing sensible without bounds, so the minimum size is
        // applied first.
        drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
        view.setCompoundDrawables(null, drawable, null, null)
    }
}
