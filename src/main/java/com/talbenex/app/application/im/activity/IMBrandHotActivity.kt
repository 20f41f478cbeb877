/*
 * Shows a paged list of hot-search brands. Pull-to-refresh resets to page 1 and the adapter's
 * load-more moves to the next page; both then call loadBrands. The response callback reads the
 * shared page number to decide whether to replace or append rows, and it also drives the empty
 * view, the refresh header and the load-more state. Tapping a brand row opens its details screen,
 * and exposure tracking is bound to the list and reset on every first-page load.
 */
package com.talbenex.app.application.im.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kd.utils.dialog2.LoadingDialogManager
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.BrandListBean
import com.talbenex.app.application.bean.MultipleItem
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.common.view.EmptyView
import com.talbenex.app.application.constant.ApiUrls
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.http.PageData
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity
import com.talbenex.app.application.ui.business.adapter.FollowAdapter
import com.talbenex.app.application.ui.homepage.SmartRefreshHeader
import com.talbenex.app.application.util.ParamUtil
import com.talbenex.app.application.util.RvExposureUtils
import com.talbenex.app.application.util.view.EmptyViewFactory
import com.lzy.okgo.OkGo
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_i_m_brand_hot.*
import okhttp3.Call
import okhttp3.Response

/**
 * 热搜品牌
 */
class IMBrandHotActivity : BaseActivity() {

    /**
     * Rows are MultipleItem wrappers around BrandListBean, built in onSuccess.
     */
    private val followAdapter by lazy {
        FollowAdapter(this, null)
    }

    private val emptyView by lazy {
        EmptyViewFactory.getEmptyView(this)
    }

    /**
     * RvExposureInitializer is itself a () -> RvExposureUtils, so lazy calls it once on first
     * access, which happens during initContentView.
     */
    private val rvExposureUtils by lazy(RvExposureInitializer)

    /**
     * Page being requested: refresh sets it to 1, load-more raises it, onError lowers it back, and
     * onSuccess reads it to choose between replacing and appending.
     */
    var mMorePageNumber = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_i_m_brand_hot
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        im_brand_hot_srl.setRefreshHeader(SmartRefreshHeader(this))
        // Paging runs through the adapter's load-more listener below, so this layout only handles
        // pull-to-refresh.
        im_brand_hot_srl.setEnableLoadMore(false)
        im_brand_hot_srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {}
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mMorePageNumber = 1
                loadBrands()
            }
        })

        im_brand_hot_rv.layoutManager = LinearLayoutManager(this)
        im_brand_hot_rv.adapter = followAdapter
        rvExposureUtils.bindRecyclerView(im_brand_hot_rv)

        emptyView.setViewState(EmptyView.State.GONE)

        followAdapter.setEmptyView(emptyView)
        followAdapter.setLoadMoreView(EmptyViewFactory.getLoadMoreView())
        // Increments before fetching; if the request fails, onError decrements again, so the next
        // scroll retries the same page.
        followAdapter.setOnLoadMoreListener({
            mMorePageNumber++
            loadBrands()
        }, im_brand_hot_rv)

        followAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            // item type 10: brand entry
            if (followAdapter.getItemViewType(position) == MultipleItem.IM_BRAND_HOT_SEARCH_LAYOUT) {
                // Only brand rows navigate; the name and id come from the clicked row's
                // projectBeanList, along with a source label.
                NewBrandDetailsActivity.launchFull(this@IMBrandHotActivity, followAdapter.data[position].projectBeanList.brandName,followAdapter.data[position].projectBeanList.brandId,null,"消息页-热搜品牌")
            }
        }
    }

    /**
     * 请求品牌列表
     */
    fun loadBrands() {
        val filterMap: MutableMap<String, Any> = HashMap()
        filterMap["tagList"] = listOf("3b2a259107b74fc88b807277a53e2d11").toCollection(ArrayList())
        filterMap["classifyCode"] = "BRAND_CATEGORY"

        val params = HashMap<String, Any>()
        val filterArray: ArrayList<MutableMap<String, Any>> = ArrayList()
        filterArray.add(filterMap)
        params["searchType"] = "3"
        params["cityCode"] = ""
        params["list"] = filterArray
        // This page size of 10 must match the divisor used to compute max in onSuccess.
        params["pageSize"] = "10"
        params["pageNum"] = mMorePageNumber
        OkGo.post(ApiUrls.SEARCH_BRAND_LIST)
            .tag(activityName)
            .upJson(ParamUtil.toJsonObjectMap(params))
            .execute(object : JsonCallback<LzyResponse<PageData<List<BrandListBean>>>>() {
                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    LoadingDialogManager.dismissDialog()
                    im_brand_hot_srl.finishRefresh(500)
                    // Undoes a load-more increment but never drops below page 1, so a retry asks
                    // for the same page again.
                    if (mMorePageNumber > 1) {
                        mMorePageNumber--
                    }
                    followAdapter.loadMoreFail()
                    emptyView.setViewState(EmptyView.State.ERROR)
                }

                override fun onSuccess(data: LzyResponse<PageData<List<BrandListBean>>>, call: Call, response: Response) {
                    LoadingDialogManager.dismissDialog()
                    val muList: MutableList<MultipleItem> = ArrayList()

                    // A null or empty list sets the empty message.
                    if (data.data.list.isNullOrEmpty()) {
                        // On a later page this still sets the empty message, while muList stays
                        // empty and nothing is appended.
                        emptyView.updateState(EmptyView.State.EMPTY, "暂无数据，快去寻找自己喜欢的品牌吧~", false)
                    } else {
                        for (l in data.data.list) {
                            muList.add(MultipleItem(MultipleItem.IM_BRAND_HOT_SEARCH_LAYOUT, l))
                        }
                    }

                    // Page count at 10 per page: a total of 25 gives 24/10+1 = 3, a total of 10
                    // gives 1, and a total of 0 gives (-1)/10+1 = 1, because integer division
                    // truncates toward zero.
                    val max = (data.data.total - 1) / 10 + 1

                    // Page 1 replaces all rows and clears exposure records so refreshed items can
                    // be reported again; load-more ends at once if one page holds everything.
                    if (mMorePageNumber == 1) {
                        rvExposureUtils.clearExposureRecords()
                        followAdapter.setNewData(muList)
                        if (mMorePageNumber >= max) {
                            followAdapter.loadMoreEnd(false)
                        } else {
                            followAdapter.setEnableLoadMore(true)
                        }
                        im_brand_hot_srl.finishRefresh(500)
                    } else {
                        // A page equal to max is still appended with load-more left on; the end
                        // state appears only when a request past max returns, and that request's
                        // rows are not added.
                        if (mMorePageNumber > max) {
                            followAdapter.loadMoreEnd(false)
                        } else {
                            followAdapter.loadMoreComplete()
                            followAdapter.addData(muList)
                        }
                    }
                }
            })
    }

    override fun initListeners() {
    }

    override fun initDataAfterView(savedInstanceState: Bundle?) {
        loadBrands()
    }

    override fun getRightToolbarView(): View? {
        return null
    }

    override fun isShowToolbar(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "热搜品牌"
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
    }

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, IMBrandHotActivity::class.java)
            // Lets callers pass a non-Activity Context, which needs a new task to start an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
