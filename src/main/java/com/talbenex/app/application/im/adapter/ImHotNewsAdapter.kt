/*
 * Lists news entries under section headers: BaseSectionQuickAdapter sends header entries to
 * convertHead with im_hot_news_head_item and all other entries to convert with im_hot_news_item.
 * convert binds the wrapped item t and calls setTagLabels to fit up to three tag chips into one
 * row. The adapter starts with no data.
 */
package com.talbenex.app.application.im.adapter

import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.talbenex.app.application.R
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil

class ImHotNewsAdapter() :
        BaseSectionQuickAdapter<HotSectionEntity, BaseViewHolder>(R.layout.im_hot_news_item, R.layout.im_hot_news_head_item, null) {
    /**
     * Shows as many of the first three tags as fit on one line. The available space is the screen
     * width minus 156dp, and each later tag appears only if the room left after the earlier tags
     * is wider than it. A null or empty list leaves the three views as they were.
     */
    private fun setTagLabels(holder: BaseViewHolder, labels: List<String>?) {
        val item1 = holder.getView<SuperTextView>(R.id.ihn_label1_tv)
        val item2 = holder.getView<SuperTextView>(R.id.ihn_label2_tv)
        val item3 = holder.getView<SuperTextView>(R.id.ihn_label3_tv)
        val displayMetrics = mContext.resources.displayMetrics
        val scrrenW = displayMetrics.widthPixels - DensityUtil.dpToPx(156f).toInt()
        // UNSPECIFIED specs make measure report each view's natural width for its current text.
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        labels?.forEachIndexed { index, s ->
            when (index) {
                0 -> {
                    item1.visibility = View.VISIBLE
                    item1.text = labels[index]
                    item2.visibility = View.GONE
                    item3.visibility = View.GONE
                }
                1 -> {
                    item2.text = labels[index]
                    item1.measure(w, h)
                    item2.measure(w, h)
                    // E.g. with 600px of space and item1 at 200px, item2 shows only if it is
                    // narrower than 400px.
                    if (scrrenW - item1.measuredWidth > item2.measuredWidth) {
                        item2.visibility = View.VISIBLE
                    } else {
                        item2.visibility = View.GONE
                    }
                }
                2 -> {
                    item3.text = labels[index]
                    item1.measure(w, h)
                    item2.measure(w, h)
                    item3.measure(w, h)
                    // Continuing that example, with item2 at 300px, item3 must be under 100px to
                    // show.
                    if (scrrenW - item1.measuredWidth - item2.measuredWidth > item3.measuredWidth) {
                        item3.visibility = View.VISIBLE
                    } else {
                        item3.visibility = View.GONE
                    }
                }
            }
        }

    }

    override fun convert(helper: BaseViewHolder, item: HotSectionEntity?) {
        // Rows without a wrapped item are left unbound.
        val hotSNsItemBean = item?.t ?: return
        helper.itemView.setTag(item)
        GlideImageUtil.loadRoundedCorners(mContext, hotSNsItemBean.imgUrl, helper.getView(R.id.ihn_img),
                R.drawable.bg_icon_default, DensityUtil.dpToPx(8f).toInt())
        // Read items use the same dark color with alpha 0x80, about half opacity.
        if (hotSNsItemBean.read) {
//設置已讀未讀
            helper.setTextColor(R.id.ihn_desc_text, Color.parseColor("#80282828"))
        } else {
            helper.setTextColor(R.id.ihn_desc_text, Color.parseColor("#282828"))

        }

        helper.setText(R.id.ihn_desc_text, hotSNsItemBean.title)

// 标签
        setTagLabels(helper, hotSNsItemBean.tagList)

//有多少人看过
        helper.setText(R.id.ihn_time, "${hotSNsItemBean.readSum}人看过")

//设置是否显示分割线
        if (hotSNsItemBean.isShowSplitLine) {
            // setVisible switches between VISIBLE and INVISIBLE, so the divider keeps its space
            // when hidden.
            helper.setVisible(R.id.ihn_v2,true)
        } else {
            helper.setVisible(R.id.ihn_v2,false)
        }


    }

    override fun convertHead(helper: BaseViewHolder, item: HotSectionEntity?) {
//设置头部标题是否显示
        when(item?.position ?: -1){
            0 -> {
                helper.setGone(R.id.im_head_title_text, true)
                helper.setText(R.id.im_head_title_text, "本周热门资讯")
            }
            1->{
                helper.setGone(R.id.im_head_title_text, true)
                helper.setText(R.id.im_head_title_text, "历史资讯")
            }
            else ->{
                helper.setGone(R.id.im_head_title_text, false)
            }
        }


        helper.setText(R.id.im_head_text, item?.header)

    }
}
