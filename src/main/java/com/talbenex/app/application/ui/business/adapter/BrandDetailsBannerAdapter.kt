/*
 * Supplies banner pages built from ImageBean items, picking each page's layout from the item's
 * layoutType. bindData fills a video page by starting its player, loading the cover and wiring a
 * sound toggle; other pages only load imgUrl. The sound toggle's state and the last bound player
 * are kept in fields shared across all pages.
 */
package com.talbenex.app.application.ui.business.adapter

import android.app.Activity
import android.content.Context
import android.widget.ImageView

import com.talbenex.app.application.R
import com.talbenex.app.application.bean.ImageBean
import com.talbenex.app.application.live.jccustomview.JCVideoPlayerStandardNoTitle
import com.talbenex.app.application.ui.guide.GuideListener
import com.talbenex.app.application.util.image.GlideImageUtil
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * @Description：品牌图片轮播
 */
class BrandDetailsBannerAdapter(val context: Context) :
    BaseBannerAdapter<ImageBean>() {
    /**
     * Told of each sound-toggle tap with -1; set through setCallbackChecked, and taps before that
     * notify nobody.
     */
    var mCallBack: GuideListener? = null

    /**
     * First tap flips this to false and sets full volume; the next flips it to true and sets
     * volume to zero.
     */
    var isVolume = true
    /**
     * Overwritten by each bind of a video page, so it holds only the latest one.
     */
    var jcVideoPlayer: JCVideoPlayerStandardNoTitle? = null
    override fun getViewType(position: Int): Int {
        return mData[position].layoutType
    }



    /**
     * For example, layoutType 2 maps to the look-image layout, while 0 or 3 falls through to the
     * home banner layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            1 -> {
                R.layout.item_video_banner_mode
            }
            2 -> {
                R.layout.item_brand_look_image_mode
            }
            else -> {
                R.layout.item_home_banner_mode
            }
        }

    }

    override fun bindData(
        holder: BaseViewHolder<ImageBean>?, data: ImageBean?, position: Int,
        pageSize: Int
    ) {
        if (getViewType(position) == 1) {
            jcVideoPlayer =
                holder?.itemView?.findViewById(R.id.bd_banner_video)
            val voiceSwitch =
                holder?.itemView?.findViewById<ImageView>(R.id.bd_banner_voice_switch)
            jcVideoPlayer?.setUp(
                data?.videoUrl, 0, ""
            )

            // Playback starts on every bind, not only when the page is shown.
            jcVideoPlayer?.startVideo()
            voiceSwitch?.setOnClickListener {
                // Fires before the mute state changes.
                mCallBack?.onPageChanged(-1)
                if (isVolume) {
                    isVolume = false


                    voiceSwitch.setImageResource(R.drawable.voice_start_icon)
                    fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.setVolume(1f, 1f)
                } else {
                    isVolume = true

                    voiceSwitch.setImageResource(R.drawable.voice_close_icon)
                    fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.setVolume(0f, 0f)
                }

            }


            // The cover goes into the player's thumbnail view, not a separate ImageView.
            GlideImageUtil.loadUrlWithPlaceholder(
                context, data?.coverdUrl,
                jcVideoPlayer?.thumbImageView, R.drawable.bg_icon_default
            )
        } else if (getViewType(position) == 2) {
            GlideImageUtil.loadUrlWithPlaceholder(
                context, data?.imgUrl,
                holder?.itemView?.findViewById(R.id.banner_image),
                R.drawable.bg_icon_default
            )
            // Requires context to be an Activity, or the cast throws on tap.
            holder?.itemView?.findViewById<ImageView>(R.id.banner_image)?.setOnClickListener {
                (context as Activity).finish();
            }

        } else {
            GlideImageUtil.loadUrlWithPlaceholder(
                context, data?.imgUrl,
                holder?.itemView?.findViewById(R.id.banner_image),
                R.drawable.bg_icon_default
            )
        }
    }

    /**
     * 设置回调
     */
    fun setCallbackChecked(callBack: GuideListener) {
        this.mCallBack = callBack
    }
}
