/*
 * Shows the user's investment manuals ten at a time in a paged list, and a second list of brand
 * files that appears only when the first page is empty or holds other than ten items.
 * Pull-to-refresh and every onResume set mMorePageNumber to 1 and call loadManualList, while the
 * adapter's load-more listener increments it first. That one field names the page being requested
 * and is also checked in both callbacks to drop responses for a page that is no longer current.
 * Tapping a manual opens its details screen, and tapping a brand opens brand details.
 */
package com.talbenex.app.application.ui.person.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.BrandListBean
import com.talbenex.app.application.bean.InvestmentPromotionManualBean
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity
import com.talbenex.app.application.ui.homepage.SmartRefreshHeader
import com.talbenex.app.application.ui.person.adapter.BrandFileMoreAdapter
import com.talbenex.app.application.ui.person.adapter.InvestmentPromotionManualAdapter
import com.talbenex.app.application.util.ParamUtil
import com.talbenex.app.application.util.view.EmptyViewFactory
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_investment_promotion_manual.*
import okhttp3.Call
import okhttp3.Response

/**
 * 描述：招商手册
 **/
class InvestmentPromotionManualActivity : BaseActivity() {
    private val brandFileMoreAdapter by lazy { BrandFileMoreAdapter() }

    override fun getTitleText() = "招商手册"

    override fun getLayoutId() = R.layout.activity_investment_promotion_manual

    override fun isShowToolbar() = true

    override fun getRightToolbarView(): View? = null

    override fun initBeforeView(savedInstanceState: Bundle?) {

    }

