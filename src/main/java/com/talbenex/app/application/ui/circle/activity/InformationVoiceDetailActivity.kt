/*
 * Plays a vertical list of videos that snaps one page at a time. The first page is the opened
 * video, taken from the passed bean or loaded by ID, and more videos are added page by page.
 * Scroll idle, a loaded detail and resume all call playCurrent. playCurrent starts the player of
 * the fully visible item once per position, and onPause releases every player and resets that
 * position. Like, collect, share, brand and creator taps act on the tapped item through
 * child-click IDs. onDestroy reports the time spent and the number of distinct videos reached.
 */
package com.talbenex.app.application.ui.circle.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.lzy.okgo.OkGo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.ReCommendBean
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.constant.ApiUrls
import com.talbenex.app.application.helper.ShareHelper
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.http.PageData
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.ui.analytics.InformationTracker
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity
import com.talbenex.app.application.ui.circle.adapter.InformationVoiceDetailAdapter
import com.talbenex.app.application.util.ParamUtil
import com.talbenex.app.application.util.view.ToastUtils
import okhttp3.Call
import okhttp3.Response

/**
 * 资讯视频详情：竖向整页滑动的视频列表。第一条是打开的视频，往下滑继续加载其他视频（contentType "2"）。
 * 点赞、收藏、分享、品牌、作者都在每一页上操作。
 */
class InformationVoiceDetailActivity : BaseActivity() {

    private val mAdapter by lazy { InformationVoiceDetailAdapter() }
    private lateinit var mRecyclerView: RecyclerView
    private var mBean: ReCommendBean? = null
    private var mNewsId: String? = null
    /**
     * The last page that loaded successfully. The load-more listener always asks for the page
     * after it.
     */
    private var mPageNum = 1
    /**
     * -1 means nothing is playing, which lets playCurrent start whatever item is visible.
     */
    private var mCurrentPosition = -1
    /** 看过的视频条数和进入时间，退出时上报浏览时长 */
    private val mWatched = HashSet<String>()
    /**
     * Set in initBeforeView, so the reported time includes loading.
     */
    private var mStartTime = 0L

    override fun initBeforeView(savedInstanceState: Bundle?) {
        // as? yields null for a missing extra or one of another type instead of throwing.
        mBean = intent.getSerializableExtra(EXTRA_BEAN) as? ReCommendBean
        // An explicit newsId wins over the bean's own ID.
        mNewsId = intent.getStringExtra(EXTRA_NEWS_ID) ?: mBean?.id
        if (mBean == null && mNewsId.isNullOrEmpty()) {
            ToastUtils.showToast(R.string.error_data)
            finish()
        }
        mStartTime = System.currentTimeMillis()
    }

    override fun isShowToolbar(): Boolean = false

    override fun getTitleText(): String = ""

    override fun getRightToolbarView(): View? = null

    override fun getLayoutId(): Int = R.layout.fragment_recommend_layout

