/*
 * Shows one manual from the "bean" extra: its brand name, the receive count, the receive time and
 * a vertical stack of its images. Each image gets a new ImageView that is loaded with rounded
 * corners. The bean is read lazily on first use. When it is missing, initContentView returns early
 * and the page shows the layout as it is.
 */
package com.talbenex.app.application.ui.person.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.InvestmentPromotionManualBean
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil

/**
 * 招商手册详情：品牌名、领取人数、领取时间与手册图片（招商手册列表点击进入）。
 * 类名也被 PopDialogManager.showShareDialog 用来判断分享渠道。
 */
class InvestmentPromotionManualDetailsActivity : BaseActivity() {

    /**
     * lazy reads the extra once on first use; the cast to a nullable type gives null when the
     * extra is absent, but a value of another type would still throw.
     */
    private val manualBean by lazy { intent.getSerializableExtra("bean") as InvestmentPromotionManualBean? }

    override fun getLayoutId(): Int {
        return R.layout.activity_investment_promotion_manual_details
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {}

    override fun initContentView(savedInstanceState: Bundle?) {
        // Without a bean the method returns before touching any view, so the layout's default
        // texts stay.
        val bean = manualBean ?: return
        findViewById<TextView>(R.id.ipmd_brand_name_text).text = bean.brandName
        // receiveNum is turned into text and a suffix is added, so 25 shows as "25人领取".
        findViewById<TextView>(R.id.ipmd_receive_text).text = bean.receiveNum.toString() + "人领取"
        findViewById<TextView>(R.id.ipmd_time_text).text = "领取时间：" + bean.receiveTime
        val imgLayout = findViewById<LinearLayout>(R.id.ipmd_img_ll)
        // A null list skips the loop, and each path appends its own view; nothing clears imgLayout
        // first, so running this again would add a second set.
        bean.productImgList?.forEach { path ->
            val imageView = ImageView(this)
            // adjustViewBounds with full width and wrap-content height lets each image keep its
            // aspect ratio at the layout's width.
            imageView.adjustViewBounds = true
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // At density 3.0 the 10 dp gap is 30 px, and the 8 dp corner radius below is 24 px.
            params.topMargin = DensityUtil.dp2px(this, 10f)
            imgLayout.addView(imageView, params)
            GlideImageUtil.loadRoundedCorners(this, path, imageView, R.drawable.bg_icon_default, DensityUtil.dp2px(this, 8.0f))
        }
    }

    override fun initDataAfterView(savedInstanceState: Bundle?) {}

    override fun isShowToolbar(): Boolean {
        return true
    }

    override fun getRightToolbarView(): View? {
        return null
    }

    override fun getTitleText(): String {
        return "招商手册"
    }

    override fun initListeners() {}

    companion object {
        /**
         * @param source 进入来源（埋点用）
         */
        @JvmStatic
        fun start(context: Context, bean: InvestmentPromotionManualBean?, source: String?) {
            val intent = Intent(context, InvestmentPromotionManualDetailsActivity::class.java)
            // The bean is read back with getSerializableExtra under this key; a null bean is
            // accepted here and leads to the early return in initContentView.
            intent.putExtra("bean", bean)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }
}
