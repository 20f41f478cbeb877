/*
 * Shows a sectioned hot-news list that pages by time. initDataAfterView and pull-to-refresh call
 * loadHotNews with "refresh", and the adapter's load-more listener calls it with "load".
 * HttpHelper returns the sections, and showHotNews flattens them into header and item rows, then
 * either replaces or appends the adapter data. The lastTime field carries the paging cursor
 * between requests: refresh resets it and each successful page moves it forward. Tapping an item
 * row sends a mark-read request, which redraws that row on success, and records a tracking event.
 */
package com.talbenex.app.application.im.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talbenex.app.application.R
import com.talbenex.app.application.bean.BuryingPoint
import com.talbenex.app.application.bean.Hot
import com.talbenex.app.application.bean.ImHotNewsBean
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.common.view.EmptyView
import com.talbenex.app.application.constant.ApiUrls
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.im.adapter.HotSectionEntity
import com.talbenex.app.application.im.adapter.ImHotNewsAdapter
import com.talbenex.app.application.ui.homepage.SmartRefreshHeader
import com.talbenex.app.application.util.RvExposureUtils
import com.talbenex.app.application.util.TrackUtil
import com.talbenex.app.application.util.LogUtils
import com.talbenex.app.application.util.view.ToastUtils
import com.talbenex.app.application.util.view.EmptyViewFactory
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_im_hot_news.*

import okhttp3.Call
import okhttp3.Response

