/*
 * Shows a paged feed of recommended articles and videos in a pull-to-refresh list, and tracks
 * which items are seen and tapped. loadData sets up the refresh layout, the list, exposure
 * tracking, item-click routing and the adapter's own load-more, then calls loadInitList.
 * loadInitList builds the first screen from a banner row, an advertisement row, the recommended
 * items and the first page of the list, and stores the ids of the banner and recommended items in
 * mParamsList. Each later page comes from loadBaseList, which sends those stored ids. mPageNum is
 * the page counter shared by the refresh listener, the load-more listener and the error callback.
 */
package com.talbenex.app.application.ui.circle.fragment.childfragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.InformationMergeBean
import com.talbenex.app.application.bean.InformationMultipleItem
import com.talbenex.app.application.bean.ReCommendBean
import com.talbenex.app.application.common.base.WebViewActivity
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
import com.talbenex.app.application.util.view.ToastUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotlinx.android.synthetic.main.fragment_recommend_layout.*
import okhttp3.Call
import okhttp3.Response

/**
 * Gives the analytics SDK the page title for this fragment; the same string labels every tracking
 * call and the exposure helper below.
 */
@SensorsDataFragmentTitle(title = "资讯列表-推荐")
class RecommendFragment : LazyLoadFragment() {

    companion object {
        /**
         * Takes no arguments, so every instance starts with mPageNum at 1 and an empty
         * mParamsList.
         */
        fun newInstance(): RecommendFragment {
            return RecommendFragment()
        }
    }

    /**
     * Built lazily because requireActivity() throws until the fragment is attached, so first use
     * must happen after attachment, as in loadData.
     */
    private val mInformationBaseAdapter by lazy { InformationBaseAdapter(requireActivity(), null) }
    /**
     * The last page requested. The load-more listener raises it before a request and onError
     * lowers it again, so after a failure it still names the last page that loaded.
     */
    var mPageNum = 1
    private val rvExposureUtils by lazy { RvExposureUtils("资讯列表-推荐") }

    /**
     * Ids of the banner and recommended items from the latest successful initial load. It is
     * replaced on each such load and passed unchanged to every loadBaseList request.
     */
    val mParamsList = ArrayList<String>()

    override fun getLayoutId(): Int = R.layout.fragment_recommend_layout