    override fun initContentView(savedInstanceState: Bundle?) {
        aipm_srf.setRefreshHeader(SmartRefreshHeader(this))
        // The refresh layout's own load-more is off because the adapter's load-more listener below
        // handles paging.
        aipm_srf.setEnableLoadMore(false)
        aipm_srf.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 sends the response into the first-page branch, which replaces the
                // list instead of appending to it.
                mMorePageNumber = 1
                loadManualList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }


        })

        aipm_rv.layoutManager = LinearLayoutManager(this)
        aipm_rv.adapter = investmentPromotionManualAdapter
        aipm_guess_like_rv.layoutManager = LinearLayoutManager(this)
        aipm_guess_like_rv.adapter = brandFileMoreAdapter
        investmentPromotionManualAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView())
        // The page is incremented before the request, and onError decrements it on failure, so a
        // retry asks for the same page.
        investmentPromotionManualAdapter.setOnLoadMoreListener({
            mMorePageNumber += 1
            loadManualList()
        }, aipm_rv)
        investmentPromotionManualAdapter.setOnItemClickListener { _, _, position ->
            InvestmentPromotionManualDetailsActivity.start(this, investmentPromotionManualAdapter.data[position], "招商手册列表")
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on first show and again on every return to the screen, so the first page is
        // always reloaded here and initDataAfterView loads nothing.
        mMorePageNumber = 1
        loadManualList()
    }

    override fun initDataAfterView(savedInstanceState: Bundle?) {

    }

    override fun initListeners() {
        brandFileMoreAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView())
        brandFileMoreAdapter.setOnItemClickListener { _, _, pos ->
            //跳转品牌详情
            val item = brandFileMoreAdapter.data[pos]
            val id = item?.brandId
            NewBrandDetailsActivity.start(this, id, "招商手册列表页")
        }
        // The brand list has an empty load-more listener and is not paged; loadBrandFiles sets all
        // of its data in one call and marks loading as ended.
        brandFileMoreAdapter.setOnLoadMoreListener({ }, aipm_guess_like_rv)
    }

    private val investmentPromotionManualAdapter by lazy { InvestmentPromotionManualAdapter() }
    /**
     * The page of the latest manual request, starting at 1; it is changed by refresh, by onResume,
     * by load-more and by onError.
     */
    var mMorePageNumber = 1

    private fun loadManualList() {
        val params = ParamUtil.newObjectMap()
        params["pageNum"] = mMorePageNumber
        params["pageSize"] = 10
        params["userId"] = AppPreferences.getAccountId()
        // The page is captured so each callback can compare it with the current field.
        val requestPage = mMorePageNumber
        HttpHelper.appBrandFileList(activityName, params, object : JsonCallback<LzyResponse<List<InvestmentPromotionManualBean>>>() {
            override fun onSuccess(t: LzyResponse<List<InvestmentPromotionManualBean>>, call: Call?, response: Response?) {
                // Stale responses are dropped: if page 2 is in flight and a refresh resets the
                // field to 1, the page-2 result sees 2 != 1 and returns.
                if (requestPage != mMorePageNumber) return
                val list: MutableList<InvestmentPromotionManualBean?> = ArrayList()
                t.data?.let { list.addAll(it) }
                val total = t.total
                // Ceiling division by the page size: total 25 gives 24/10+1 = 3, total 10 gives 1,
                // and total 0 gives -1/10+1 = 1 because integer division truncates toward zero.
                val pageCount = (total - 1) / 10 + 1
                if (mMorePageNumber == 1) {
                    investmentPromotionManualAdapter.setNewData(list)
                    if (mMorePageNumber >= pageCount) {
                        investmentPromotionManualAdapter.loadMoreEnd(false)
                    } else {
                        investmentPromotionManualAdapter.setEnableLoadMore(true)
                    }
                    // With fewer than ten items in total, loadMoreEnd is called again, this time
                    // with true.
                    if (total < 10) {
                        investmentPromotionManualAdapter.loadMoreEnd(true)
                    }
                    // SmartRefreshLayout ends the refresh animation after a 500 ms delay.
                    aipm_srf.finishRefresh(500)
                    // Zero items shows the empty state, and exactly ten hides the brand section.
                    // Any other count shows the manuals and also fetches brands.
                    when (list.size) {
                        0 -> {
                            aipm_empty_layout.visibility = View.VISIBLE
                            tv_status_tips.text = "暂未领取招商手册"
                            v.visibility = View.GONE
                            aipm_rv.visibility = View.GONE
                            //猜你喜欢
                            loadBrandFiles()
                        }
                        10 -> {
                            //不显示猜你喜欢
                            title_rl.visibility = View.GONE
                            aipm_guess_like_rv.visibility = View.GONE
                            aipm_empty_layout.visibility = View.GONE
                            v.visibility = View.GONE
                            aipm_rv.visibility = View.VISIBLE
                        }
                        else -> {
                            aipm_empty_layout.visibility = View.GONE
                            v.visibility = View.GONE
                            aipm_rv.visibility = View.VISIBLE
                            //猜你喜欢接口
                            loadBrandFiles()
                        }
                    }
                } else {
                    // The page equal to pageCount is still appended; loading only ends on the next
                    // request. With total 25, page 3 is added and page 4 ends it.
                    if (mMorePageNumber > pageCount) {
                        investmentPromotionManualAdapter.loadMoreEnd(false)
                    } else {
                        investmentPromotionManualAdapter.loadMoreComplete()
                        investmentPromotionManualAdapter.addData(list)
                    }
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                if (requestPage != mMorePageNumber) return
                // A failed first page stops the refresh indicator in its failed state.
                if (requestPage == 1) {
                    aipm_srf.finishRefresh(false)
                } else {
                    // Decrementing undoes the increment from the load-more listener, so the failed
                    // page is requested again.
                    mMorePageNumber -= 1
                    investmentPromotionManualAdapter.loadMoreFail()
                }
            }
        })
    }

    /**
     * 请求品牌数据
     */
    private fun loadBrandFiles() {
        // Called only from the first-page branch, and only when that page does not hold exactly
        // ten manuals.
        HttpHelper.notReceiveGetBrandFile(activityName, object : JsonCallback<LzyResponse<List<BrandListBean>>>() {
            override fun onSuccess(response: LzyResponse<List<BrandListBean>>?, call: Call?, response1: Response?) {
                response?.data?.let {
                    // An empty list hides both the title and the list. A null data field changes
                    // nothing, so both views keep their current visibility.
                    if (it.isEmpty()) {
                        aipm_guess_like_rv.visibility = View.GONE
                        title_rl.visibility = View.GONE
                    } else {
                        aipm_guess_like_rv.visibility = View.VISIBLE
                        title_rl.visibility = View.VISIBLE
                        brandFileMoreAdapter.setNewData(it)
                        brandFileMoreAdapter.loadMoreEnd(false)
                    }
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
            }
        })
    }

    /**
     * Context is nullable; a null context starts nothing.
     */
    companion object Launcher {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, InvestmentPromotionManualActivity::class.java))
        }
    }
}
