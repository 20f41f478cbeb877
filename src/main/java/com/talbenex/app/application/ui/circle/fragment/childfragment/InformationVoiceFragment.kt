/*
 * Shows a pull-to-refresh list of information items that loads more pages as the user scrolls, and
 * opens a detail screen with analytics when an item is tapped. loadData wires up the refresh
 * layout, the RecyclerView, exposure tracking, the click handler and load-more, then requests page
 * 1. loadPage fetches one page and either replaces the adapter data (page 1) or appends to it.
 * pageNum is shared state: refresh resets it to 1, and load-more increments it before calling
 * loadPage.
 */
package com.talbenex.app.application.ui.circle.fragment.childfragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.InformationMultipleItem
import com.talbenex.app.application.bean.ReCommendBean
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.http.PageData
import com.talbenex.app.application.ui.analytics.InformationTracker
import com.talbenex.app.application.ui.circle.activity.InformationVoiceDetailActivity
import com.talbenex.app.application.ui.circle.adapter.InformationBaseAdapter
import com.talbenex.app.application.ui.homepage.SmartRefreshHeader
import com.talbenex.app.application.util.LazyLoadFragment
import com.talbenex.app.application.util.RvExposureUtils
import com.talbenex.app.application.util.view.EmptyViewFactory
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotlinx.android.synthetic.main.fragment_recommend_layout.*
import okhttp3.Call
import okhttp3.Response

@SensorsDataFragmentTitle(title = "资讯列表-视频")
class InformationVoiceFragment : LazyLoadFragment() {

    companion object {
        fun newInstance(): InformationVoiceFragment {
            return InformationVoiceFragment()
        }
    }

    /**
     * Created on first access, which must happen while the fragment is attached, because context
     * is force-unwrapped.
     */
    private val adapter: InformationBaseAdapter by lazy {
        InformationBaseAdapter(context!!, null)
    }

    /**
     * The page most recently requested by refresh or load-more.
     */
    var pageNum = 1
    /**
     * Its records are cleared each time page 1 replaces the list.
     */
    private val exposureUtils: RvExposureUtils by lazy {
        RvExposureUtils("资讯列表-视频")
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int = R.layout.fragment_recommend_layout


    override fun loadData() {
        frl_srl.apply {
            setRefreshHeader(SmartRefreshHeader(context))
            // Paging is driven by the adapter's load-more listener, not by the refresh layout.
            setEnableLoadMore(false)
            setOnRefreshListener {
                // Resetting here makes the next load-more request page 2.
                pageNum = 1
                loadPage(pageNum)
            }
        }
        frl_rv.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@InformationVoiceFragment.adapter
        }

        exposureUtils.bindRecyclerView(frl_rv)
        //recyclerView设置item点击事件
        this@InformationVoiceFragment.adapter.setOnItemClickListener { adapter, view, position ->
            when (adapter.getItemViewType(position)) {
                // Only big-image rows react to taps; every other view type is ignored.
                InformationMultipleItem.INFORMATION_BIG_IMAGE -> {
                    InformationTracker.trackInformationClick(
                        "资讯列表-视频",
                        "视频",
                        (this@InformationVoiceFragment.adapter.data[position] as InformationMultipleItem).reCommendBean.title,
                        "资讯列表"
                    )
                    InformationTracker.trackInformationDetailBrowse("资讯列表-视频", "视频", (this@InformationVoiceFragment.adapter.data[position] as InformationMultipleItem).reCommendBean.title,
                        (this@InformationVoiceFragment.adapter.data[position] as InformationMultipleItem).reCommendBean.creatorName,
                        (this@InformationVoiceFragment.adapter.data[position] as InformationMultipleItem).reCommendBean.author)
                    InformationVoiceDetailActivity.start(requireActivity(), (this@InformationVoiceFragment.adapter.data[position] as InformationMultipleItem).reCommendBean)
                }
            }
        }

        this@InformationVoiceFragment.adapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView())
        // The pre-increment advances pageNum before the request, so the pages requested go 2, 3,
        // and so on.
        this@InformationVoiceFragment.adapter.setOnLoadMoreListener({
            loadPage(++pageNum)
        }, frl_rv)
        // The first request passes 1 directly; pageNum already starts at 1, so the two agree.
        this@InformationVoiceFragment.loadPage(1)
    }

    fun loadPage(page: Int){
        // Only onSuccess is overridden, and a response without data changes nothing.
        HttpHelper.getInformationBaseList( "InformationVoiceFragment", null, page, "2", null, null, object : JsonCallback<LzyResponse<PageData<List<ReCommendBean>>>>() {
            override fun onSuccess(response: LzyResponse<PageData<List<ReCommendBean>>>?, call: Call?, response1: Response?) {
                response?.data?.let {
                    // This is the ceiling of total divided by 20, the number of pages at 20 items
                    // per page. For example, a total of 45 gives 44/20+1 = 3, a total of 40 gives
                    // 2, and a total of 0 gives 1, since -1/20 truncates to 0.
                    val pageCount = (it.total - 1) / 20 + 1
                    // A first page replaces the list, and later pages are appended.
                    if (page == 1) {
                        exposureUtils.clearExposureRecords()
                        adapter.setNewData(
                            InformationTracker.toMultipleItems(it.list, "视频")
                        )
                        // If a single page holds everything, load-more is closed immediately;
                        // otherwise it is re-enabled, which is needed after an earlier refresh had
                        // ended it.
                        if (page >= pageCount) {
                            this@InformationVoiceFragment.adapter.loadMoreEnd(false)
                        } else {
                            //重新打开上啦加载功能
                            this@InformationVoiceFragment.adapter.setEnableLoadMore(true)
                        }
                        // Ends the refresh animation after a 500 ms delay.
                        frl_srl.finishRefresh(500)
                    } else {
                        // With 3 pages, page 3 is still appended; only the later request for page
                        // 4 ends load-more without adding data.
                        if (page > pageCount) {
                            this@InformationVoiceFragment.adapter.loadMoreEnd(false)
                        } else {
                            this@InformationVoiceFragment.adapter.loadMoreComplete()
                            this@InformationVoiceFragment.adapter.addData(
                                InformationTracker.toMultipleItems(it.list, "视频")
                            )
                        }
                    }
                }
            }
        })
    }
}
