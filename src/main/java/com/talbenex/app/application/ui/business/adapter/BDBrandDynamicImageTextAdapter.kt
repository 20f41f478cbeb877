/*
 * Binds success-case beans into list rows: a cover image with 8dp rounded corners, the title, the
 * creation time, up to three tag labels and a view, bd_v2, that is shown on every row except the
 * last. The tag string is split on commas and passed to setTagLabels. That method fills the labels
 * in order and measures each one at its natural width. A later label is shown only if it still
 * fits in the screen width minus a fixed 156dp margin.
 */
package com.talbenex.app.application.ui.business.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.BrandDetailsSuccessCaseBean
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil

class BDBrandDynamicImageTextAdapter :
    BaseQuickAdapter<BrandDetailsSuccessCaseBean, BaseViewHolder>(R.layout.bd_brand_dynamic_item) {
    override fun convert(holder: BaseViewHolder, item: BrandDetailsSuccessCaseBean?) {
        if (item == null) return
        GlideImageUtil.loadRoundedCorners(
            mContext, item.coverImgUrl,
            holder.getView(R.id.bd_bd_item_brand_img),
            R.drawable.bg_icon_default, DensityUtil.dp2px(8f)
        )
        holder.setText(R.id.bd_bd_item_desc_text, item.title)
        val tagStr = item.tag
        // An empty tag string splits into one empty element, so label1 is still shown, with no
        // text.
        val tags = tagStr.split(",")
        setTagLabels(holder, tags)
        holder.setText(R.id.bd_bd_time, item.createTimeStr)
        // In this adapter library, true means visible and false means gone. With 5 items, the row
        // at layoutPosition 4 is the last one, so bd_v2 is gone there and visible on rows 0 to 3.
        holder.setGone(R.id.bd_v2, holder.layoutPosition != itemCount - 1)
    }

    // 依次填入标签，剩余宽度放不下的标签隐藏
    private fun setTagLabels(holder: BaseViewHolder, tags: List<String>?) {
        val label1: TextView = holder.getView<SuperTextView>(R.id.bd_bd_label1_tv)
        val label2: TextView = holder.getView<SuperTextView>(R.id.bd_bd_label2_tv)
        val label3: TextView = holder.getView<SuperTextView>(R.id.bd_bd_label3_tv)
        // Width left for the labels, for example 1080px screen minus 156dp at density 3 (468px)
        // gives 612px.
        val mScreenWidth = mContext.resources.displayMetrics.widthPixels - DensityUtil.dp2px(156f)
        // An UNSPECIFIED spec lets each label report the full width of its text, with no parent
        // limit.
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        tags?.forEachIndexed { index, item ->
            when (index) {
                // The first tag also hides labels 2 and 3, so a recycled row that has fewer tags
                // drops labels left over from its previous item. Tags after the third are never
                // shown.
                0 -> {
                    label1.visibility = View.VISIBLE
                    label1.text = item
                    label2.visibility = View.GONE
                    label3.visibility = View.GONE
                }
                1 -> {
                    label2.text = item
                    label1.measure(w, w)
                    label2.measure(w, w)
                    // The test is strict: with 612px available and label1 at 200px, label2 shows
                    // at 300px (412 > 300) but not at 412px.
                    if (mScreenWidth - label1.measuredWidth > label2.measuredWidth) {
                        label2.visibility = View.VISIBLE
                    } else {
                        label2.visibility = View.GONE
                    }
                }
                2 -> {
                    label3.text = item
                    label1.measure(w, w)
                    label2.measure(w, w)
                    label3.measure(w, w)
                    // Label2's measured width is subtracted even if label2 was hidden. For
                    // example, 612 - 200 - 300 = 112, so a 150px label3 is hidden.
                    if (mScreenWidth - label1.measuredWidth - label2.measuredWidth > label3.measuredWidth) {
                        label3.visibility = View.VISIBLE
                    } else {
                        label3.visibility = View.GONE
                    }
                }
            }
        }
    }

}
