/*
 * Shows a paged "hot list" of information items with pull-to-refresh and scroll-to-load-more, and
 * opens an article or video detail page when an item is tapped. loadData wires the refresh layout,
 * RecyclerView, adapter, exposure tracking and click handling, then requests page 1. loadPage
 * fetches one page and its callback either replaces the list (page 1) or appends to it (later
 * pages), deciding when paging ends from the server's total count. pageNum is the shared page
 * cursor: refresh resets it to 1 and load-more increments it before each request.
 */
package com.talbenex.app.application.ui.circle.fragment.childfragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.InformationMultipleItem
import com.talbenex.app.application.bean.ReCommendBean
import com.talbenex.app.application.constant.ApiUrls
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.http.PageData
import com.talbenex.app.application.ui.analytics.InformationTracker
import com.talbenex.app.application.ui.circle.activity.InformationVoiceDetailActivity
import com.talbenex.app.application.ui.circle.adapter.InformationBaseAdapter
import com.talbenex.app.application.ui.homepage.SmartRefreshHeader
import com.talbenex.app.application.util.ConsultHelper
import com.talbenex.app.application.util.LazyLoadFragment
import com.talbenex.app.application.util.RvExposureUtils
import com.talbenex.app.application.util.view.EmptyViewFactory
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import okhttp3.Call
import okhttp3.Response

/**
 * 热榜
 */
@SensorsDataFragmentTitle(title = "资讯列表-热榜")
class HotListFragment : LazyLoadFragment() {

    /**
     * Created on first access with context!!, so it must first be touched while the fragment is
     * attached; loadData is where that happens.
     */
    private val adapter by lazy { InformationBaseAdapter(context!!, null) }
    /**
     * Advanced before each load-more request and reset only by pull-to-refresh, so it holds the
     * last page requested rather than the last page received.
     */
    var pageNum: Int = 1
    /**
     * Its exposure records are cleared whenever page 1 is reloaded, so items can be reported again
     * after a refresh.
     */
    private val exposureUtils by lazy { RvExposureUtils("资讯列表-热榜") }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recommend_layout
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun loadData() {
        // requireView throws if called before the view exists, so this setup must run after the
        // layout is inflated.
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.frl_srl)
        refreshLayout.setRefreshHeader(SmartRefreshHeader(refreshLayout.context))
        // Paging is driven by the adapter's load-more listener instead, so the refresh layout only
        // handles pull-down refresh.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnRefreshListener {
            pageNum = 1
            loadPage(pageNum)
        }

        // 初始化列表样式
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.frl_rv)
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter

        exposureUtils.bindRecyclerView(recyclerView)

        //设置加载更多
        adapter.setLoadMoreView(EmptyViewFactory.create())
        adapter.setOnItemClickListener { ad, _, position ->
            val item = ad.data[position] as InformationMultipleItem
            // The view type picks the branch; item types not listed here ignore the click.
            when (ad.getItemViewType(position)) {
                InformationMultipleItem.INFORMATION_IMAGE_TEXT, InformationMultipleItem.INFORMATION_THREE_IMAGE -> {
                    InformationTracker.trackInformationClick(
                        "资讯列表-热榜",
                        "图文",
                        item.reCommendBean.title,
                        "资讯列表"
                    )
                    InformationTracker.trackInformationDetailBrowse(
                        "资讯列表-热榜",
                        "图文",
                        item.reCommendBean.title,
                        item.reCommendBean.creatorName,
                        item.reCommendBean.author
                    )
                    // Image-text and three-image items always open the article page built from
                    // ApiUrls.G2 plus the item's uniqueCode.
                    ConsultHelper.openAdvice(
                        activity, ApiUrls.G2 + item.reCommendBean.uniqueCode,
                        item.reCommendBean.id
                    );
                }
                InformationMultipleItem.INFORMATION_BIG_IMAGE -> {
                    // Big-image items branch on contentType: 1 opens the article page, 2 opens the
                    // video detail activity, and any other value does nothing.
                    if (item.reCommendBean.contentType == 1) {
                        InformationTracker.trackInformationClick(
                            "资讯列表-热榜",
                            "图文",
                            item.reCommendBean.title,
                            "资讯列表"
                        )
                        InformationTracker.trackInformationDetailBrowse(
                            "资讯列表-热榜",
                            "图文",
                            item.reCommendBean.title,
                            item.reCommendBean.creatorName,
                            item.reCommendBean.author
                        )
                        ConsultHelper.openAdvice(
                            activity, ApiUrls.G2 + item.reCommendBean.uniqueCode,
                            item.reCommendBean.id
                        )
                    } else if (item.reCommendBean.contentType == 2) {
                        InformationTracker.trackInformationDetailBrowse(
                            "资讯列表-热榜",
                            "视频",
                            item.reCommendBean.title,
                            item.reCommendBean.creatorName,
                            item.reCommendBean.author
                        )
                        InformationTracker.trackInformationClick(
                            "资讯列表-热榜",
                            "视频",
                            item.reCommendBean.title,
                            "资讯列表"
                        )
                        InformationVoiceDetailActivity.start(
                            requireActivity(),
                            item.reCommendBean
                        )
                    }
                }
            }
        }
        //上拉加载监听
        adapter.setOnLoadMoreListener({
            // Prefix increment, so with pageNum 1 the next request is for page 2 and pageNum stays
            // 2 even before the response arrives.
            loadPage(++pageNum)
        }, requireView().findViewById<RecyclerView>(R.id.frl_rv))
        loadPage(1)
    }

    fun loadPage(page: Int) {
        HttpHelper.getInformationHotList(
            "HotListFragment",
            page,
            object : JsonCallback<LzyResponse<PageData<List<ReCommendBean>>>>() {
                override fun onSuccess(
                    response: LzyResponse<PageData<List<ReCommendBean>>>?,
                    call: Call?,
                    _response: Response?
                ) {
                    // A null response or null data leaves the list unchanged and, on page 1, also
                    // leaves the refresh animation running.
                    response?.data?.let {
                        // Page count assuming 20 items per page, rounded up: total 45 gives
                        // 44/20+1 = 3, total 40 gives 39/20+1 = 2, and total 0 gives 0+1 = 1
                        // because integer division truncates toward zero.
                        val total = (it.total - 1) / 20 + 1
                        if (page == 1) {
                            exposureUtils.clearExposureRecords()
                            adapter.setNewData(InformationTracker.toMultipleItems(it.list, "热榜"))
                            // On the first page, a single-page result ends load-more at once;
                            // otherwise load-more is re-enabled after any earlier end.
                            if (page >= total) {
                                // 最后一页
                                adapter.loadMoreEnd(false)
                            } else {
                                adapter.setEnableLoadMore(true)
                            }
                            // Ends the pull-to-refresh animation after 500 ms; reached only from a
                            // page 1 response.
                            requireView().findViewById<SmartRefreshLayout>(R.id.frl_srl)
                                .finishRefresh(500)
                        } else {
                            // A page equal to total is still appended and reports
                            // loadMoreComplete, so one more request for page total+1 is needed
                            // before this branch ends paging.
                            if (page > total) {
                                adapter.loadMoreEnd(false)
                            } else {
                                adapter.loadMoreComplete()
                                adapter.addData(InformationTracker.toMultipleItems(it.list, "热榜"))
                            }
                        }
                    }
                }
            })
    }

    companion object {
        fun newInstance(): HotListFragment {
            return HotListFragment()
        }
    }
}
