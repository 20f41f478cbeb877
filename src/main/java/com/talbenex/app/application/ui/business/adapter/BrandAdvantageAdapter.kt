/*
 * Binds brand-advantage entries: a title, a description and the images in pictureUrlList. A list
 * with exactly one URL is shown as one large image, and a longer list as a row of up to three
 * thumbnails. Tapping an image builds a one-item ImageBean list from that URL, opens
 * ImagePagerDialog through showImagePreview and then reports the click with trackViewOnClick. The
 * adapter's context must be an Activity, because showImagePreview casts mContext. A null or empty
 * list changes no image views.
 */
package com.talbenex.app.application.ui.business.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.ImageBean
import com.talbenex.app.application.bean.JoinInDetailsBean
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil
import com.talbenex.app.application.util.image.ImagePagerDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class BrandAdvantageAdapter : BaseQuickAdapter<JoinInDetailsBean.JoinDetailListBean, BaseViewHolder>(R.layout.bd_rv_item) {
    override fun convert(holder: BaseViewHolder, item: JoinInDetailsBean.JoinDetailListBean?) {
        if (item == null) return
        holder.setText(R.id.bd_rv_title_text, item.childName)
        holder.setText(R.id.bd_rv_slogan_text, item.describe)
        // 只有一张图片时显示大图
        if (!item.pictureUrlList.isNullOrEmpty() && item.pictureUrlList!!.size == 1) {
            holder.setGone(R.id.bd_rv_group1, false)
            // Shows the large image and hides the thumbnail group.
            holder.setGone(R.id.bd_rv_big_img, true)

            GlideImageUtil.loadRoundedCorners(mContext, item.pictureUrlList!![0], holder.getView(R.id.bd_rv_big_img),
                R.drawable.bg_icon_default, DensityUtil.dp2px(mContext, 8f))
            holder.getView<ImageView>(R.id.bd_rv_big_img).setOnClickListener { openFirstImageOfList(item,this,it)}
        } else if (!item.pictureUrlList.isNullOrEmpty()) {  // 否则按顺序显示最多三张图片
            holder.setGone(R.id.bd_rv_group1, true)
            holder.setGone(R.id.bd_rv_big_img, false)

            val img1: ImageView = holder.getView(R.id.bd_rv_img1)
            val img2: ImageView = holder.getView(R.id.bd_rv_img2)
            val img3: ImageView = holder.getView(R.id.bd_rv_img3)
            // INVISIBLE keeps the empty slots in place, so the thumbnails keep their positions.
            // With 2 URLs, img2 is visible and img3 is invisible. This branch runs only with at
            // least 2 URLs, which is why img2 needs no click guard.
            img2.visibility = if (item.pictureUrlList!!.size > 1) View.VISIBLE else View.INVISIBLE
            img3.visibility = if (item.pictureUrlList!!.size > 2) View.VISIBLE else View.INVISIBLE
            // Only indices 0 to 2 load an image, so URLs after the third are ignored.
            item.pictureUrlList?.forEachIndexed { index, url ->
                when (index) {
                    0 -> GlideImageUtil.loadRoundedCorners(
                        mContext, url, img1,
                        R.drawable.bg_icon_default, DensityUtil.dp2px(mContext, 8f))
                    1 -> GlideImageUtil.loadRoundedCorners(mContext, url, img2,
                        R.drawable.bg_icon_default, DensityUtil.dp2px(mContext, 8f))
                    2 -> GlideImageUtil.loadRoundedCorners(mContext, url, img3,
                        R.drawable.bg_icon_default, DensityUtil.dp2px(mContext, 8f))
                }
            }
            img1.setOnClickListener { openSingleImage(item,this,it) }
            img2.setOnClickListener { openSecondImage(item,this,it) }
            // The size check keeps openThirdImage from reading index 2 of a two-element list.
            img3.setOnClickListener { if (item.pictureUrlList!!.size > 2) openThirdImage(item,this,it) }
        }
    }

    /**
     * 展示图片预览框
     */
    private fun showImagePreview(imgs: List<ImageBean>, pos:Int) {
        // The cast throws if the adapter was built with a non-Activity context.
        val dialog = ImagePagerDialog(mContext as Activity, pos, imgs).apply {
            setDescAndContentVisible(false)
            setIndexVisibleNoCheck(false)
        }
        dialog.show()
    }

    @SensorsDataInstrumented
    private fun openThirdImage(item: JoinInDetailsBean.JoinDetailListBean, adapter: BrandAdvantageAdapter, view: View) {
        // Each open method reads one URL at a fixed index of pictureUrlList, previews it and only
        // then reports the view click.
        val imgs = mutableListOf<ImageBean>()
        imgs.add(ImageBean().apply {
            imgUrl = item.pictureUrlList!![2]
        })
        adapter.showImagePreview(imgs, 2)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun openSecondImage(item: JoinInDetailsBean.JoinDetailListBean, adapter: BrandAdvantageAdapter, view: View) {
        val imgs = mutableListOf<ImageBean>()
        imgs.add(ImageBean().apply {
            imgUrl = item.pictureUrlList!![1]
        })
        adapter.showImagePreview(imgs, 1)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun openSingleImage(item: JoinInDetailsBean.JoinDetailListBean, adapter: BrandAdvantageAdapter, view: View) {
        val imgs = mutableListOf<ImageBean>()
        imgs.add(ImageBean().apply {
            imgUrl = item.pictureUrlList!![0]
        })
        adapter.showImagePreview(imgs, 0)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun openFirstImageOfList(item: JoinInDetailsBean.JoinDetailListBean, adapter: BrandAdvantageAdapter, view: View) {
        val imgs = mutableListOf<ImageBean>()
        imgs.add(ImageBean().apply {
            imgUrl = item.pictureUrlList!![0]
        })
        adapter.showImagePreview(imgs, 0)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