    override fun loadData() {
        frl_srl.apply {
            setRefreshHeader(SmartRefreshHeader(context))
            // Paging at the bottom is done by the adapter's load-more, so the refresh layout's own
            // load-more stays off and its onLoadMore is left empty.
            setEnableLoadMore(false)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Reset before the reload so that the next load-more asks for page 2 again,
                    // since loadInitList already brings back page 1.
                    mPageNum = 1
                    loadInitList()
                }
            })
        }
        frl_rv.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mInformationBaseAdapter
        }
        // Binding happens once here. The exposure records are cleared whenever a new first screen
        // replaces the data, so items can be counted as seen again after a refresh.
        rvExposureUtils.bindRecyclerView(frl_rv)
        mInformationBaseAdapter.setLoadMoreView(EmptyViewFactory.loadMoreView())
        // The cast assumes every row in the adapter is an InformationMultipleItem. View types not
        // handled in the when below, such as the banner row, do nothing on click.
        mInformationBaseAdapter.setOnItemClickListener { adapter, view, position ->
                val informationMultipleItem: InformationMultipleItem =
                    adapter.data[position] as InformationMultipleItem
                // 2: top-list entry, 3 and 5: article, 4: article or video depending on contentType
                when (adapter.getItemViewType(position)) {
                    InformationMultipleItem.INFORMATION_ADVERTISEMENT -> {
                        InformationTracker.trackInformationClick(
                            "资讯列表-推荐",
                            "图文",
                            "加盟必看TOP榜",
                            "资讯列表-广告位",
                        )
                        // Opens the top list with topType=0 added as a query parameter and an
                        // empty title.
                        WebViewActivity.startWithTracking(
                            this.context,
                            "",
                            ApiUrls.TOP_LIST_URL + "?topType=0",
                            "资讯-广告位"
                        )
                    }
                    InformationMultipleItem.INFORMATION_IMAGE_TEXT -> {
                        InformationTracker.trackInformationClick(
                            "资讯列表-推荐", "图文",
                            informationMultipleItem.reCommendBean.title,
                            "资讯列表"
                        )
                        InformationTracker.trackInformationDetailBrowse(
                            "资讯列表-推荐", "图文",
                            informationMultipleItem.reCommendBean.title,
                            informationMultipleItem.reCommendBean.creatorName,
                            informationMultipleItem.reCommendBean.author
                        )
                        // The detail URL is formed by adding the item's uniqueCode to the end of
                        // the base URL, and the item id is passed separately.
                        ConsultHelper.openAdvice(
                            this.activity,
                            ApiUrls.INFORMATION_DETAIL_URL + informationMultipleItem.reCommendBean.uniqueCode,
                            informationMultipleItem.reCommendBean.id
                        )
                    }
                    InformationMultipleItem.INFORMATION_BIG_IMAGE -> {
                        // Content types other than 1 and 2 fall through with no tracking and no
                        // navigation.
                        when (informationMultipleItem.reCommendBean.contentType) {
                            1 -> {
                                InformationTracker.trackInformationClick(
                                    "资讯列表-推荐",
                                    "图文",
                                    informationMultipleItem.reCommendBean.title,
                                    "资讯列表"
                                )
                                InformationTracker.trackInformationDetailBrowse(
                                    "资讯列表-推荐",
                                    "图文",
                                    informationMultipleItem.reCommendBean.title,
                                    informationMultipleItem.reCommendBean.creatorName,
                                    informationMultipleItem.reCommendBean.author
                                )
                                ConsultHelper.openAdvice(
                                    this.activity,
                                    ApiUrls.INFORMATION_DETAIL_URL + informationMultipleItem.reCommendBean.uniqueCode,
                                    informationMultipleItem.reCommendBean.id
                                )
                            }
                            2 -> {
                                InformationTracker.trackInformationDetailBrowse(
                                    "资讯列表-推荐",
                                    "视频",
                                    informationMultipleItem.reCommendBean.title,
                                    informationMultipleItem.reCommendBean.creatorName,
                                    informationMultipleItem.reCommendBean.author
                                )
                                InformationTracker.trackInformationClick(
                                    "资讯列表-推荐",
                                    "视频",
                                    informationMultipleItem.reCommendBean.title,
                                    "资讯列表"
                                )
                                InformationVoiceDetailActivity.start(
                                    requireActivity(),
                                    informationMultipleItem.reCommendBean
                                )
                            }
                        }
                    }
                    InformationMultipleItem.INFORMATION_THREE_IMAGE -> {
                        InformationTracker.trackInformationClick(
                            "资讯列表-推荐", "图文",
                            informationMultipleItem.reCommendBean.title,
                            "资讯列表"
                        )
                        InformationTracker.trackInformationDetailBrowse(
                            "资讯列表-推荐", "图文",
                            informationMultipleItem.reCommendBean.title,
                            informationMultipleItem.reCommendBean.creatorName,
                            informationMultipleItem.reCommendBean.author
                        )
                        ConsultHelper.openAdvice(
                            this.activity,
                            ApiUrls.INFORMATION_DETAIL_URL + informationMultipleItem.reCommendBean.uniqueCode,
                            informationMultipleItem.reCommendBean.id
                        )
                    }
                }
            }
        // Starting from mPageNum 1 after the first screen, the first call requests page 2. That
        // page is the first one that loadInitList did not already include.
        mInformationBaseAdapter.setOnLoadMoreListener({
                // Pre-increment: the counter advances and the next page is requested. A failed
                // page steps it back in loadBaseList.
                loadBaseList(++mPageNum)
            }, frl_rv)

        loadInitList()
    }

    /**
     * Banner ids come first, then recommended ids. A null list is skipped and duplicates are kept:
     * banners [a, b] with recommended [c] give [a, b, c].
     */
    fun collectIds(data: InformationMergeBean): List<String>{
        val list = ArrayList<String>()
        data.bannerList?.forEach {
            list += it.id
        }
        data.recommendList?.forEach {
            list += it.id
        }
        return list
    }

    /**
     * The pageNum passed in, not mPageNum, decides which branch runs in onSuccess, and mPageNum is
     * only changed by onError.
     */
    fun loadBaseList(pageNum: Int) {
        HttpHelper.getInformationBaseList(
            "RecommendFragment",
            mParamsList,
            pageNum,
            "",
            "",
            null,
            object : JsonCallback<LzyResponse<PageData<List<ReCommendBean>>>>() {
                override fun onError(call: Call?, response: Response?, exception: Exception?) {
                    // Calling super first keeps the callback's shared error handling before the
                    // page counter is rolled back.
                    super.onError(call, response, exception)
                    // The page is asked for again when the footer is tapped.
                    mPageNum--
                    mInformationBaseAdapter.loadMoreFail()
                }

                override fun onSuccess(
                    t: LzyResponse<PageData<List<ReCommendBean>>>?,
                    call: Call?,
                    response: Response?
                ) {
                    // A null response or null data fails the page as an error does, and leaves the
                    // list unchanged.
                    if (t?.data == null) onError(call, response, null)
                    // apply runs even when data is null, and the inner this?.let is what skips the
                    // update in that case.
                    t?.data.apply {
                        this?.let {
                            // last page number, 20 items per page
                            val maxPage: Int = (it.total - 1) / 20 + 1
                            // On page 1 the list is replaced and the exposure records are reset.
                            // On later pages items are appended.
                            if (pageNum == 1) {
                                rvExposureUtils.clearExposureRecords()
                                mInformationBaseAdapter.setNewData(InformationTracker.toMultipleItems(it.list, "推荐"))
                                // A single-page result ends load-more at once. Otherwise load-more
                                // is switched on for the next pages.
                                if (pageNum >= maxPage) {
                                    mInformationBaseAdapter.loadMoreEnd(false)
                                } else
                                    mInformationBaseAdapter.setEnableLoadMore(true)
                                // Closes the refresh header after a 500 ms delay.
                                frl_srl.finishRefresh(500)
                            } else {
                                // A page equal to maxPage is still added with loadMoreComplete.
                                // Only the next request, one past maxPage, ends load-more. With
                                // total 45, pages 2 and 3 are added and the request for page 4
                                // shows the end footer.
                                if (pageNum > maxPage) {
                                    mInformationBaseAdapter.loadMoreEnd(false)
                                } else {
                                    mInformationBaseAdapter.loadMoreComplete()
                                    mInformationBaseAdapter.addData(InformationTracker.toMultipleItems(it.list, "推荐"))
                                }
                            }
                        }
                    }
                }
            })
    }

    /**
     * Does not touch mPageNum. Callers that need paging to restart, such as onRefresh, set it to 1
     * first.
     */
    fun loadInitList() {
        HttpHelper.getInformationInitList(
            "RecommendFragment",
            object : JsonCallback<LzyResponse<InformationMergeBean>>() {
                override fun onError(call: Call?, response: Response?, exception: Exception?) {
                    super.onError(call, response, exception)
                    // The toast shows the exception's message, which may be null when no exception
                    // was passed in.
                    ToastUtils.showToast(exception?.message)
                    frl_srl.finishRefresh(500)
                }

                override fun onSuccess(
                    t: LzyResponse<InformationMergeBean>?,
                    call: Call?,
                    response: Response?
                ) {
                    // Only a non-null payload replaces the list, the ids and the exposure records.
                    t?.data?.let {
                        // The ids are cleared before being refilled, so ids from an earlier load
                        // never carry over into later page requests.
                        mParamsList.clear()
                        mParamsList.addAll(collectIds(it))
                        rvExposureUtils.clearExposureRecords()
                        val multipleItems: MutableList<InformationMultipleItem> =
                            mutableListOf<InformationMultipleItem>().apply {
                                // Row order is fixed: banner, advertisement, recommended items,
                                // then page 1 of the main list. The advertisement row carries no
                                // data and is what the INFORMATION_ADVERTISEMENT click branch
                                // handles.
                                add(InformationMultipleItem(InformationMultipleItem.INFORMATION_BANNER, it.bannerList))
                                add(InformationMultipleItem(InformationMultipleItem.INFORMATION_ADVERTISEMENT))
                                addAll(InformationTracker.toMultipleItems(it.recommendList, "推荐"))
                                addAll(InformationTracker.toMultipleItems(it.list, "推荐"))
                            }
                        mInformationBaseAdapter.setNewData(multipleItems)
                        // Load-more is switched on only once a first screen is shown, so the
                        // adapter does not request page 2 before mParamsList is filled.
                        mInformationBaseAdapter.setEnableLoadMore(true)
                        frl_srl.finishRefresh(500)
                    }
                }

            }
        )
    }

    /**
     * Left empty. All view setup happens in loadData, so view access must wait until the lazy load
     * runs.
     */
    override fun initView(savedInstanceState: Bundle?) {
    }
}
