/*
 * Shows the signed-in user's collected information items as a paged list, and falls back to a
 * recommendation feed when the collection request returns no data. Each resume and each
 * pull-to-refresh resets mPageNum to 1 and calls loadCollectList. Scrolling to the end of the list
 * increments mPageNum and calls it again, so the page counter and the adapter contents advance
 * together. Page 1 replaces the adapter data and later pages are appended. mSource is shared with
 * the click handler in onInit, which uses it as the source label for every tracking event before
 * opening a web detail page or a video detail screen.
 */
package com.talbenex.app.application.ui.person.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kd.utils.dialog2.LoadingDialogManager
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.AttentionProjectBean
import com.talbenex.app.application.bean.InformationMergeBean
import com.talbenex.app.application.bean.InformationMultipleItem
import com.talbenex.app.application.bean.ReCommendBean
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.constant.ApiUrls
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.ui.analytics.InformationTracker
import com.talbenex.app.application.ui.circle.activity.InformationVoiceDetailActivity
import com.talbenex.app.application.ui.circle.adapter.InformationBaseAdapter
import com.talbenex.app.application.ui.homepage.SmartRefreshHeader
import com.talbenex.app.application.util.ConsultHelper
import com.talbenex.app.application.util.view.EmptyViewFactory
import com.talbenex.app.application.util.view.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_collection.*
import okhttp3.Call
import okhttp3.Response

class MyCollectionActivity : BaseActivity() {
    /**
     * Source label passed to every tracking call on item click; loadRecommendList switches it to
     * the recommendation label, and nothing in this class switches it back.
     */
    var mSource: String = "我的收藏-列表"
    /**
     * 1-based page to request next; load-more bumps it before the request and the error path
     * undoes that bump, so a failed page is requested again on the next load-more.
     */
    var mPageNum = 1
    /**
     * Created on first access with null initial data; onInit attaches it to my_coll_rv and both
     * loaders fill it.
     */
    private val mInformationBaseAdapter by lazy { InformationBaseAdapter(this, null) }


    override fun getTitleText(): String {
        return getString(R.string.my_collection)
    }

    override fun isShowToolbar(): Boolean {
        return true
    }


    override fun initBeforeView(savedInstanceState: Bundle?) {
    }

    override fun initContentView(savedInstanceState: Bundle?) {
    }

    override fun initListeners() {
    }

    override fun getRightToolbarView(): View? {
        return null
    }

    /**
     * Runs on first show and every time the screen returns to the front, so the list is always
     * refetched from page 1 rather than kept from before.
     */
    override fun onResume() {
        super.onResume()
        mPageNum = 1
        loadCollectList()
    }

    override fun initDataAfterView(savedInstanceState: Bundle?) {
        onInit()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_collection
    }

