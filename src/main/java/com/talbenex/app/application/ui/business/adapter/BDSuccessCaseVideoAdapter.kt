/*
 * Binds success-case beans into rows whose content depends on sourceType. Value 0 shows videoName,
 * and value 1 shows title with a hot icon attached to the title view. For every row, the cover
 * image is loaded with 8dp rounded corners. Any other sourceType sets no text or visibility and
 * only loads the image.
 */
package com.talbenex.app.application.ui.business.adapter

import android.text.SpannableString
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.BrandDetailsSuccessCaseBean
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil

/**
 * @param sourceType 0 视频列表 1 热门课程
 */
class BDSuccessCaseVideoAdapter(private val sourceType: Int) :
    BaseQuickAdapter<BrandDetailsSuccessCaseBean, BaseViewHolder>(R.layout.founder_question_answer_layout) {
    override fun convert(holder: BaseViewHolder, item: BrandDetailsSuccessCaseBean?) {
        if (item == null) return
        if (sourceType == 0) {
            holder.setText(R.id.bd_title_text, item.videoName)
            // Video list: view is visible and bd_hot is gone.
            holder.setGone(R.id.view, true)
            holder.setGone(R.id.bd_hot, false)
        } else if (sourceType == 1) {
            holder.setGone(R.id.bd_hot, false)
            holder.setGone(R.id.view, false)
            holder.setText(R.id.bd_title_text, item.title)
            // Must run after setText, because setText would replace the space that appendHotIcon
            // appends.
            appendHotIcon(holder.getView(R.id.bd_title_text))
        }
        GlideImageUtil.loadRoundedCorners(
            mContext, item.coverImgUrl,
            holder.getView(R.id.founder_header_img),
            R.drawable.bg_icon_default, DensityUtil.dp2px(mContext, 8f)
        )
    }

    // 在标题右侧显示热门图标
    private fun appendHotIcon(textView: TextView) {
        val spaString = SpannableString(" ")
        val share = mContext.resources.getDrawable(R.mipmap.bd_hot_icon)
        // This is a compound drawable, so it sits at the right edge of the TextView rather than
        // directly after the last character. It keeps its intrinsic size.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, share, null)
        textView.append(spaString)
    }

}