class ImHotNewsActivity : BaseActivity() {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context such as an Application.
         */
        fun start(context: Context) {
            val intent = Intent().apply {
                setClass(context, ImHotNewsActivity::class.java)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


    private val emptyView: EmptyView by lazy {
        EmptyViewFactory.getEmptyView(this)
    }

    /**
     * Paging cursor sent with each request. It is null before the first load and reset to "" on
     * refresh. After each page it holds the publishTime of the last item of the last non-empty
     * section.
     */
    private var lastTime: String? = null

    private val imHotNewsAdapter by lazy {
        ImHotNewsAdapter()
    }

    private val rvExposureUtils: RvExposureUtils by lazy { RvExposureUtils("消息页-热门资讯") }

    /**
     * The flag selects the mode: "refresh" restarts from an empty cursor and replaces the list.
     * showHotNews appends only when the flag is "load".
     */
    private fun loadHotNews(flag: String) {
        if ("refresh" == flag) {
            lastTime = ""
        }
        HttpHelper.getIMHotNewsList(
            activityName,
            lastTime,
            object : JsonCallback<LzyResponse<List<ImHotNewsBean>>>() {
                override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                    super.onError(call, response, e)
                    ToastUtils.showToast(e?.message)
                    // The refresh animation is finished with a 500 ms delay, and load-more is
                    // ended so the adapter stops waiting for this page.
                    im_hot_news_srl.finishRefresh(500)
                    imHotNewsAdapter.loadMoreEnd(false)
                }

                override fun onSuccess(
                    response: LzyResponse<List<ImHotNewsBean>>?,
                    call: Call?,
                    response1: Response?
                ) {
                    // A null or empty page shows the empty state only on refresh. Both modes end
                    // load-more, so paging stops once the server returns nothing.
                    if (response?.data.isNullOrEmpty()) {
                        if ("refresh" == flag) {
                            im_hot_news_srl.finishRefresh(500)
                            emptyView.updateState(EmptyView.State.EMPTY, "暂无数据", false)
                        }
                        imHotNewsAdapter.loadMoreEnd(false)
                    } else {
                        response?.data?.let { showHotNews(it, flag) }
                    }
                }
            })
    }

    /**
     * Each bean becomes one header entity followed by one entity per hot item. For example, a
     * refresh with beans A (3 items) and B (0 items) yields header(A,0), three items, and
     * header(B,1), five rows in all. The third A item gets showSplitLine = false, and lastTime
     * takes its publishTime because B adds no items.
     */
    fun showHotNews(
        list: List<ImHotNewsBean>,
        flag: String
    ) {
        val list1: ArrayList<HotSectionEntity> = ArrayList()
        for (i in 0..(list.size - 1)) {
            if ("refresh" == flag) {
                // The third argument is the section index on refresh and -1 on load.
                list1.add(HotSectionEntity(true, list[i].dataKey, i))
            } else {
                list1.add(HotSectionEntity(true, list[i].dataKey, -1))
            }
            // The counter runs from 1 per section, so matching hotList.size marks the section's
            // final item.
            var splitline = 0
            if (!list[i].hotList.isNullOrEmpty()) {
                list[i].hotList?.forEach { item ->
                    splitline++
                    if (splitline == list[i].hotList?.size) {
                        item.showSplitLine = false
                        lastTime = item.publishTime.toString()
                    }
                    list1.add(HotSectionEntity(item))
                }
            }
        }
        LogUtils.logVerboseTagged("打印转换后的热点资讯数据",list1.toString())
        // Every bean adds a header, so list1 is empty only when the incoming list is empty.
        if (list1.isNotEmpty()) {
            if ("refresh" == flag) {
                // Exposure records are cleared before the data is replaced, since the refreshed
                // rows are new content.
                rvExposureUtils.clearExposureRecords()
                imHotNewsAdapter.setNewData(list1)
                im_hot_news_srl.finishRefresh(500)
            } else if ("load" == flag) {
                // The pending load-more state is completed before the new rows are appended.
                imHotNewsAdapter.loadMoreComplete()
                imHotNewsAdapter.addData(list1)
            }
        } else {
            emptyView.updateState(EmptyView.State.EMPTY, "暂无数据", false)
        }
    }

    override fun initListeners() {
    }

    override fun getLayoutId() = R.layout.activity_im_hot_news

    override fun initBeforeView(savedInstanceState: Bundle?) {

    }

    override fun getTitleText(): String {
        return "热门资讯";
    }

    override fun getRightToolbarView(): View? {
        return null
    }

    override fun isShowToolbar(): Boolean {
        return true
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        // Load-more is off on the refresh layout. Paging comes only from the adapter's load-more
        // listener, and the layout handles only pull-to-refresh.
        im_hot_news_srl.setRefreshHeader(SmartRefreshHeader(this))
        im_hot_news_srl.setEnableLoadMore(false)
        im_hot_news_srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadHotNews("refresh")
            }
        })
        im_hot_news_rv.layoutManager = LinearLayoutManager(this)
        rvExposureUtils.bindRecyclerView(im_hot_news_rv)

        // The empty view starts hidden and is then installed as the adapter's empty view. It
        // becomes visible only through updateState calls.
        emptyView.setViewState(EmptyView.State.GONE)
        im_hot_news_rv.adapter = imHotNewsAdapter
        imHotNewsAdapter.apply {
            setLoadMoreView(EmptyViewFactory.getLoadMoreView())
            setOnLoadMoreListener({ loadHotNews("load") }, findViewById<RecyclerView>(R.id.im_brand_hot_rv))
            setEmptyView(this@ImHotNewsActivity.emptyView)
            setOnItemClickListener { adapter, view, position ->
               val item = adapter.data[position] as HotSectionEntity
               if (!item.isHeader){
                   HttpHelper.getInformationMarkRead(
                       activityName,
                       item.t.id,
                       object : JsonCallback<LzyResponse<Any>>() {
                           override fun onError(call: Call?, response: Response?, e: Exception?) {
                               super.onError(call, response, e)
                           }

                           override fun onSuccess(
                               response: LzyResponse<Any>?,
                               call: Call?,
                               response1: Response?
                           ) {
                               (item.t as Hot).read = true
                               // Only the tapped position is rebound, so the read styling updates
                               // without reloading the list.
                               imHotNewsAdapter.notifyItemChanged(position)
                           }
                       })
                   val url = String.format(ApiUrls.URL_ADVICE_DETAIL, item.t.id).plus(
                       "&accountId=${AppPreferences.getAccountId()}&accessToken=${AppPreferences.getToken()}"
                   )
                   // The click event records the list location, a fixed content type and the item
                   // title.
                   TrackUtil.track2(
                       "informationClick",
                       BuryingPoint("information_location", "消息页-热门资讯"),
                       BuryingPoint("information_type", "图文"),
                       BuryingPoint("information_name", item.t.title),
                       null
                   )
               }
            }
        }
    }

    override fun initDataAfterView(savedInstanceState: Bundle?) {
        // The first load runs after the views exist, because the callbacks touch the refresh
        // layout and adapter.
        loadHotNews("refresh")
    }
}