    /**
     * 获取资讯推荐列表
     */
    private fun loadRecommendList() {
        // Reached only when the collection response has null data. The list is built as an
        // empty-state row, a header row, then recommendList items followed by list items, all
        // tagged as recommendations.
        HttpHelper.getInformationInitList("RecommendFragment", object : JsonCallback<LzyResponse<InformationMergeBean>>() {
            override fun onSuccess(response: LzyResponse<InformationMergeBean>?, call: Call?, response1: Response?) {
                response?.apply {
                    this.data?.apply {
                        mSource = "我的收藏-为您推荐"
                        val item = mutableListOf<InformationMultipleItem>()
                        item.add(InformationMultipleItem(InformationMultipleItem.INFORMATION_LIST_EMPTY, "暂无数据，您还没有收藏哦~"))
                        item.add(InformationMultipleItem(InformationMultipleItem.INFORMATION_GUESS_LIKE, "猜你喜欢"))
                        item.addAll(InformationTracker.events.toMultipleItems(this.recommendList, "推荐"))
                        item.addAll(InformationTracker.events.toMultipleItems(this.list, "推荐"))

                        mInformationBaseAdapter.setNewData(item)
                        // The recommendation feed is a single block, so paging is closed for it.
                        mInformationBaseAdapter.loadMoreEnd(false)
                        // Ends the pull-to-refresh animation after a 500 ms delay.
                        my_coll_srl.finishRefresh(500)
                    }
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                // The adapter content is left as it was; only the refresh header is stopped so it
                // does not keep spinning.
                ToastUtils.show(e?.message)
                my_coll_srl.finishRefresh(500)
            }
        })
    }

    /**
     * 获取资讯收藏列表
     */
    private fun loadCollectList() {
        // Shown for every page, including refresh and load-more, and dismissed first thing in both
        // callbacks.
        LoadingDialogManager.showLoading(activity)
        val params = HashMap<String, String>()
        params["pageNum"] = mPageNum.toString()
        params["pageSize"] = "10"
        params["userId"] = AppPreferences.getAccountId()
        params["busType"] = "2"
        // The totalPage formula in onSuccess assumes 10 items per page.
        HttpHelper.getCollectList(activityName, mPageNum, null, object : JsonCallback<LzyResponse<List<AttentionProjectBean>>>() {
            override fun onSuccess(t: LzyResponse<List<AttentionProjectBean>>, call: Call?, response: Response?) {
                LoadingDialogManager.dismissDialog()
                var data: MutableList<ReCommendBean> = mutableListOf()
                // Ceiling of total / 10: total 25 gives 24 / 10 + 1 = 3, total 10 gives 1, and
                // total 0 gives -1 / 10 = 0 (Kotlin truncates toward zero) + 1 = 1.
                val totalPage = (t.total - 1) / 10 + 1
                t.data?.apply {
                    this.forEach {
                        // Entries without an information object are dropped, so a page can show
                        // fewer than 10 rows.
                        if (it.information == null){
                            return@forEach
                        }
                        data.add(it.information!!)
                    }
                    // Page 1 replaces whatever the adapter held, including an earlier
                    // recommendation feed.
                    if (mPageNum == 1) {
                        mInformationBaseAdapter.setNewData(InformationTracker.events.toMultipleItems(data, "收藏"))
                        // Example: total 8 gives totalPage 1, so paging ends at once; total 25
                        // gives 3, so load-more stays enabled.
                        if (mPageNum >= totalPage) {
                            mInformationBaseAdapter.loadMoreEnd(false)
                        } else {
                            mInformationBaseAdapter.setEnableLoadMore(true)
                        }
                        my_coll_srl.finishRefresh(500)
                    } else {
                        // On later pages mPageNum was already incremented by the load-more
                        // listener; with totalPage 3, a request for page 4 ends paging and its
                        // data is not added.
                        if (mPageNum > totalPage) {
                            mInformationBaseAdapter.loadMoreEnd(false)
                        } else {
                            mInformationBaseAdapter.loadMoreComplete()
                            mInformationBaseAdapter.addData(InformationTracker.events.toMultipleItems(data, "收藏"))
                        }
                    }
                } ?: run {
                    // 没有收藏数据时展示推荐列表
                    loadRecommendList()
                }
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                LoadingDialogManager.dismissDialog()
                my_coll_srl.finishRefresh(500)
                // A page-1 failure leaves the counter at 1; later failures roll back the increment
                // and mark the load as failed so the next load-more retries that page.
                if (mPageNum > 1) {
                    mPageNum--
                    mInformationBaseAdapter.loadMoreFail()
                }
            }
        })
    }


    private fun onInit() {
        my_coll_srl.apply {
            setRefreshHeader(SmartRefreshHeader(context))
            // Paging is driven by the adapter's load-more listener further down, not by the
            // refresh layout, which handles only pull-to-refresh; that is why onLoadMore is empty.
            setEnableLoadMore(false)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {}
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    mPageNum = 1
                    loadCollectList()
                }
            })
            my_coll_rv.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = mInformationBaseAdapter
                mInformationBaseAdapter.apply {
                    setLoadMoreView(EmptyViewFactory.getLoadMoreView())
                    // Dispatch is by row view type; the empty-state and header rows from
                    // loadRecommendList match no branch, so tapping them does nothing.
                    setOnItemClickListener { adapter1, view1, position ->
                        val item = adapter1.data.get(position) as InformationMultipleItem
                        when (adapter1.getItemViewType(position)) {
                            InformationMultipleItem.INFORMATION_IMAGE_TEXT, InformationMultipleItem.INFORMATION_THREE_IMAGE -> {
                                //跳转咨询图文详情
                                InformationTracker.events.trackInformationClick(mSource, "图文", item.reCommendBean.title, "资讯列表")
                                InformationTracker.events.trackInformationDetailBrowse(mSource, "图文", item.reCommendBean.title, item.reCommendBean.creatorName, item.reCommendBean.author)
                                // The detail URL is the base URL plus the item's uniqueCode, and
                                // the item id is passed alongside it.
                                ConsultHelper.openAdvice(this@MyCollectionActivity, ApiUrls.INFORMATION_DETAIL_URL + item.reCommendBean.uniqueCode, item.reCommendBean.id)
                            }
                            InformationMultipleItem.INFORMATION_BIG_IMAGE -> {
                                //资讯&视频详情
                                when (item.reCommendBean.contentType) {
                                    2 -> {
                                        //跳转视频
                                        InformationTracker.events.trackInformationDetailBrowse(mSource, "视频", item.reCommendBean.title, item.reCommendBean.creatorName, item.reCommendBean.author)
                                        InformationTracker.events.trackInformationClick(mSource, "视频", item.reCommendBean.title, "资讯列表")
                                        InformationVoiceDetailActivity.start(activity, item.reCommendBean)
                                    }
                                    1 -> {
                                        InformationTracker.events.trackInformationClick(mSource, "图文", item.reCommendBean.title, "资讯列表")
                                        InformationTracker.events.trackInformationDetailBrowse(mSource, "图文", item.reCommendBean.title, item.reCommendBean.creatorName, item.reCommendBean.author)
                                        ConsultHelper.openAdvice(this@MyCollectionActivity, ApiUrls.INFORMATION_DETAIL_URL + item.reCommendBean.uniqueCode, item.reCommendBean.id)
                                    }
                                }
                            }
                        }
                    }
                    // Bound to my_coll_rv; it increments mPageNum before loading so that
                    // loadCollectList requests the next page.
                    setOnLoadMoreListener({
                        mPageNum++
                        loadCollectList()
                    }, my_coll_rv)
                }
            }
        }
    }
    companion object {
        /**
         * Starts the screen with no extras; all of its data is fetched in onResume.
         */
        fun start(context: Context) =
                context.startActivity(Intent(context, MyCollectionActivity::class.java))
    }
}
