/*
 * Shows brand picture URLs as ImageViews with square corners, loaded through GlideImageUtil. The
 * Glide request on each recycled holder is cleared so that a late load cannot land in a reused
 * ImageView.
 */
package com.talbenex.app.application.ui.business.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.JoinInDetailsBrandFileBean
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.LogUtils
import com.talbenex.app.application.util.image.GlideImageUtil

class BrandImageAdapter : BaseQuickAdapter<JoinInDetailsBrandFileBean.PicList, BaseViewHolder>(R.layout.brand_detail_image_layout){
    override fun convert(helper: BaseViewHolder, item: JoinInDetailsBrandFileBean.PicList?) {
        // Logs the layout position on every bind.
        LogUtils.logVerbose("rv加载一次" + helper.layoutPosition)
        val view: ImageView = helper.getView(R.id.bd_image_iv)
        GlideImageUtil.loadRoundedCorners(mContext,
                item?.picUrl.toString(), view, R.drawable.bg_icon_default, DensityUtil.dp2px(0f))  // 不使用圆角
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        holder.getView<ImageView>(R.id.bd_image_iv)?.let {
            // Cancels any pending load for this view.
            Glide.with(mContext).clear(it)
        }
    }
}
