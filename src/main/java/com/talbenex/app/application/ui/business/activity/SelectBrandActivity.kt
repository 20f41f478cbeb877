/*
 * Lists the brands returned by getChooseBrandList for the current account ID and returns the
 * tapped brand to the caller as an activity result. The adapter is created lazily and bound in
 * initContentView, then filled by the single request in initDataAfterView. Each row compares its
 * brandId with the one passed to start, so the previously chosen brand is coloured. start sets the
 * "brandId" extra and the requestCode the caller later matches.
 */
package com.talbenex.app.application.ui.business.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.ImBrandDynamicBean
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.ParamUtil
import com.talbenex.app.application.util.image.GlideImageUtil
import okhttp3.Call
import okhttp3.Response

/**
 * 选择品牌的页面（询底价 / 开店计算器换品牌），选中后把品牌放在 "bean" 里返回
 */
class SelectBrandActivity : BaseActivity() {

    /**
     * The brand chosen before; its row is highlighted. May be null.
     */
    private val brandId: String? by lazy {
        // Read lazily on the first row bind, which comes after onCreate, so the intent is already
        // set.
        intent.getStringExtra("brandId")
    }

    private val brandAdapter: BaseQuickAdapter<ImBrandDynamicBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<ImBrandDynamicBean, BaseViewHolder>(R.layout.item_select_brand) {
            override fun convert(helper: BaseViewHolder, bean: ImBrandDynamicBean?) {
                helper.setText(R.id.select_brand_name_text, bean?.brandName)
                helper.setText(R.id.select_brand_category_text, bean?.brandCategoryName)
                // For example, min 5 and max 20 give "5~20万".
                helper.setText(R.id.select_brand_money_text, bean?.joinInvestMin.toString() + "~" + bean?.joinInvestMax.toString() + "万")
                GlideImageUtil.loadRoundedCorners(mContext, bean?.img, helper.getView(R.id.select_brand_iv), R.drawable.bg_icon_default,
                    DensityUtil.dpToPx(mContext, 8f).toInt())
                // A null brandId extra, or a row without an ID, matches nothing, so no row is
                // highlighted.
                val selected = bean?.brandId != null && bean.brandId == brandId
                val nameText = helper.getView<TextView>(R.id.select_brand_name_text)
                // Both branches set a colour, so a recycled row does not keep the highlight of the
                // row it showed before.
                nameText.setTextColor(mContext.resources.getColor(if (selected) R.color.color_35AEB6 else R.color.color_333333))
            }
        }
    }

    override fun getLayoutId(): Int {
        // activity_demo holds the demo_rv list that initContentView binds.
        return R.layout.activity_demo
    }

    override fun initBeforeView(bundle: Bundle?) {
    }

    override fun initContentView(bundle: Bundle?) {
        findView<RecyclerView>(R.id.demo_rv).run {
            layoutManager = LinearLayoutManager(this@SelectBrandActivity, LinearLayoutManager.VERTICAL, false)
            adapter = brandAdapter
        }
    }

    override fun initListeners() {
        brandAdapter.setOnItemClickListener { _, _, position ->
            // The picked brand goes back whole; the callers read it as ImBrandDynamicBean.
            val result = Intent()
            // putExtra accepts the bean only because ImBrandDynamicBean is Serializable or
            // Parcelable, and the caller must read it back the same way.
            result.putExtra("bean", brandAdapter.data[position])
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    override fun initDataAfterView(bundle: Bundle?) {
        val map = ParamUtil.newObjectMap()
        // The list request carries only the current account ID under "id".
        map["id"] = AppPreferences.getAccountId()
        HttpHelper.getChooseBrandList(activityName, map, object : JsonCallback<LzyResponse<List<ImBrandDynamicBean>>>() {
            override fun onSuccess(response: LzyResponse<List<ImBrandDynamicBean>>?, call: Call?, re: Response?) {
                // Replaces the whole list with the response, and each later bind recolours the
                // rows against brandId.
                brandAdapter.setNewData(response?.data)
            }
        })
    }

    override fun isShowToolbar(): Boolean {
        return true
    }

    override fun getRightToolbarView(): View? {
        return null
    }

    override fun getTitleText(): String {
        return "选择品牌"
    }

    companion object {

        /**
         * The caller gets RESULT_OK under requestCode with the picked brand in "bean". Backing
         * out leaves the default result.
         */
        fun start(context: Activity, brandId: String?, requestCode: Int) {
            val intent = Intent()
            intent.setClass(context, SelectBrandActivity::class.java)
            intent.putExtra("brandId", brandId)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
