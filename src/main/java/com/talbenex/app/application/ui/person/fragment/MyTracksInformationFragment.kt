/*
 * Shows the user's browsing history of information articles as a pull-to-refresh list that pages
 * in steps of 10. Each onResume and each pull-to-refresh resets pageNum to 1 and posts a request
 * with busType 2. The success callback either replaces the adapter's data (page 1) or appends to
 * it (later pages). Paging is driven by the adapter's load-more listener, which shares pageNum
 * with the callbacks. When the response has no data list, a second request fills the list with an
 * empty-state row, a "guess you like" header and recommended items. Item clicks log analytics
 * events and open a web detail or the video detail screen.
 */
package com.talbenex.app.application.ui.person.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.AttentionProjectBean
import com.talbenex.app.application.bean.InformationMergeBean
import com.talbenex.app.application.bean.InformationMultipleItem
import com.talbenex.app.application.bean.ReCommendBean
import com.talbenex.app.application.constant.ApiUrls
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.ui.analytics.InformationTracker
import com.talbenex.app.application.ui.circle.activity.InformationVoiceDetailActivity
import com.talbenex.app.application.ui.circle.adapter.InformationBaseAdapter
import com.talbenex.app.application.ui.homepage.SmartRefreshHeader
import com.talbenex.app.application.util.ConsultHelper
import com.talbenex.app.application.util.NewBaseFragment
import com.talbenex.app.application.util.ParamUtil
import com.talbenex.app.application.util.view.EmptyViewFactory
import com.talbenex.app.application.util.view.ToastUtils
import com.lzy.okgo.OkGo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import okhttp3.Call
import okhttp3.Response
import java.util.HashMap

/** 我的足迹 - 资讯 */
@SensorsDataFragmentTitle(title = "我的足迹页-资讯")
class MyTracksInformationFragment : NewBaseFragment() {

  /**
   * Current page, read by loadTrackList and its callbacks. onResume and pull-to-refresh set it
   * back to 1, onLoadMore raises it, and onError lowers it again when a later page fails.
   */
  var pageNum = 1

  override fun getLayoutId() = R.layout.fragment_collection_web

  override fun initView(savedInstanceState: Bundle?) {}

  override fun initData(savedInstanceState: Bundle?) {}

  /**
   * initViews dereferences view!!, so it must run after the fragment's view has been created,
   * which is the case once onActivityCreated is called.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    initViews()
  }

  /**
   * Reloads from page 1 on every resume, so the list is rebuilt when the user returns from a
   * detail screen.
   */
  override fun onResume() {
    super.onResume()
    pageNum = 1
    loadTrackList()
  }

  private fun loadTrackList() {
    val params = HashMap<String, String>()
    params["pageNum"] = "$pageNum"
    // The page size of 10 is also hard-coded as the divisor in the page-count formula in
    // onSuccess, so the two must change together.
    params["pageSize"] = "10"
    params["userId"] = AppPreferences.getAccountId()
    params["busType"] = "2"

    OkGo.post(ApiUrls.MY_TRACKS_LIST)
        .tag(this)
        .upJson(ParamUtil.toJsonStringMap(params))
        .execute(object : JsonCallback<LzyResponse<List<AttentionProjectBean>>>() {
          override fun onSuccess(
              t: LzyResponse<List<AttentionProjectBean>>,
              call: Call?,
              response: Response?
          ) {
            val data = mutableListOf<ReCommendBean>()
            // Integer division rounds down, giving ceil(total / 10): total 25 gives 24/10+1 = 3,
            // and total 10 gives 1. With total 0, Kotlin evaluates -1/10 as 0, which still gives
            // 1.
            val totalPageCount = (t.total - 1) / 10 + 1

            // isSuccess holds the result of let, which is null only when t.data is null. An empty
            // list is not null, so it still goes through the paging branches below.
            val isSuccess = t.data?.let {
              // Entries without information are skipped, so a page can add fewer than 10 rows.
              it.forEach { item ->
                if (item.information != null) {
                  data.add(item.information)
                }
              }

              // Page 1 replaces all adapter data. If it is also the last page, loading more is
              // ended at once. Only this branch stops the pull-to-refresh animation.
              if (pageNum == 1) {
                informationAdapter.setNewData(InformationTracker.toMultipleItems(data, "我的足迹-资讯"))
                if (pageNum >= totalPageCount) {
                  informationAdapter.loadMoreEnd(false)
                } else {
                  informationAdapter.setEnableLoadMore(true)
                }

                view!!.findViewById<SmartRefreshLayout>(R.id.my_track_information_srl)
                    .finishRefresh(500)
              } else if (pageNum > totalPageCount) {
                informationAdapter.loadMoreEnd(false)
              } else {
                informationAdapter.loadMoreComplete()
                informationAdapter.addData(InformationTracker.toMultipleItems(data, "我的足迹-资讯"))
              }
            }

            // A missing data list switches to the recommendation fallback in loadInitList.
            if (isSuccess == null) {
              //这里是数据为空的情况
              loadInitList()
            }
          }

          override fun onError(call: Call?, response: Response?, e: Exception?) {
            super.onError(call, response, e)

            // Undoing the increment from onLoadMore means the next load-more asks for the same
            // page again. A failure on page 1 leaves pageNum at 1.
            if (pageNum > 1) {
              pageNum--
              informationAdapter.loadMoreFail()
            }
            // The safe call skips the refresh update if the view is already gone.
            view?.findViewById<SmartRefreshLayout>(R.id.my_track_information_srl)?.finishRefresh(500)
          }
        })
  }

  companion object {

    fun newInstance(): MyTracksInformationFragment {
      return MyTracksInformationFragment()
    }
  }

