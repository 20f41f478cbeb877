/*
 * Shows a guarantee page that fetches a list of hot brands and fills three ranked brand cards from
 * the first three entries. When the view is ready, initDataAfterView calls loadBrandList, whose
 * success callback stores the list in brandListData and writes each card. The click handler reads
 * the same brandListData, so card taps do nothing until a response with enough entries has
 * arrived. The "see more" link returns result code 889 to the fragment that opened the page with
 * request code 888.
 */
package com.talbenex.app.application.ui.homepage.activity

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.coorchice.library.SuperTextView
import com.talbenex.app.application.constant.ApiUrls
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.BrandListBean
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil
import com.talbenex.app.application.util.setClickListeners
import com.lzy.okgo.OkGo
import okhttp3.Call
import okhttp3.Response

class StrictElectionGuaranteeActivity : BaseActivity() {
    /**
     * Starts empty and is replaced only on a successful response with non-null data, so every
     * index-based read in the click handler is guarded by a size check.
     */
    var brandListData: List<BrandListBean> = ArrayList()

    companion object Launcher {
        // Opens this page from a fragment with request code 888, so the answer arrives in that
        // fragment's onActivityResult; tapping "see more" sets result code 889 before finishing.
        fun start(fragment: Fragment) {
            fragment.startActivityForResult(
                Intent(fragment.context, StrictElectionGuaranteeActivity::class.java),
                888)
        }
    }
    private fun loadBrandList(){
       // The request is tagged with this activity instance, and the JsonCallback parses the body
       // into a list of BrandListBean wrapped in LzyResponse.
       OkGo.get(ApiUrls.HOT_BRAND_LIST + "3")
            .tag(this)
            .execute(object :JsonCallback<LzyResponse<List<BrandListBean>>>(){
                // Failures only defer to the base callback, so the cards keep whatever the layout
                // shows by default and brandListData stays empty.
                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                }
                override fun onSuccess(
                    data: LzyResponse<List<BrandListBean>>?,
                    call: Call?,
                    response: Response?,
                ) {
                    // A null response or a null list leaves both brandListData and the views
                    // unchanged.
                    data?.data?.let {
                        brandListData = it
                    // Fill the top three brand cards
                    for (index in 0..brandListData.size - 1) {
                        // Each index selects one card, and indexes above 2 match no branch, so
                        // extra brands are ignored; a list of two brands fills only the first two
                        // cards and leaves the third as laid out.
                        when (index) {
                            0 -> {
                                // The three cards reuse the same child ids, so each lookup goes
                                // through the card container first to reach that card's own child
                                // view.
                                findViewById<View>(R.id.hot_brand_top_one_ll)
                                    .findViewById<TextView>(R.id.hot_brand_name_text)
                                    .text = brandListData[0].brandName
                                // Sets the rank badge for the first card; the other branches use
                                // the second and third badges.
                                findViewById<View>(R.id.hot_brand_top_one_ll)
                                    .findViewById<ImageView>(R.id.top_img)
                                    .setImageDrawable(ContextCompat.getDrawable(this@StrictElectionGuaranteeActivity,R.mipmap.top_one))
                                // Loads the logo with 3dp rounded corners and shows
                                // bg_icon_default as the placeholder.
                                GlideImageUtil.loadRoundedCorners(
                                    this@StrictElectionGuaranteeActivity,
                                    brandListData[0].brandLogo,
                                    findViewById<View>(R.id.hot_brand_top_one_ll)
                                        .findViewById<ImageView>(R.id.hot_brand_img),
                                    R.drawable.bg_icon_default,
                                    DensityUtil.dpToPx(3f)
                                )
                                // For joinInvestMin 5 and joinInvestMax 10 this gives "5~10万" of
                                // length 5, and createSizedText(tzfy, 4, 5) resizes only the final
                                // unit character.
                                val tzfy ="${brandListData[0].joinInvestMin}~${brandListData[0].joinInvestMax}万"
                                // For franchiseFeeName "8" this gives "8万" of length 2, so the
                                // span covers index 1 to 2, again only the unit character.
                                val hbzq = "${brandListData[0].franchiseFeeName}万"
                                findViewById<View>(R.id.hot_brand_top_one_ll)
                                    .findViewById<TextView>(R.id.tzfy_text)
                                    .setText(createSizedText(tzfy, tzfy.length - 1, tzfy.length))
                                findViewById<View>(R.id.hot_brand_top_one_ll)
                                    .findViewById<TextView>(R.id.hbzq_text)
                                    .setText(createSizedText(hbzq, hbzq.length - 1, hbzq.length))

                            }
                            // Same steps as the first card, applied to the second card with index
                            // 1.
                            1 -> {
                                findViewById<View>(R.id.hot_brand_top_two_ll)
                                    .findViewById<TextView>(R.id.hot_brand_name_text)
                                    .text = brandListData[1].brandName
                                findViewById<View>(R.id.hot_brand_top_two_ll)
                                    .findViewById<ImageView>(R.id.top_img)
                                    .setImageDrawable(ContextCompat.getDrawable(this@StrictElectionGuaranteeActivity,R.mipmap.top_two))
                                GlideImageUtil.loadRoundedCorners(
                                    this@StrictElectionGuaranteeActivity,
                                    brandListData[1].brandLogo,
                                    findViewById<View>(R.id.hot_brand_top_two_ll)
                                        .findViewById<ImageView>(R.id.hot_brand_img),
                                    R.drawable.bg_icon_default,
                                    DensityUtil.dpToPx(3f)
                                )
                                val tzfy ="${brandListData[1].joinInvestMin}~${brandListData[1].joinInvestMax}万"
                                val hbzq = "${brandListData[1].franchiseFeeName}万"
                                findViewById<View>(R.id.hot_brand_top_two_ll)
                                    .findViewById<TextView>(R.id.tzfy_text)
                                    .setText(createSizedText(tzfy, tzfy.length - 1, tzfy.length))
                                findViewById<View>(R.id.hot_brand_top_two_ll)
                                    .findViewById<TextView>(R.id.hbzq_text)
                                    .setText(createSizedText(hbzq, hbzq.length - 1, hbzq.length))
                            }
                            // Same steps as the first card, applied to the third card with index
                            // 2.
                            2 -> {
                                findViewById<View>(R.id.hot_brand_top_three_ll)
                                    .findViewById<TextView>(R.id.hot_brand_name_text)
                                    .text = brandListData[2].brandName
                                findViewById<View>(R.id.hot_brand_top_three_ll)
                                    .findViewById<ImageView>(R.id.top_img)
                                    .setImageDrawable(ContextCompat.getDrawable(this@StrictElectionGuaranteeActivity,R.mipmap.top_three))
                                GlideImageUtil.loadRoundedCorners(
                                    this@StrictElectionGuaranteeActivity,
                                    brandListData[2].brandLogo,
                                    findViewById<View>(R.id.hot_brand_top_three_ll)
                                        .findViewById<ImageView>(R.id.hot_brand_img),
                                    R.drawable.bg_icon_default,
                                    DensityUtil.dpToPx(3f)
                                )
                                val tzfy ="${brandListData[2].joinInvestMin}~${brandListData[2].joinInvestMax}万"
                                val hbzq = "${brandListData[2].franchiseFeeName}万"
                                findViewById<View>(R.id.hot_brand_top_three_ll)
                                    .findViewById<TextView>(R.id.tzfy_text)
                                    .setText(createSizedText(tzfy, tzfy.length - 1, tzfy.length))
                                findViewById<View>(R.id.hot_brand_top_three_ll)
                                    .findViewById<TextView>(R.id.hbzq_text)
                                    .setText(createSizedText(hbzq, hbzq.length - 1, hbzq.length))
                            }
                        }
                    }
                    }
                }
            })
    }
    // Sets the given range of the text to 14sp
    fun createSizedText(text: String, startIndex: Int, endIndex: Int): SpannableString {
        val spannableString = SpannableString(text)
        // AbsoluteSizeSpan built from an int takes its size in pixels, so the 14sp value is
        // converted to pixels for this screen's density first.
        val newSize = DensityUtil.spToPx(this,14f)
        // The range must lie within the text or setSpan throws; the callers always pass the last
        // character, which exists because their strings always end with a unit character.
        spannableString.setSpan(
            AbsoluteSizeSpan(newSize),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }
    /**
     * This layout must contain the three card containers and the see_more_brand_text view that the
     * lookups in this class use.
     */
    override fun getLayoutId(): Int = R.layout.activity_zhenshengtui

    /**
     * No setup is needed before the content view is created.
     */
    override fun initBeforeView(savedInstanceState: Bundle?) {

    }

    /**
     * The cards are filled later by the network callback, so no content is set up here.
     */
    override fun initContentView(savedInstanceState: Bundle?) {

    }

    override fun isShowToolbar(): Boolean = true

    override fun getRightToolbarView(): View? = null

    override fun getTitleText(): String = "示例严选三大保障"

    /**
     * Loading starts only after the view exists, so the findViewById calls in the success callback
     * can find the cards.
     */
    override fun initDataAfterView(savedInstanceState: Bundle?) {
        loadBrandList()

    }

    override fun initListeners() {
        // The same four views are registered here and then matched again in the when below to
        // choose the action.
        setClickListeners(
            findViewById<SuperTextView>(R.id.see_more_brand_text),
            findViewById(R.id.hot_brand_top_one_ll),
            findViewById(R.id.hot_brand_top_two_ll),
            findViewById(R.id.hot_brand_top_three_ll),
        ) { v ->
            when (v) {
                // The clicked view is compared with each freshly looked-up view, so each branch
                // runs only for the view that was actually tapped.
                findViewById<SuperTextView>(R.id.see_more_brand_text) -> {
                    // Returns 889 to the opening fragment and closes this page.
                    setResult(889)
                    finish()
                }

                findViewById<View>(R.id.hot_brand_top_one_ll) -> {
                    // Guards against taps that arrive before loading finishes or when the list has
                    // no first entry.
                    if (brandListData.size > 0) {
                        // Opens the brand details for the first card's brand, passing null as the
                        // fourth argument and a fixed source label as the fifth.
                        NewBrandDetailsActivity.launchFull(
                            this@StrictElectionGuaranteeActivity,
                            brandListData[0].brandName,
                            brandListData[0].brandId,
                            null,
                            "平台保障页"

                        )
                    }
                }
                findViewById<View>(R.id.hot_brand_top_two_ll) -> {
                    // A list of one brand fails this check, so tapping the second card then does
                    // nothing.
                    if (brandListData.size > 1) {
                        NewBrandDetailsActivity.launchFull(
                            this@StrictElectionGuaranteeActivity,
                            brandListData[1].brandName,
                            brandListData[1].brandId,
                            null,
                            "平台保障页"

                        )
                    }
                }
                findViewById<View>(R.id.hot_brand_top_three_ll) -> {
                    // The third card opens details only when at least three brands were loaded.
                    if (brandListData.size > 2) {
                        NewBrandDetailsActivity.launchFull(
                            this@StrictElectionGuaranteeActivity,
                            brandListData[2].brandName,
                            brandListData[2].brandId,
                            null,
                            "平台保障页"

                        )
                    }
                }
            }

        }
    }

}
