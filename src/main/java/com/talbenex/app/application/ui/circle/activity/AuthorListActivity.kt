/*
 * Shows a vertical list of creators fetched in a single request and lets the user open a creator
 * or flip a follow button. initContentView wires the refresh header, the adapter and its click and
 * load-more listeners, then makes the first request. Pull-to-refresh and the adapter's load-more
 * hook both call initList again. Each successful answer replaces the whole adapter data and closes
 * loading. The follow button keeps its state only in its own label and colours, and each change
 * sends an analytics event.
 */
package com.talbenex.app.application.ui.circle.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.coorchice.library.SuperTextView
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.CreatorInfo
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.ui.analytics.InformationTracker
import com.talbenex.app.application.ui.circle.adapter.FollowFragmentAdapter
import com.talbenex.app.application.ui.homepage.SmartRefreshHeader
import com.talbenex.app.application.ui.login_register.LoginActivity
import com.talbenex.app.application.util.view.EmptyViewFactory
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_author_list.*
import okhttp3.Call
import okhttp3.Response

class AuthorListActivity : BaseActivity() {
    override fun initBeforeView(savedInstanceState: Bundle?) {

    }

    override fun isShowToolbar(): Boolean = true

    override fun getTitleText(): String = "创作者"

    override fun getRightToolbarView(): View? = null

    override fun getLayoutId(): Int = R.layout.activity_author_list

    override fun initContentView(savedInstanceState: Bundle?) {
        author_list_sml.setRefreshHeader(SmartRefreshHeader(author_list_sml.context))
        // Load-more on the refresh layout is switched off, so paging can only come through the
        // adapter's own load-more listener set further down.
        author_list_sml.setEnableLoadMore(false)
        author_list_sml.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageNum = 1
                initList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

        })
        author_list_rv.layoutManager = LinearLayoutManager(
                author_list_rv.context, LinearLayoutManager.VERTICAL,
                false)
        author_list_rv.adapter = mFollowFragmentAdapter
        mFollowFragmentAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView())
        // The position indexes the adapter's current data, which setNewData replaces on each
        // answer, so a tap reads the row shown at that moment.
        mFollowFragmentAdapter.setOnItemClickListener { _, _, i ->
            InformationTracker.trackCreatorDetailBrowse("8创作者列表",
                    creator = mFollowFragmentAdapter.data[i].creatorName)
            AuthorDetailsActivity.start(activity, mFollowFragmentAdapter.data[i].id)
        }
        mFollowFragmentAdapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.author_follow_stv) {
                // Without a token the user is sent to login and the button keeps its current look.
                if (!AppPreferences.hasToken()) {
                    LoginActivity.start(this, null)
                    return@setOnItemChildClickListener
                }
                val creatorInfo = adapter.data[i] as CreatorInfo
                val superTextView = view as SuperTextView
                // The branch is chosen by the button's label, not by a field of CreatorInfo. "+关注"
                // switches to the grey followed look, and any other text switches back to the red
                // follow look.
                if (superTextView.text == "+关注") {
                    InformationTracker.followCreator("FollowFragment",creatorInfo.id,"5创作者列表",creatorInfo.creatorName)
                    superTextView.setSolid(Color.parseColor("#FFF7F7F7"))
                    superTextView.setTextColor(Color.parseColor("#FF999999"))
                    superTextView.text = "已关注"
                } else {
                    InformationTracker.unfollowCreator("FollowFragment",creatorInfo.id,"5创作者列表",creatorInfo.creatorName)
                    superTextView.setSolid(Color.parseColor("#0FF42828"))
                    superTextView.setTextColor(Color.parseColor("#F42828"))
                    superTextView.text = "+关注"
                }
            }
        }

        mFollowFragmentAdapter.setOnLoadMoreListener({
            initList()
        }, author_list_rv)
        initList()
    }

    /**
     * Set back to 1 on refresh, but initList does not pass it to the request.
     */
    private var mPageNum = 1
    /**
     * Lazy, so one adapter is created on first use in initContentView and then shared by the
     * listeners and the request callbacks.
     */
    private val mFollowFragmentAdapter: FollowFragmentAdapter by lazy { FollowFragmentAdapter() }
    private fun initList() {
        HttpHelper.getCreatorInfoList(activityName,
                object : JsonCallback<LzyResponse<List<CreatorInfo>>>() {
                    // On failure only the refresh spinner is closed, after 500 ms, and the list
                    // keeps the rows it already had.
                    override fun onError(call: Call?, response: Response?, e: Exception?) {
                        super.onError(call, response, e)
                        author_list_sml.finishRefresh(500)
                    }

                    override fun onSuccess(response: LzyResponse<List<CreatorInfo>>?,
                                    call: Call?,
                                    response1: Response?) {
                        // The refresh ends with every answer. A missing body returns before the
                        // list is touched, so the existing rows stay.
                        author_list_sml.finishRefresh(500)
                        val data = response?.data ?: return
                        mFollowFragmentAdapter.setNewData(data)

                        // Every successful answer tells the adapter that no further page follows,
                        // so the list behaves as a single page.
                        mFollowFragmentAdapter.loadMoreEnd(false)
                    }

                })
    }

    override fun initListeners() {
    }

    override fun initDataAfterView(savedInstanceState: Bundle?) {
    }

    companion object Launcher {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start work from a context that is not an activity, such
         * as the application context.
         */
        fun launch(context: Context) = Intent().run {
            setClass(context, AuthorListActivity::class.java)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
    }
}
