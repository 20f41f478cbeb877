/*
 * Shows a follow feed for the signed-in user: a horizontal strip of followed creators, a paged
 * list of their posts, or an empty state with recommended creators when there is nothing to show.
 * Every reload goes through loadFocusCreators. It shows the empty state when there is no token or
 * the followed list comes back empty; otherwise it fills the strip and then calls
 * loadInformationList for the page in pageNum. The adapter's load-more raises pageNum and fetches
 * the next page. Each request uses the tag "FollowFragment", which onDestroyView cancels together
 * with the EventBus registration made in initView.
 */
package com.talbenex.app.application.ui.circle.fragment.childfragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.coorchice.library.SuperTextView
import com.talbenex.app.application.R
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.bean.CreatorInfo
import com.talbenex.app.application.bean.InformationMultipleItem
import com.talbenex.app.application.bean.ReCommendBean
import com.talbenex.app.application.constant.ApiUrls
import com.talbenex.app.application.event.UserStatusEvent
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.http.PageData
import com.talbenex.app.application.ui.analytics.InformationTracker
import com.talbenex.app.application.ui.circle.activity.AuthorDetailsActivity
import com.talbenex.app.application.ui.circle.activity.AuthorListActivity
import com.talbenex.app.application.ui.circle.activity.InformationVoiceDetailActivity
import com.talbenex.app.application.ui.circle.adapter.FollowFragmentAdapter
import com.talbenex.app.application.ui.circle.adapter.InformationBaseAdapter
import com.talbenex.app.application.ui.homepage.SmartRefreshHeader
import com.talbenex.app.application.ui.login_register.LoginActivity
import com.talbenex.app.application.ui.person.activity.MyAttentionActivity
import com.talbenex.app.application.util.ConsultHelper
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.LazyLoadFragment
import com.talbenex.app.application.util.LogUtils
import com.talbenex.app.application.util.image.GlideImageUtil
import com.talbenex.app.application.util.view.EmptyViewFactory
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SensorsDataFragmentTitle(title = "资讯列表-关注")
class FollowFragment : LazyLoadFragment(){
    /**
     * Lazy because requireActivity only works once the fragment is attached, so the adapter is
     * built on first use inside loadData.
     */
    private val informationAdapter by lazy { InformationBaseAdapter(requireActivity(), null) }
    private val followAdapter by lazy { FollowFragmentAdapter() }
    /**
     * Shared paging cursor: refresh and login-state events reset it to 1 before reloading, and the
     * load-more listener pre-increments it. After any request it holds the last page asked for.
     */
    var pageNum = 1;
    /**
     * Adapter for the horizontal strip of followed creators. loadFocusCreators always appends a
     * sentinel entry as the last item, and the click handler below relies on that position.
     */
    private val focusAdapter = object :BaseQuickAdapter<CreatorInfo,BaseViewHolder>(R.layout.fragment_already_follow_item,null){
        override fun convert(helper: BaseViewHolder, item: CreatorInfo?) {
            val layoutParams = helper.itemView.layoutParams
            // Sizes each cell so that four and a half cells fit across the screen. For example, on
            // a 1080-pixel-wide screen where 16dp is 48px, the width is (1080 - 48) / 4.5 = 229.3,
            // truncated to 229px.
            layoutParams.width =((mContext.resources.displayMetrics.widthPixels-DensityUtil.dp2px(16f))/4.5).toInt()
            helper.itemView.layoutParams = layoutParams
            helper.setText(R.id.follow_tv_classify,item?.creatorName)
            // The sentinel entry whose id is "全部关注" gets a fixed drawable instead of a loaded
            // avatar. A null item fails this test and falls through to Glide with a null URL.
            if(item?.id=="全部关注"){
                helper.getView<ImageView>(R.id.follow_iv_classify).setImageResource(R.drawable.information_all_follow_icon)
            }else{
                GlideImageUtil.loadRoundedCorners(mContext,item?.headPortrait,helper.getView(R.id.follow_iv_classify),R.drawable.bg_icon_default,DensityUtil.dp2px(55f))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_follow_layout;
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pairs with the unregister in onDestroyView, so each view lifetime holds exactly one
        // subscription.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserStatusEvent?) {
        // Only these three state codes trigger a full reload from page 1. A null event or any
        // other state is ignored.
        when (event?.state) {
            1000001,
            1000002,
            1000004 -> {
                pageNum = 1
                loadFocusCreators()
            }
            else -> {}
        }
    }

    /**
     * Called by LazyLoadFragment when the page should load. It wires the three lists and the
     * refresh layout, then makes the first loadFocusCreators call with pageNum still at its
     * initial 1.
     */
    override fun loadData() {
        //下拉刷新
        val fragmentFollowSrl = view!!.findViewById<SmartRefreshLayout>(R.id.fragment_follow_srl)
        fragmentFollowSrl.setRefreshHeader(SmartRefreshHeader(fragmentFollowSrl.context))
        // Paging is driven by informationAdapter's own load-more, not by the refresh layout, so
        // this layout only handles pull-to-refresh.
        fragmentFollowSrl.setEnableLoadMore(false)
        fragmentFollowSrl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                loadFocusCreators()
            }

            // Left empty because load-more is disabled on this layout and never fires.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })

        //空状态下关注他们列表
        view!!.findViewById<RecyclerView>(R.id.fragment_no_follow_rv).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = followAdapter
            followAdapter.setOnItemClickListener { adapter, view, position ->
                InformationTracker.trackCreatorDetailBrowse(
                    "1关注为空-关注他们",
                    null,
                    null,
                    followAdapter.data[position].creatorName
                )
                // Opens the recommended creator's detail page using that creator's id from the
                // empty-state list.
                AuthorDetailsActivity.start(requireActivity(),followAdapter.data[position].id)
            }
            followAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.author_follow_stv) {
                    // Following requires a token, so a signed-out user is sent to login and the
                    // button is left unchanged.
                    if (!AppPreferences.hasToken()){
                        LoginActivity.start(requireActivity(),null)
                        return@setOnItemChildClickListener
                    }
                    val bean = adapter.data[position] as CreatorInfo
                    val item = view as SuperTextView
                    // The button's current label decides the direction. "+关注" records a follow and
                    // restyles the button as followed; any other label records an unfollow and
                    // restores the original style. Only the label and colours change locally.
                    if (item.text == "+关注") {
                        InformationTracker.followCreator("FollowFragment",bean.id,"1关注为空-关注他们",bean.creatorName)
                        item.setSolid(Color.parseColor("#FFF7F7F7"))
                        item.setTextColor(Color.parseColor("#FF999999"))
                        item.setText("已关注")
                    } else {
                        InformationTracker.unfollowCreator("FollowFragment",bean.id,"1关注为空-关注他们",bean.creatorName)
                        item.setSolid(Color.parseColor("#0FF42828"))
                        item.setTextColor(Color.parseColor("#F42828"))
                        item.setText("+关注")
                    }
                }
            }
        }

        //关注创作者置顶集合
        view!!.findViewById<RecyclerView>(R.id.fragment_follow_rv).apply {
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            adapter = focusAdapter
            focusAdapter.setOnItemClickListener { adapter, view, position ->
                var creatorInfo = adapter.data[position] as CreatorInfo
                // The last position is always the sentinel appended in loadFocusCreators, so it
                // opens the user's own follow list instead of a creator page.
                if (position == adapter.data.size-1){
                    //我的关注
                    MyAttentionActivity.start(requireActivity(),1)
                }else{
                    InformationTracker.trackCreatorDetailBrowse("3关注-顶部头像",null,null,creatorInfo.creatorName)
                    AuthorDetailsActivity.start(requireActivity(),creatorInfo.id)
                }
            }
        }

        //有关注的信息列表
        view!!.findViewById<RecyclerView>(R.id.fragment_follow_information_rv).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = informationAdapter
            // Shown as a footer only once the post list has no more pages, and it opens the full
            // author list.
            view!!.findViewById<SuperTextView>(R.id.follow_more_author_stv).setOnClickListener { v ->
                InformationTracker.trackCreatorListBrowse("关注-关注更多")
                AuthorListActivity.launch(requireActivity())
            }
            informationAdapter.setLoadMoreView(EmptyViewFactory.createLoadMoreView())
            informationAdapter.setOnItemClickListener { adapter, view, position ->
                val data = adapter.data[position] as InformationMultipleItem

                // Dispatch follows the row's view type. Image-text and three-image rows always
                // open the web detail page, built from INFORMATION_DETAIL_URL plus the post's
                // uniqueCode.
                when (adapter.getItemViewType(position)) {
                    InformationMultipleItem.INFORMATION_IMAGE_TEXT ->{
                        InformationTracker.trackInformationClick("关注-列表","图文",data.reCommendBean.title,"资讯列表")
                        InformationTracker.trackInformationDetailBrowse("关注-列表","图文",data.reCommendBean.title,data.reCommendBean.creatorName,data.reCommendBean.author)
                        ConsultHelper.openAdvice(activity,ApiUrls.INFORMATION_DETAIL_URL+ data.reCommendBean.uniqueCode,data.reCommendBean.id)
                    }
                    InformationMultipleItem.INFORMATION_BIG_IMAGE -> {
                        // Big-image rows branch on contentType: 1 opens the web detail page and 2
                        // opens InformationVoiceDetailActivity with the whole bean. A null or any
                        // other contentType makes the click do nothing.
                        if(data.reCommendBean.contentType!=null&&data.reCommendBean.contentType==1){
                            //图文
                            InformationTracker.trackInformationClick("关注-列表","图文",data.reCommendBean.title,"资讯列表")
                            InformationTracker.trackInformationDetailBrowse("关注-列表","图文",data.reCommendBean.title,data.reCommendBean.creatorName,data.reCommendBean.author)
                            ConsultHelper.openAdvice(activity,ApiUrls.INFORMATION_DETAIL_URL+ data.reCommendBean.uniqueCode,data.reCommendBean.id)
                        }else if(data.reCommendBean.contentType!=null&&data.reCommendBean.contentType==2){
                            //视频
                            InformationTracker.trackInformationDetailBrowse("关注-列表","视频",data.reCommendBean.title,data.reCommendBean.creatorName,data.reCommendBean.author)
                            InformationTracker.trackInformationClick("关注-列表","视频",data.reCommendBean.title,"资讯列表")
                            InformationVoiceDetailActivity.start(requireActivity(),data.reCommendBean)
                        }
                    }
                    InformationMultipleItem.INFORMATION_THREE_IMAGE ->{
                        InformationTracker.trackInformationClick("关注-列表","图文",data.reCommendBean.title,"资讯列表")
                        InformationTracker.trackInformationDetailBrowse("关注-列表","图文",data.reCommendBean.title,data.reCommendBean.creatorName,data.reCommendBean.author)
                        ConsultHelper.openAdvice(activity,ApiUrls.INFORMATION_DETAIL_URL+ data.reCommendBean.uniqueCode,data.reCommendBean.id)
                    }
                }
            }
            // The pre-increment makes pageNum the page being requested, so a later refresh
            // resetting it to 1 starts paging over cleanly.
            informationAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadInformationList(++pageNum) }, view?.findViewById<RecyclerView>(R.id.fragment_follow_information_rv))
        }


        loadFocusCreators()
    }


    /**
     * Fetches one page of posts from followed creators. Page 1 replaces the list and ends the
     * pull-to-refresh; later pages are appended. In both cases, reaching the last page ends
     * load-more and shows the "more authors" footer, while any earlier page hides that footer.
     */
    fun loadInformationList(page: Int) {
        HttpHelper.getFocusInformationList(
            "FollowFragment",
            page,
            object : JsonCallback<LzyResponse<PageData<MutableList<ReCommendBean>>>>() {
                override fun onSuccess(
                    response: LzyResponse<PageData<MutableList<ReCommendBean>>>?,
                    call: Call?,
                    cacheResponse: Response?
                ) {
                    // A null response or null data returns without touching any view, so neither
                    // the refresh indicator nor load-more state is updated on that path.
                    response ?: return
                    val pageData = response.data ?: return
                    // Page count assumes 20 posts per page and rounds up: total 45 gives 44 / 20 +
                    // 1 = 3, and total 40 gives 39 / 20 + 1 = 2. Total 0 gives -1 / 20 + 1 = 1,
                    // because Kotlin integer division truncates toward zero.
                    val pageCount = (pageData.total - 1) / 20 + 1
                    if (page == 1) {
                        informationAdapter.setNewData(
                            InformationTracker.toMultipleItems(
                                pageData.list,
                                "创作者详情"
                            )
                        )
                        // Uses >= here, so a first page that is also the last ends load-more
                        // immediately and shows the footer views straight away.
                        if (page >= pageCount) {
                            informationAdapter.loadMoreEnd(true)
                            view!!.findViewById<View>(R.id.view5).visibility = View.VISIBLE
                            view!!.findViewById<SuperTextView>(R.id.follow_more_author_stv).visibility =
                                View.VISIBLE
                            view!!.findViewById<View>(R.id.view6).visibility = View.VISIBLE

                        } else {
                            view!!.findViewById<View>(R.id.view5).visibility = View.GONE
                            view!!.findViewById<SuperTextView>(R.id.follow_more_author_stv).visibility =
                                View.GONE
                            view!!.findViewById<View>(R.id.view6).visibility = View.GONE
                            // Re-enables load-more after a refresh, since an earlier pass may have
                            // ended it with loadMoreEnd.
                            informationAdapter.setEnableLoadMore(true)
                        }
                        // Ends the pull-to-refresh animation after a 500 ms delay once page 1 is
                        // in place.
                        view!!.findViewById<SmartRefreshLayout>(R.id.fragment_follow_srl).finishRefresh(500)
                    } else {
                        // Uses > rather than >=, so the last real page is still appended. For
                        // example, with pageCount 3, page 3 is appended and load-more completes;
                        // only the request for page 4 ends load-more, and its results are not
                        // added.
                        if (page > pageCount) {
                            informationAdapter.loadMoreEnd(true)
                            view!!.findViewById<View>(R.id.view5).visibility = View.VISIBLE
                            view!!.findViewById<SuperTextView>(R.id.follow_more_author_stv).visibility =
                                View.VISIBLE
                            view!!.findViewById<View>(R.id.view6).visibility = View.VISIBLE
                        } else {
                            view!!.findViewById<View>(R.id.view5).visibility = View.GONE
                            view!!.findViewById<SuperTextView>(R.id.follow_more_author_stv).visibility =
                                View.GONE
                            view!!.findViewById<View>(R.id.view6).visibility = View.GONE
                            // Clears the adapter's loading state before the new rows are added, so
                            // the same listener can fire again for the next page.
                            informationAdapter.loadMoreComplete()
                            informationAdapter.addData(
                                InformationTracker.toMultipleItems(
                                    pageData.list,
                                    "创作者详情"
                                )
                            )
                        }
                    }
                }
            })


    }



    //显示空页面
    fun showNoFollowView(){
        // Shows the empty-state block and the recommended-creators list, and hides the strip, the
        // post list and the "more authors" footer. This is the reverse of the success branch in
        // loadFocusCreators.
        view!!.findViewById<View>(R.id.view2).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.follow_image1).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.follow_text1).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.view3).visibility = View.VISIBLE
        view!!.findViewById<RecyclerView>(R.id.fragment_no_follow_rv).visibility = View.VISIBLE
        view!!.findViewById<View>(R.id.view4).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.fragment_follow_information_rv).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.fragment_follow_rv).visibility = View.GONE
        view!!.findViewById<View>(R.id.view5).visibility = View.GONE
        view!!.findViewById<SuperTextView>(R.id.follow_more_author_stv).visibility = View.GONE
        view!!.findViewById<View>(R.id.view6).visibility = View.GONE
        // Loads the recommended creators for the empty state. The refresh indicator is finished
        // and the list replaced only when the response carries non-null data.
        HttpHelper.getCreatorInfoList("FollowFragment",object : JsonCallback<LzyResponse<List<CreatorInfo>?>>(){
            override fun onSuccess(response: LzyResponse<List<CreatorInfo>?>?, call: Call?, cacheResponse: okhttp3.Response?) {
                response?.data?.apply {
                    view!!.findViewById<SmartRefreshLayout>(R.id.fragment_follow_srl).finishRefresh(500)
                    followAdapter.setNewData(this)

                }
            }
        })
    }
    //查询已关注的用户列表
    private fun loadFocusCreators(){

        // Without a token there is nothing to look up, so the empty state with recommendations is
        // shown instead of a request.
        if (!AppPreferences.hasToken()) {
            showNoFollowView()
            return
        }

        HttpHelper.getFocusCreatorInfoList("FollowFragment",object : JsonCallback<LzyResponse<ArrayList<CreatorInfo>>>(){
            override fun onSuccess(response: LzyResponse<ArrayList<CreatorInfo>>?, call: Call?, cacheResponse: okhttp3.Response?) {
                // Both a null list and an empty list count as "follows nobody" and lead to the
                // same empty state.
                if (response?.data.isNullOrEmpty()) {
                    showNoFollowView()
                } else {
                    view!!.findViewById<View>(R.id.view2).visibility = View.GONE
                    view!!.findViewById<ImageView>(R.id.follow_image1).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.follow_text1).visibility = View.GONE
                    view!!.findViewById<View>(R.id.view3).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.fragment_no_follow_rv).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.fragment_follow_information_rv).visibility =
                        View.VISIBLE
                    view!!.findViewById<RecyclerView>(R.id.fragment_follow_rv).visibility = View.VISIBLE
                    view!!.findViewById<View>(R.id.view4).visibility = View.VISIBLE
                    view!!.findViewById<SmartRefreshLayout>(R.id.fragment_follow_srl).finishRefresh(500)
                    // Builds the sentinel entry, whose id the strip adapter checks to pick its
                    // fixed icon; the other fields stay null.
                    var information = CreatorInfo(
                        "全部关注",
                        "全部关注",
                        null,
                        null,
                        null,
                        null,
                        null
                    )
                            // Adds the sentinel to the response's own list before it becomes the
                            // adapter data, so it always sits in the last position the strip's
                            // click handler checks.
                            response?.data.apply { this?.add(information) }
                            focusAdapter.setNewData(response?.data)
                            // The post list is requested only after the followed creators load
                            // successfully, starting at the current pageNum, which is 1 on every
                            // path that reaches here.
                            loadInformationList(pageNum)
                }
            }
        })

    }

    /**
     * Unregisters and cancels before calling super. Every request in this class carries the
     * "FollowFragment" tag, so this single cancelTag call covers all of them while the view is
     * still being torn down.
     */
    override fun onDestroyView() {
        LogUtils.logVerbose("onDestroyView")
        EventBus.getDefault().unregister(this)
        HttpHelper.cancelTag("FollowFragment")
        super.onDestroyView()
    }



    companion object Factory {
        /**
         * Takes no arguments, so this returns the same result as calling the constructor directly.
         */
        fun newInstance(): FollowFragment {
            return FollowFragment()
        }
    }
}