  /**
   * Created on first access, and context!! requires the fragment to be attached at that point.
   * initViews is the first place that touches it.
   */
  private val informationAdapter by lazy {
    InformationBaseAdapter(context!!, null)
  }

  private fun initViews() {
    val srl: SmartRefreshLayout = view!!.findViewById(R.id.my_track_information_srl)
    srl.setRefreshHeader(SmartRefreshHeader(srl.context))
    // The refresh layout's own load-more is turned off. Paging comes from the adapter's load-more
    // listener bound to the RecyclerView, and this layout only handles pull-to-refresh.
    srl.setEnableLoadMore(false)
    srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

      override fun onLoadMore(refreshLayout: RefreshLayout) {}

      override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        loadTrackList()
      }
    })

    val rv: RecyclerView = view!!.findViewById(R.id.my_track_information_rv)
    rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
    rv.adapter = informationAdapter
    informationAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView())
    informationAdapter.setOnItemClickListener { adapter, view, position ->
      onItemClick(adapter, view, position)
    }
    informationAdapter.setOnLoadMoreListener({
      onLoadMore()
    }, view?.findViewById(R.id.my_track_information_rv))
  }

  /**
   * The view type decides the target. Image-text and three-image rows open the web detail, whose
   * URL is INFORMATION_DETAIL plus uniqueCode. Big-image rows branch on contentType: 1 opens the
   * web detail and 2 opens the video screen, while any other value does nothing. Rows of other
   * view types, such as the empty notice and the header, match no branch and do nothing on click.
   */
  private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    val item = adapter.data[position] as InformationMultipleItem
    when (adapter.getItemViewType(position)) {
      InformationMultipleItem.INFORMATION_IMAGE_TEXT -> {
        InformationTracker.trackInformationClick("我的足迹-资讯","图文", item.reCommendBean.title, "资讯列表")
        InformationTracker.trackInformationDetailBrowse("我的足迹-资讯","图文", item.reCommendBean.title,
            item.reCommendBean.creatorName, item.reCommendBean.author)
        ConsultHelper.openAdvice(activity, ApiUrls.INFORMATION_DETAIL + item.reCommendBean.uniqueCode, item.reCommendBean.id)
      }
      InformationMultipleItem.INFORMATION_BIG_IMAGE -> {
        if (item.reCommendBean.contentType == 1) {
          InformationTracker.trackInformationClick("我的足迹-资讯","图文", item.reCommendBean.title, "资讯列表")
          InformationTracker.trackInformationDetailBrowse("我的足迹-资讯","图文", item.reCommendBean.title,
              item.reCommendBean.creatorName, item.reCommendBean.author)
          ConsultHelper.openAdvice(
              activity, ApiUrls.INFORMATION_DETAIL + item.reCommendBean.uniqueCode, item.reCommendBean.id)
        } else if (item.reCommendBean.contentType == 2) {
          InformationTracker.trackInformationDetailBrowse("我的足迹-资讯","视频", item.reCommendBean.title,
              item.reCommendBean.creatorName, item.reCommendBean.author)
          InformationTracker.trackInformationClick("我的足迹-资讯","视频", item.reCommendBean.title, "资讯列表")
          InformationVoiceDetailActivity.start(activity, item.reCommendBean)
        }
      }
      InformationMultipleItem.INFORMATION_THREE_IMAGE -> {
        InformationTracker.trackInformationClick("我的足迹-资讯","图文", item.reCommendBean.title, "资讯列表")
        InformationTracker.trackInformationDetailBrowse("我的足迹-资讯","图文", item.reCommendBean.title,
            item.reCommendBean.creatorName, item.reCommendBean.author)
        ConsultHelper.openAdvice(activity, ApiUrls.INFORMATION_DETAIL + item.reCommendBean.uniqueCode, item.reCommendBean.id)
      }
    }
  }

  /**
   * pageNum is raised before the request is sent, and onError lowers it again if that page fails.
   */
  private fun onLoadMore() {
    pageNum++
    loadTrackList()
  }

  /**
   * Builds the fallback list in a fixed order: the empty notice, the "guess you like" header, then
   * recommendList followed by list, both tagged as recommendations. Load-more is then ended, so
   * paging stops on this content. pageNum is not changed here.
   */
  private fun loadInitList() {
    HttpHelper.getInformationInitList("RecommendFragment",
        object : JsonCallback<LzyResponse<InformationMergeBean>>() {
          override fun onSuccess(response: LzyResponse<InformationMergeBean>?, call: Call?,
              response1: Response?) {
            val result = response?.data
            result?.let {
              val adapterList = mutableListOf<InformationMultipleItem>()
              adapterList.add(InformationMultipleItem(InformationMultipleItem.INFORMATION_LIST_EMPTY, "暂无数据，您还没有浏览过资讯哦~"))
              adapterList.add(InformationMultipleItem(InformationMultipleItem.INFORMATION_GUESS_LIKE, "猜你喜欢"))
              adapterList.addAll(InformationTracker.toMultipleItems(it.recommendList, "推荐"))
              adapterList.addAll(InformationTracker.toMultipleItems(it.list, "推荐"))
              informationAdapter.setNewData(adapterList)
              informationAdapter.loadMoreEnd(false)
              view!!.findViewById<SmartRefreshLayout>(R.id.my_track_information_srl).finishRefresh(500)
            }
          }

          override fun onError(call: Call?, response: Response?, e: Exception?) {
            super.onError(call, response, e)

            // A failed fallback request shows the exception message in a toast and stops the
            // refresh animation.
            ToastUtils.show(e?.message)
            view!!.findViewById<SmartRefreshLayout>(R.id.my_track_information_srl).finishRefresh(500)
          }
        })
  }
}
