/*
 * Shows the signed-in user's followed creators, or an empty state with recommended creators when
 * there are none. `loadData` wires the pull-to-refresh layout, the two lists and their click
 * handlers, then calls `loadFocusCreators`. A non-empty result fills the followed list and hides
 * the recommendation section. A null or empty result goes to `showEmptyState`, which reveals that
 * section and fetches the recommended creators. The two lazily built adapters are shared between
 * setup and these network callbacks. Every step looks views up through `requireView`, so each one
 * needs the fragment's view to exist when it runs.
 */
package com.talbenex.app.application.ui.person.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.coorchice.library.SuperTextView
import com.talbenex.app.application.R
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.bean.CreatorInfo
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.ui.analytics.InformationTracker
import com.talbenex.app.application.ui.circle.activity.AuthorDetailsActivity
import com.talbenex.app.application.ui.circle.activity.AuthorListActivity
import com.talbenex.app.application.ui.circle.adapter.FollowFragmentAdapter
import com.talbenex.app.application.ui.homepage.SmartRefreshHeader
import com.talbenex.app.application.ui.login_register.LoginActivity
import com.talbenex.app.application.util.LazyLoadFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import okhttp3.Call
import okhttp3.Response

class MyAttentionAuthorListFragment : LazyLoadFragment() {
    // ===================== 内部适配器属性 =====================
    private val mFollowFragmentAdapter: FollowFragmentAdapter by lazy {
        FollowFragmentAdapter("我的关注")
    }
    /**
     * Adapter for the recommended creators in `mal_rv2`; it is filled only by `showEmptyState`'s
     * request.
     */
    private val mAllFollowFragmentAdapter: FollowFragmentAdapter by lazy { FollowFragmentAdapter() }

    // ===================== 必需配置项实现 =====================
    /** 布局文件ID */
    override fun getLayoutId(): Int {
        return R.layout.myattention_author_list
    }

    /** 初始化视图（空实现，逻辑全部放在 loadData 中） */
    override fun initView(savedInstanceState: Bundle?) {
        // 此处无额外视图初始化，保持空实现
    }

