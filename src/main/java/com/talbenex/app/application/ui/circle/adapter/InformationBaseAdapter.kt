/*
 * Binds a mixed news feed in a RecyclerView: a looping banner carousel, three kinds of article
 * card (one image beside text, one large image, three images), an advertisement row, an
 * empty-state row and a "guess you like" header row. The view type of each item selects both its
 * layout, registered in init, and the branch of convert that fills it. The three card branches
 * share one pattern: a ranked or plain title from bindRankTitle, a source name, a popularity or
 * relative-time line, and Glide covers with 6dp rounded corners. Banner taps report two tracking
 * events and then open either an article page or the video detail activity.
 */
package com.talbenex.app.application.ui.circle.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.InformationMultipleItem
import com.talbenex.app.application.bean.ReCommendBean
import com.talbenex.app.application.constant.ApiUrls
import com.talbenex.app.application.ui.analytics.InformationTracker
import com.talbenex.app.application.ui.circle.activity.InformationVoiceDetailActivity
import com.talbenex.app.application.util.ConsultHelper
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.SpanUtils
import com.talbenex.app.application.util.image.GlideImageUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import com.zhpan.bannerview.BannerViewPager

/** 资讯列表 */
class InformationBaseAdapter(context: Context, list: List<InformationMultipleItem>?) :
    BaseMultiItemQuickAdapter<InformationMultipleItem, BaseViewHolder>(list) {
    /**
     * Registers one layout per view type. BaseMultiItemQuickAdapter reads each item's type and
     * inflates the layout paired with it here, so a new item type needs both an entry here and a
     * branch in convert.
     */
    init {
        addItemType(InformationMultipleItem.INFORMATION_BANNER, R.layout.activity_nbd_brand_info)
        addItemType(
            InformationMultipleItem.INFORMATION_ADVERTISEMENT,
            R.layout.information_advertisement_image_item)
        addItemType(InformationMultipleItem.INFORMATION_IMAGE_TEXT, R.layout.information_image_text_layout)
        addItemType(InformationMultipleItem.INFORMATION_BIG_IMAGE, R.layout.information_big_image_layout)
        addItemType(InformationMultipleItem.INFORMATION_THREE_IMAGE, R.layout.information_three_image_layout)
        addItemType(InformationMultipleItem.INFORMATION_LIST_EMPTY, R.layout.item_guess_like_empty_layout)
        addItemType(InformationMultipleItem.INFORMATION_GUESS_LIKE, R.layout.entrepreneurs_tv_item)
    }

    /**
     * Runs for every bound row, including recycled ones. For that reason each branch sets all the
     * view state it depends on rather than relying on defaults. If item is null, reCommendBean is
     * null too, so the card branches bind nothing.
     */
    override fun convert(helper: BaseViewHolder, item: InformationMultipleItem?) {
        val reCommendBean = item?.reCommendBean
        helper.itemView.tag = item
        // Dispatches on the view type the holder was created for, which matches the type
        // registered for the item in init.
        when (helper.itemViewType) {
            /*banner*/
            InformationMultipleItem.INFORMATION_BANNER -> {
                val bannerViewPager = helper.getView<BannerViewPager<ReCommendBean>>(R.id.nbd_banner_view)
                bannerViewPager.apply {
                    setAdapter(InformationBannerAdapter(context))
                    // The adapter's context must be a ComponentActivity, or this cast throws. The
                    // banner is tied to that activity's lifecycle, so auto-play can follow it.
                    setLifecycleRegistry((mContext as ComponentActivity).lifecycle)
                    setRoundCorner(DensityUtil.dip2px(bannerViewPager.context, 8f))
                    // Indicator sliders are 4dp wide when unchecked and 10dp when checked, with a
                    // 5dp gap between them.
                    setIndicatorSliderWidth(
                        bannerViewPager.resources.getDimensionPixelOffset(R.dimen.dp_4),
                        bannerViewPager.resources.getDimensionPixelOffset(R.dimen.dp_10))
                    setIndicatorSliderGap(bannerViewPager.resources.getDimensionPixelOffset(R.dimen.dp_5))
                    // half-transparent white (0x80FFFFFF) and opaque white
                    setIndicatorSliderColor(-0x7f000001, Color.parseColor("#ffffff"))
                    setIndicatorGravity(0)
                    setIndicatorMargin(
                        0, 0,
                        0, DensityUtil.dpToPx(4f))
                    // The banner loops endlessly and advances every 3000 ms, and each page change
                    // animates over 500 ms.
                    setCanLoop(true)
                    setInterval(3000)
                    setScrollDuration(500)
                    // The row's tag first holds the whole banner item and is then replaced by the
                    // bean of the page now showing. Code that reads the tag therefore gets the
                    // visible entry.
                    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            item?.reCommendBeanList?.let {
                                helper.itemView.tag=it[position]
                            }
                        }
                    })
                    // The tapped page's bean is read from the banner's own data, which create()
                    // filled from reCommendBeanList. Content type 1 opens as an article, type 2 as
                    // a video, and any other value is ignored.
                    setOnPageClickListener { _, position ->
                        when (bannerViewPager.data[position].contentType) {
                            1 -> {
                                // The "image-text" tap records a detail-browse event and then a
                                // click event before navigating. When the bean has no creator
                                // name, the same fallback name used on the cards is reported.
                                InformationTracker.trackInformationDetailBrowse(
                                    "资讯列表-banner",
                                    "图文",
                                    bannerViewPager.data[position].title,
                                    bannerViewPager.data[position].creatorName
                                        ?: "示例编辑部",
                                    bannerViewPager.data[position].author
                                )
                                InformationTracker.trackInformationClick(
                                    "资讯列表-推荐",

                                    "图文",
                                    bannerViewPager.data[position].title,
                                    "资讯列表-banner"

                                )
                                // The article page address is ARTICLE_DETAIL_URL with the bean's
                                // uniqueCode appended directly. For example, a uniqueCode of "abc"
                                // gives ARTICLE_DETAIL_URL + "abc". The bean id is passed along
                                // separately.
                                ConsultHelper.openAdvice(
                                    mContext,
                                    ApiUrls.ARTICLE_DETAIL_URL + bannerViewPager.data[position].uniqueCode,
                                    bannerViewPager.data[position].id
                                )
                            }

                            2 -> {
                                // The video path mirrors the article path, with "video" as the
                                // content kind in both events.
                                InformationTracker.trackInformationDetailBrowse(
                                    "资讯列表-banner",
                                    "视频",
                                    bannerViewPager.data[position].title,
                                    bannerViewPager.data[position].creatorName
                                        ?: "示例编辑部",
                                    bannerViewPager.data[position].author
                                )
                                InformationTracker.trackInformationClick(
                                    "资讯列表-推荐",
                                    "视频",
                                    bannerViewPager.data[position].title,
                                    "资讯列表-banner"
                                )
                                // Requires the adapter context to be an Activity. The whole bean
                                // is handed to the detail screen.
                                InformationVoiceDetailActivity.start(
                                    mContext as Activity,
                                    bannerViewPager.data[position]
                                )
                            }
                            else -> {}
                        }
                    }
                    // All configuration above comes before create, which gives the list to the
                    // banner and builds its pages with those settings.
                    create(item?.reCommendBeanList)
                }
            }

            /*图文*/
            InformationMultipleItem.INFORMATION_IMAGE_TEXT -> {
                // Cards without a bean are left with whatever the recycled view last showed.
                if (reCommendBean != null) {
                    // The cover image view is passed in so bindRankTitle can move it down for
                    // top-five hot-list rows and reset it for all other rows.
                    bindRankTitle(reCommendBean.tag,reCommendBean.title.toString(),helper.getView(R.id.iit_text),helper.layoutPosition,helper.getView(R.id.iit_image))
                    helper.setText(
                        R.id.iit_source_name_text,
                        reCommendBean.creatorName ?: "示例编辑部"
                    )
                    // Hot-list rows show the reading count followed by the popularity suffix
                    // instead of a publish time. Other rows show publishTime as a relative "time
                    // ago" string.
                    if (reCommendBean.tag == "热榜") {
                        helper.setText(R.id.iit_time_text, reCommendBean.realReading + "人气")
                    } else {
                        helper.setText(
                            R.id.iit_time_text,
                            TimeUtil.parseMilliseconeAgo(reCommendBean.publishTime)
                        )
                    }
                    // Shows bg_icon_default while loading and on failure, with 6dp rounded
                    // corners.
                    GlideImageUtil.loadRoundedCorners(
                        mContext,
                        reCommendBean.coverUrl1,
                        helper.getView(R.id.iit_image),
                        R.drawable.bg_icon_default,
                        DensityUtil.dpToPx(6f)
                    )
                }
            }
            /*大图*/
            InformationMultipleItem.INFORMATION_BIG_IMAGE -> {
                if (reCommendBean != null) {
                    // Passes null for the image view, so the large image's margins are never
                    // changed by ranking.
                    bindRankTitle(reCommendBean.tag,reCommendBean.title.toString(),helper.getView(R.id.ibi_text),helper.layoutPosition,null)
                    helper.setText(
                        R.id.ibi_source_name_text,
                        reCommendBean.creatorName ?: "示例编辑部"
                    )
                    if (reCommendBean.tag == "热榜") {
                        helper.setText(R.id.ibi_time_text, reCommendBean.realReading + "人气")
                    } else {
                        helper.setText(
                            R.id.ibi_time_text,
                            TimeUtil.parseMilliseconeAgo(reCommendBean.publishTime)
                        )
                    }
                    GlideImageUtil.loadRoundedCorners(
                        mContext,
                        reCommendBean.coverUrl1,
                        helper.getView(R.id.ibi_image),
                        R.drawable.bg_icon_default,
                        DensityUtil.dpToPx(6f)
                    )
                    // Whether the play overlay shows depends only on videoUrl being non-null.
                    if (reCommendBean.videoUrl != null) {
                        helper.setGone(R.id.ibi_play_image, true)
                    } else {
                        helper.setGone(R.id.ibi_play_image, false)
                    }
                }
            }
            /*三图*/
            InformationMultipleItem.INFORMATION_THREE_IMAGE -> {
                // Same title, source and time binding as the other cards, plus three covers from
                // coverUrl1 to coverUrl3. Each cover loads on its own, so a missing URL affects
                // only its own slot.
                if (reCommendBean != null) {
                    bindRankTitle(reCommendBean.tag,reCommendBean.title.toString(),helper.getView(R.id.iti_text),helper.layoutPosition,null)
                    helper.setText(
                        R.id.iti_source_name_text,
                        reCommendBean.creatorName ?: "示例编辑部"
                    )
                    if (reCommendBean.tag == "热榜") {
                        helper.setText(R.id.iti_time_text, reCommendBean.realReading + "人气")
                    } else {
                        helper.setText(
                            R.id.iti_time_text,
                            TimeUtil.parseMilliseconeAgo(reCommendBean.publishTime)
                        )
                    }
                    GlideImageUtil.loadRoundedCorners(
                        mContext,
                        reCommendBean.coverUrl1,
                        helper.getView(R.id.iti_image1),
                        R.drawable.bg_icon_default,
                        DensityUtil.dpToPx(6f)
                    )
                    GlideImageUtil.loadRoundedCorners(
                        mContext,
                        reCommendBean.coverUrl2,
                        helper.getView(R.id.iti_image2),
                        R.drawable.bg_icon_default,
                        DensityUtil.dpToPx(6f)
                    )
                    GlideImageUtil.loadRoundedCorners(
                        mContext,
                        reCommendBean.coverUrl3,
                        helper.getView(R.id.iti_image3),
                        R.drawable.bg_icon_default,
                        DensityUtil.dpToPx(6f)
                    )
                }
            }
            /*广告*/
            InformationMultipleItem.INFORMATION_ADVERTISEMENT -> {

            }
            /*空页面*/
            InformationMultipleItem.INFORMATION_LIST_EMPTY -> {
                // The empty-state text comes from the item's content field rather than from a
                // bean.
                helper.setText(R.id.ig_toolbar_title, item?.content)
            }
            InformationMultipleItem.INFORMATION_GUESS_LIKE -> {
                // label_view1 gets a different visibility on the first adapter row than on all
                // later rows. It is set in both cases, so recycled holders do not keep the wrong
                // state.
                if(helper.layoutPosition==0){
                    helper.setGone(R.id.label_view1,false)
                }else{
                    helper.setGone(R.id.label_view1,true)
                }
                helper.setText(R.id.entrepreneurs_tv,item?.content)
                // label_view2 receives the same setting on every row of this type.
                helper.setGone(R.id.label_view2,true)
            }
            else -> {

            }
        }
    }

    /**
     * 绑定榜单样式
     */
    private fun bindRankTitle(tag:String?,title:String, textView: TextView, position: Int, imageView: ImageView?){
        // Only titles tagged 热榜 (hot list) get rank badges. position is the holder's adapter
        // layout position, so any rows above the card in the same list, such as a banner, count
        // toward the rank.
        if(tag == "热榜"){
            when(position){
                0->{
                    // A leading space separates the badge image from the title text. For example,
                    // a row at position 0 becomes badge one followed by " Title".
                    val spanTitle=" $title"
                    SpanUtils.with(textView)
                        .appendImage(R.drawable.information_hot_list_one,0)
                        .append(spanTitle).create()
                    // On ranked rows the image sits 20dp lower. Only the top margin changes, and
                    // the other three margins are set to 0.
                    imageView?.run {
                        val layoutParams=layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.setMargins(0,DensityUtil.dpToPx(20f),0,0)
                        this.layoutParams=layoutParams
                    }
                }
                1->{
                    val spanTitle=" $title"
                    SpanUtils.with(textView)
                        .appendImage(R.drawable.information_hot_list_two,0)
                        .append(spanTitle).create()
                    imageView?.run {
                        val layoutParams=layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.setMargins(0,DensityUtil.dpToPx(20f),0,0)
                        this.layoutParams=layoutParams
                    }
                }
                2->{
                    val spanTitle=" $title"
                    SpanUtils.with(textView)
                        .appendImage(R.drawable.information_hot_list_three,0)
                        .append(spanTitle).create()
                    imageView?.run {
                        val layoutParams=layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.setMargins(0,DensityUtil.dpToPx(20f),0,0)
                        this.layoutParams=layoutParams
                    }
                }
                3->{
                    val spanTitle=" $title"
                    SpanUtils.with(textView)
                        .appendImage(R.drawable.information_hot_list_four,0)
                        .append(spanTitle).create()
                    imageView?.run {
                        val layoutParams=layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.setMargins(0,DensityUtil.dpToPx(20f),0,0)
                        this.layoutParams=layoutParams
                    }
                }
                4->{
                    val spanTitle=" $title"
                    SpanUtils.with(textView)
                        .appendImage(R.drawable.information_hot_list_five,0)
                        .append(spanTitle).create()
                    imageView?.run {
                        val layoutParams=layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.setMargins(0,DensityUtil.dpToPx(20f),0,0)
                        this.layoutParams=layoutParams
                    }
                }
                else->{
                    // Hot-list rows past the fifth show the plain title. They also clear the 20dp
                    // margin that a recycled view may still carry from a ranked row.
                    textView.text=title
                    imageView?.run {
                        val layoutParams=layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.setMargins(0,0,0,0)
                        this.layoutParams=layoutParams
                    }
                }
            }
        }else{
            // Rows outside the hot list also reset the image margins to zero, because the holder
            // may have been used before for a top-five hot-list row. Assigning layoutParams back
            // to the view applies the new margin.
            imageView?.run {
                val layoutParams=layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(0,0,0,0)
                this.layoutParams=layoutParams
            }
            textView.text=title
        }
    }

}