    override fun initContentView(savedInstanceState: Bundle?) {
        // 只用列表，下拉刷新关掉
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.frl_srl)
        // Refresh and load-more on the refresh layout are off because the adapter's own load-more
        // feeds the list.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        mRecyclerView = findViewById(R.id.frl_rv)
        mRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The snap helper stops each fling on one item, so the first completely visible item is
        // the current page.
        PagerSnapHelper().attachToRecyclerView(mRecyclerView)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Waiting for idle starts the player only after the snap has settled.
                    playCurrent()
                }
            }
        })
        // mPageNum moves only when a page loads, so after a failure this asks for the same page
        // again.
        mAdapter.setOnLoadMoreListener({ loadMore(mPageNum + 1) }, mRecyclerView)
    }

    override fun initListeners() {
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val bean = mAdapter.getItem(position) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.iivp_back_img -> finish()
                R.id.iivp_share_img, R.id.iivp_wechat_text -> {
                    InformationTracker.trackInformationDetailClick("分享", "视频", bean.title ?: "")
                    share(bean)
                }
                R.id.iivp_good_text -> like(bean, position, view)
                R.id.iivp_collection_text -> collect(bean, position, view)
                R.id.about_brand_ll -> {
                    InformationTracker.trackInformationDetailBrandClick(
                        bean.title ?: "", null, "视频", bean.brandName, bean.brandId ?: ""
                    )
                    NewBrandDetailsActivity.start(this, bean.brandId, "资讯视频详情")
                }
                R.id.iv_avatar, R.id.iivp_csl2 -> {
                    // The avatar and the creator block open the creator page only when creatorInfo
                    // has a non-empty ID.
                    val creatorId = bean.creatorInfo?.id
                    if (!creatorId.isNullOrEmpty()) {
                        InformationTracker.trackCreatorDetailBrowse("资讯视频详情", "视频", bean.title, bean.creatorName)
                        AuthorDetailsActivity.start(this, creatorId)
                    }
                }
            }
        }
    }

    override fun initDataAfterView(savedInstanceState: Bundle?) {
        // A bean from a list is shown at once, before the detail request returns.
        mBean?.let { mAdapter.setNewData(mutableListOf(it)) }
        loadDetail()
    }

    /** 详情接口补全作者、点赞、收藏状态；只带 newsId 进来时也靠它显示第一条 */
    private fun loadDetail() {
        val id = mNewsId ?: return
        HttpHelper.getInformationDetail(activityName, id, object : JsonCallback<LzyResponse<ReCommendBean>>() {
            override fun onSuccess(response: LzyResponse<ReCommendBean>?, call: Call?, response1: Response?) {
                val detail = response?.data ?: return
                // Empty when the screen was opened with an ID alone, so the detail becomes the
                // first item.
                if (mAdapter.data.isEmpty()) {
                    mAdapter.setNewData(mutableListOf(detail))
                } else {
                    mAdapter.data[0] = detail
                    // The adapter counts header views, so the data index 0 is offset by the header
                    // count.
                    mAdapter.notifyItemChanged(mAdapter.headerLayoutCount)
                }
                InformationTracker.addReading(activityName, id)
                // Posting waits for layout, so playCurrent can find the new item's view.
                mRecyclerView.post { playCurrent() }
                // Other videos are requested only after the first item is settled, so its ID is
                // among those excluded.
                loadMore(1)
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                // 详情失败时仍然用列表传进来的数据继续
                if (mAdapter.data.isNotEmpty()) {
                    mRecyclerView.post { playCurrent() }
                    loadMore(1)
                }
            }
        })
    }

    /** 后续视频：排除已在列表里的 id，每页 20 条 */
    private fun loadMore(page: Int) {
        val shownIds = ArrayList<String>()
        // IDs already in the list are sent to the server and also used to filter the reply, so a
        // repeated video is dropped either way.
        mAdapter.data.forEach { bean -> bean.id?.let { shownIds.add(it) } }
        HttpHelper.getInformationBaseList(activityName, shownIds, page, "2", null, null,
            object : JsonCallback<LzyResponse<PageData<List<ReCommendBean>>>>() {
                override fun onSuccess(response: LzyResponse<PageData<List<ReCommendBean>>>?, call: Call?, response1: Response?) {
                    val pageData = response?.data ?: return
                    // The page counts as loaded even when filtering leaves nothing from it.
                    mPageNum = page
                    val list = pageData.list?.filter { it.id !in shownIds }.orEmpty()
                    // A page whose every ID is already shown ends load-more, so no further pages
                    // are asked for.
                    if (list.isEmpty()) {
                        mAdapter.loadMoreEnd(true)
                    } else {
                        mAdapter.addData(list)
                        mAdapter.loadMoreComplete()
                    }
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    // mPageNum is not advanced, so a retry asks for the same page.
                    mAdapter.loadMoreFail()
                }
            })
    }

    private fun playCurrent() {
        val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
        // While two pages share the screen, no item is completely visible and the result is -1, so
        // nothing changes.
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        // Repeated idle events on the same page do not restart its video.
        if (position < 0 || position == mCurrentPosition || position >= mAdapter.data.size) {
            return
        }
        mCurrentPosition = position
        // The ID is counted as watched before the view lookup, so a page counts even if its player
        // is not found.
        mAdapter.data[position].id?.let { mWatched.add(it) }
        val itemView = layoutManager.findViewByPosition(position) ?: return
        val player = itemView.findViewById<JzvdStd>(R.id.iivp_jcplayer) ?: return
        player.startVideo()
    }

    private fun like(bean: ReCommendBean, position: Int, view: View) {
        if (!AppPreferences.hasToken()) {
            gotoLogin("资讯视频详情-点赞")
            return
        }
        val liked = bean.likes == 1
        InformationTracker.trackInformationDetailClick(if (liked) "取消点赞" else "点赞", "视频", bean.title ?: "")
        // Unlike the creator page, the state changes only after the server accepts the request.
        postAction(if (liked) ApiUrls.CANCEL_LIKE_INFORMATION else ApiUrls.LIKE_INFORMATION, bean.id) {
            bean.likes = if (liked) 0 else 1
            // maxOf stops the count going below zero, so unliking with likeNum 0 stays at 0.
            bean.likeNum = if (liked) maxOf(0, bean.likeNum - 1) else bean.likeNum + 1
            if (!liked) InformationTracker.playScaleAnimation(view)
            // The click position is a data index, so the header count is added for the adapter
            // notification.
            mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
        }
    }

    private fun collect(bean: ReCommendBean, position: Int, view: View) {
        if (!AppPreferences.hasToken()) {
            gotoLogin("资讯视频详情-收藏")
            return
        }
        val collected = bean.collStatus == 1
        InformationTracker.trackInformationDetailClick(if (collected) "取消收藏" else "收藏", "视频", bean.title ?: "")
        postAction(if (collected) ApiUrls.CANCEL_COLLECT_INFORMATION else ApiUrls.COLLECT_INFORMATION, bean.id) {
            bean.collStatus = if (collected) 0 else 1
            // Same rule as likes: for example, collTotal 3 becomes 4 on collect and 2 on cancel.
            bean.collTotal = if (collected) maxOf(0, bean.collTotal - 1) else bean.collTotal + 1
            if (!collected) InformationTracker.playScaleAnimation(view)
            mAdapter.notifyItemChanged(position + mAdapter.headerLayoutCount)
        }
    }

    /** 点赞/收藏四个接口的请求体一样：{busId, userId} */
    private fun postAction(url: String, busId: String?, onSuccess: () -> Unit) {
        val params = ParamUtil.newStringMap()
        params["busId"] = busId
        params["userId"] = AppPreferences.getAccountId()
        // The activityName tag lets onDestroy's cancelTag drop this request if it is still
        // pending.
        OkGo.post(url).tag(activityName).upJson(ParamUtil.toJsonStringMap(params))
            .execute(object : JsonCallback<LzyResponse<Any>>() {
                override fun onSuccess(response: LzyResponse<Any>?, call: Call?, response1: Response?) {
                    // The caller's state change runs only on success, and a failure shows the
                    // error message instead.
                    onSuccess()
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    ToastUtils.showToast(e?.message)
                }
            })
    }

    private fun share(bean: ReCommendBean) {
        val id = bean.id ?: return
        HttpHelper.getVideoShareUrl(activityName, id, object : JsonCallback<LzyResponse<String>>() {
            override fun onSuccess(response: LzyResponse<String>?, call: Call?, response1: Response?) {
                // The share link comes from the server, and the title gets the "视频|" prefix.
                ShareHelper.getInstance().shareBoardWithImage(
                    this@InformationVoiceDetailActivity, response?.data, "视频|" + bean.title, bean.coverUrl1, null
                )
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                ToastUtils.showToast(e?.message)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Releasing every player stops playback while the screen is hidden.
        Jzvd.releaseAllVideos()
        // 暂停后回来重新播放当前页
        mCurrentPosition = -1
    }

    override fun onResume() {
        super.onResume()
        if (::mRecyclerView.isInitialized && mAdapter.data.isNotEmpty()) {
            // Posted so the list is laid out before playCurrent looks for the visible item.
            // mCurrentPosition is -1 after onPause, so the current page restarts.
            mRecyclerView.post { playCurrent() }
        }
    }

    override fun onDestroy() {
        // Time is reported under the first item's title. With an empty list nothing is reported.
        val title = mAdapter.data.firstOrNull()?.title
        if (title != null) {
            InformationTracker.trackInformationDetailBrowseTime(
                (System.currentTimeMillis() - mStartTime) / 1000, mWatched.size, "视频", title
            )
        }
        OkGo.getInstance().cancelTag(activityName)
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_BEAN = "reCommendBean"
        private const val EXTRA_NEWS_ID = "newsId"

        /**
         * bean 来自列表时直接显示，再用 id 拉详情；只有 newsId（推送、H5）时靠详情接口显示。
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, bean: ReCommendBean?, newsId: String? = null) {
            val intent = Intent(context, InformationVoiceDetailActivity::class.java)
            // Both extras are set. The ID falls back to the bean's ID, so initBeforeView has an ID
            // whenever the bean carries one. @JvmOverloads gives Java callers a two-argument
            // start.
            intent.putExtra(EXTRA_BEAN, bean)
            intent.putExtra(EXTRA_NEWS_ID, newsId ?: bean?.id)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