    /** 延迟加载数据入口 */
    override fun loadData() {
        // Reuses the shared status tip views for this screen's empty message, hiding the coloured
        // tip line.
        requireView().findViewById<TextView>(R.id.tv_status_tips_color)
            .visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_status_tips)
            .text = "您还没有关注更多的创作者呢～"
        // 设置刷新框架
        val mSrl = requireView().findViewById<SmartRefreshLayout>(R.id.mal_srl)
        mSrl.setRefreshHeader(SmartRefreshHeader(mSrl.context))
        // Only pull-to-refresh is active, so the empty `onLoadMore` below is never reached by the
        // user.
        mSrl.setEnableLoadMore(false)
        mSrl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh reruns the whole flow: when the followed list is empty, it also
                // re-requests recommendations through `showEmptyState`.
                loadFocusCreators()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {}
        })
        // 我的关注
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val mRv = requireView().findViewById<RecyclerView>(R.id.mal_rv)
        mRv.setLayoutManager(layoutManager)
        mRv.setAdapter(mFollowFragmentAdapter);
        mFollowFragmentAdapter.setOnItemClickListener { adapter, view, position ->
            val creator = adapter.data[position] as CreatorInfo
            // The tracked name is read from `mFollowFragmentAdapter` at the same position as the
            // clicked item.
            InformationTracker.events.trackCreatorDetailBrowse(
                "5我的关注-关注作者",
                creator = mFollowFragmentAdapter.data[position].creatorName
            )
            AuthorDetailsActivity.start(activity, creator.id)

        }
        mFollowFragmentAdapter.setEnableLoadMore(true)
        // 为你推荐
        val mRv2 = requireView().findViewById<RecyclerView>(R.id.mal_rv2)
        mRv2.layoutManager =
            LinearLayoutManager(mRv2.context, LinearLayoutManager.VERTICAL, false)
        mRv2.adapter = mAllFollowFragmentAdapter
        mAllFollowFragmentAdapter.setOnItemClickListener { adapter, view, position ->
            val creator = adapter.data[position] as CreatorInfo
            InformationTracker.events.trackCreatorDetailBrowse(
                "7我的关注-为您推荐",
                creator = creator.creatorName
            )
            AuthorDetailsActivity.start(activity, creator.id)

        }
        // Only taps on the follow button inside a recommended row are handled; other child views
        // are ignored.
        mAllFollowFragmentAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.author_follow_stv) {
                // Without a token the user is sent to login, and the button keeps its current
                // look.
                if (!AppPreferences.hasToken()) {
                    LoginActivity.start(activity, null)
                    return@setOnItemChildClickListener
                }
                val item = adapter.data[position] as CreatorInfo
                val stv = view as SuperTextView
                // Follow state is read only from the button's label. Setting it to "已关注" here
                // makes the next tap take the unfollow branch. Any label other than "+关注" is
                // treated as followed.
                if (stv.text == "+关注") {
                    InformationTracker.events.followCreator(
                        "FollowFragment", item.id, "7我的关注-为您推荐", item.creatorName
                    )
                    stv.setSolid(Color.parseColor("#FFF7F7F7"))
                    stv.setTextColor(Color.parseColor("#FF999999"))
                    stv.setText("已关注")
                } else {
                    InformationTracker.events.unfollowCreator(
                        "FollowFragment", item.id, "7我的关注-为您推荐", item.creatorName
                    )
                    stv.setSolid(Color.parseColor("#0FF42828"))
                    stv.setTextColor(Color.parseColor("#F42828"))
                    stv.setText("+关注")
                }
            }
        }
        // 跳转列表
        requireView().findViewById<SuperTextView>(R.id.mal_stv).setOnClickListener {
            InformationTracker.events.trackCreatorListBrowse("我的关注-关注更多")
            AuthorListActivity.launch(activity)
        }
        // 加载数据
        loadFocusCreators()
    }

    private fun loadFocusCreators() {
        HttpHelper.getFocusCreatorInfoList("FollowFragment",
            object : JsonCallback<LzyResponse<ArrayList<CreatorInfo?>?>?>() {
                override fun onSuccess(
                    res: LzyResponse<ArrayList<CreatorInfo?>?>?, call: Call?, response: Response?
                ) {
                    // Null or empty data leads to the empty state. A non-empty list takes this
                    // branch, hides the recommendations and shows mal_rv.
                    if (res?.data != null && !res.data.isNullOrEmpty()) {
                        val focusCreatorList = res.data
                        requireView().findViewById<RecyclerView>(R.id.mal_rv)
                            .visibility = View.VISIBLE
                        mFollowFragmentAdapter.setNewData(focusCreatorList)
                        val malRv = requireView().findViewById<RecyclerView>(R.id.mal_rv)
                        val malText2 = requireView().findViewById<TextView>(R.id.mal_text2)
                        // 列表未显示全部条目时显示更多，否则不显示
                        malRv.post {
                            // No rows laid out yet means there is nothing to hint at, so the hint
                            // is hidden.
                            if (malRv.childCount == 0) {
                                malText2.visibility = View.GONE
                            } else {
                                if (malRv.childCount < mFollowFragmentAdapter.itemCount) {
                                    malText2.visibility = View.VISIBLE
                                } else {
                                    malText2.visibility = View.GONE
                                }
                            }
                        }
                        // Ends the refresh indicator after a 500 ms delay; the empty path ends it
                        // instead in `showEmptyState`'s callback.
                        requireView().findViewById<SmartRefreshLayout>(R.id.mal_srl).finishRefresh(500)
                        // These four views and `mal_rv2` make up the recommendation and empty
                        // section, the mirror of what `showEmptyState` makes visible.
                        requireView().findViewById<View>(R.id.mal_view1)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.mal_view2)
                            .visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.mal_text1).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.mal_rv2)
                            .visibility = View.GONE
                        requireView().findViewById<View>(R.id.my_attention_empty_layout)
                            .visibility = View.GONE
                    } else {
                        showEmptyState()
                    }
                }

            })
    }

    /**
     * Flips every visibility set by the success branch of `loadFocusCreators`, then requests
     * recommendations. The refresh indicator stops only once that second request succeeds.
     */
    fun showEmptyState() {
        requireView().findViewById<RecyclerView>(R.id.mal_rv).visibility = View.GONE
        requireView().findViewById<View>(R.id.mal_view1).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.mal_view2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.mal_text1).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.mal_rv2).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.my_attention_empty_layout)
            .visibility = View.VISIBLE
        HttpHelper.getCreatorInfoList("MyAttentionAuthorListFragment",
            object : JsonCallback<LzyResponse<List<CreatorInfo?>?>?>() {
                override fun onSuccess(
                    res: LzyResponse<List<CreatorInfo?>?>?, call: Call?, response: Response?
                ) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.mal_srl)
                        .finishRefresh(500)
                    // Null data leaves the previous recommendation list in place rather than
                    // clearing it.
                    if (res?.data != null) {
                        val authorList = res.data
                        mAllFollowFragmentAdapter.setNewData(authorList)
                    }
                }

            })
    }

    companion object {
        /**
         * Takes no arguments; all data is fetched once the lazy loader calls `loadData`.
         */
        fun newInstance(): MyAttentionAuthorListFragment {
            return MyAttentionAuthorListFragment()
        }
    }
}
