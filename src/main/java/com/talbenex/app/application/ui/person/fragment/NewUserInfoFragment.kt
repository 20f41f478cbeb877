package com.talbenex.app.application.ui.person.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.BrandListBean
import com.talbenex.app.application.bean.BuryingPoint
import com.talbenex.app.application.bean.UserInfoBean
import com.talbenex.app.application.constant.ApiUrls
import com.talbenex.app.application.constant.AppConstants
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.event.UserStatusEvent
import com.talbenex.app.application.helper.CallUtils
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity
import com.talbenex.app.application.ui.login_register.LoginActivity
import com.talbenex.app.application.ui.lookmore.LookMoreFooter
import com.talbenex.app.application.ui.person.activity.BrandStoreCostCalculationActivity
import com.talbenex.app.application.ui.person.activity.CollectionAndFollowActivity
import com.talbenex.app.application.ui.person.activity.InvestmentPromotionManualActivity
import com.talbenex.app.application.ui.person.activity.MerchantEntryActivity
import com.talbenex.app.application.ui.person.activity.MyAttentionActivity
import com.talbenex.app.application.ui.person.activity.MyCollectionActivity
import com.talbenex.app.application.ui.person.activity.SettingActivity
import com.talbenex.app.application.ui.person.activity.UpdateInfoActivity
import com.talbenex.app.application.ui.person.activity.UserFeedBackActivity
import com.talbenex.app.application.common.base.WebViewActivity
import com.talbenex.app.application.util.ConsultHelper
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.LazyLoadFragment
import com.talbenex.app.application.util.LogUtils
import com.talbenex.app.application.util.LoginSource
import com.talbenex.app.application.util.ParamUtil
import com.talbenex.app.application.util.SpannableStringUtils
import com.talbenex.app.application.util.StringUtils
import com.talbenex.app.application.util.TrackUtil
import com.talbenex.app.application.util.image.GlideImageUtil
import com.talbenex.app.application.util.setClickListeners
import com.talbenex.app.application.util.view.ToastUtils
import com.kd.utils.dialog2.LoadingDialogManager
import com.lzy.okgo.OkGo
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotlinx.android.synthetic.main.fragment_new_userinfo.view.*
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SensorsDataFragmentTitle(title = "")
class NewUserInfoFragment : LazyLoadFragment() {

    companion object NewUserInfoFragmentFactory {
        fun newInstance() = NewUserInfoFragment()
    }

    private var userInfoBean: UserInfoBean? = null

    private val tag: String = "NewUserInfoFragment"

    private var isDefault = true


    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
    }

    private fun refreshUserView() {
        if (!isAdded) return
        if (isDefault) {
            this@NewUserInfoFragment.view?.nui_welcome_text?.visibility =
                View.VISIBLE
            this@NewUserInfoFragment.view?.nui_login_text?.visibility =
                View.VISIBLE
            this@NewUserInfoFragment.view?.nui_after_login_welcome_text?.visibility =
                View.GONE
            //设置昵称不可见
            this@NewUserInfoFragment.view?.nui_name?.visibility = View.GONE
            //设置右箭头不可见
            this@NewUserInfoFragment.view?.nui_right_arrow?.visibility = View.GONE
            //设置默认头像
            this@NewUserInfoFragment.view?.new_user_head_img!!.setImageResource(R.drawable.icon_avatar_default_yh)

        } else {
            this@NewUserInfoFragment.view?.nui_welcome_text?.visibility =
                View.GONE
            this@NewUserInfoFragment.view?.nui_login_text?.visibility =
                View.GONE
            //设置右箭头可见
            this@NewUserInfoFragment.view?.nui_right_arrow?.visibility = View.VISIBLE
            this@NewUserInfoFragment.view?.nui_after_login_welcome_text?.visibility =
                View.VISIBLE
            //设置昵称可见
            this@NewUserInfoFragment.view?.nui_name?.visibility = View.VISIBLE
            //昵称为空时显示手机号
            this@NewUserInfoFragment.view?.nui_name?.text =
                if (!userInfoBean?.name.isNullOrEmpty()) userInfoBean?.name else userInfoBean?.phoneNumber
            context.let {
                GlideImageUtil.loadCircleUrl(
                    it,
                    userInfoBean?.userAvatar,
                    this@NewUserInfoFragment.view?.new_user_head_img,
                    R.drawable.icon_avatar_default_yh
                )
            }
        }
    }

    override fun loadData() {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            fragmentActivity.setClickListeners(
                this@NewUserInfoFragment.view?.nui_name,
                this@NewUserInfoFragment.view?.nui_after_login_welcome_text,
                this@NewUserInfoFragment.view?.new_user_head_img,
                this@NewUserInfoFragment.view?.nui_right_arrow,
                this@NewUserInfoFragment.view?.nui_login_text,
                this@NewUserInfoFragment.view?.nui_user_feedback_text,
                this@NewUserInfoFragment.view?.nui_icon_service_tel_text,
                this@NewUserInfoFragment.view?.nui_account_setting_text,
                this@NewUserInfoFragment.view?.nui_brand_entry_text,
                this@NewUserInfoFragment.view?.nui_adviser_img,
                this@NewUserInfoFragment.view?.nui_welcome_text,
                this@NewUserInfoFragment.view?.by,
                this@NewUserInfoFragment.view?.follow_view,
                this@NewUserInfoFragment.view?.track_view,
                this@NewUserInfoFragment.view?.collection_view,
                this@NewUserInfoFragment.view?.nui_store_manual_text,
                this@NewUserInfoFragment.view?.nui_calculator_text,
                this@NewUserInfoFragment.view?.message_view
            ) {
                when (it) {
                    this@NewUserInfoFragment.view?.nui_name, this@NewUserInfoFragment.view?.nui_after_login_welcome_text, this@NewUserInfoFragment.view?.nui_right_arrow
                    -> {
                        UpdateInfoActivity.start(context)
                    }
                    this@NewUserInfoFragment.view?.nui_welcome_text, this@NewUserInfoFragment.view?.by, this@NewUserInfoFragment.view?.new_user_head_img -> {
                        if (!AppPreferences.hasToken()) {
                            LoginActivity.launchWithSource(
                                context,
                                LoginSource.Five
                            )
                            return@setClickListeners
                        }
                        UpdateInfoActivity.start(context)
                    }
                    this@NewUserInfoFragment.view?.nui_login_text -> {
                        LoginActivity.launchWithSource(
                            context,
                            LoginSource.Five
                        )
                    }
                    this@NewUserInfoFragment.view?.follow_view -> {
                        trackButtonClick("")
                        if (!AppPreferences.hasToken()) {
                            LoginActivity.launchWithSource(
                                context,
                                LoginSource.Seven
                            )
                            return@setClickListeners
                        }
                        MyAttentionActivity.start(context)
                    }
                    this@NewUserInfoFragment.view?.track_view -> {
                        trackButtonClick("")
                        if (!AppPreferences.hasToken()) {
                            LoginActivity.launchWithSource(
                                context,
                                LoginSource.Nine
                            )
                            return@setClickListeners
                        }
                        CollectionAndFollowActivity.start(context, "")
                    }
                    this@NewUserInfoFragment.view?.collection_view -> {
                        trackButtonClick("")
                        if (!AppPreferences.hasToken()) {
                            LoginActivity.launchWithSource(
                                context,
                                LoginSource.Eight
                            )
                            return@setClickListeners
                        }
                        MyCollectionActivity.start(activity)

                    }
                    this@NewUserInfoFragment.view?.nui_brand_entry_text -> {
                        MerchantEntryActivity.start(activity)
                    }
                    this@NewUserInfoFragment.view?.nui_user_feedback_text -> {
                        trackButtonClick("")
                        if (!AppPreferences.hasToken()) {
                            LoginActivity.launchWithSource(
                                context,
                                LoginSource.TwentyThree
                            )
                            return@setClickListeners
                        }
                        UserFeedBackActivity.start(context)
                    }
                    this@NewUserInfoFragment.view?.nui_icon_service_tel_text -> {
                        trackButtonClick("")
                        //打电话
                        CallUtils.callPhone(context, AppConstants.SERVICE_PHONE_SUPPORT)
                    }
                    this@NewUserInfoFragment.view?.nui_account_setting_text -> {
                        trackButtonClick("")
                        if (!AppPreferences.hasToken()) {
                            LoginActivity.launchWithSource(
                                context,
                                LoginSource.Eighteen
                            )
                            return@setClickListeners
                        }
                        SettingActivity.start(context)
                    }
                    this@NewUserInfoFragment.view?.nui_adviser_img -> {
                        WebViewActivity.startWithTracking(
                            context,
                            "",
                            ApiUrls.ADVISER_URL + "?topType=0", ""
                        )
                    }
                    this@NewUserInfoFragment.view?.nui_store_manual_text -> {
                        trackButtonClick("")
                        if (!AppPreferences.hasToken()) {
                            LoginActivity.launchWithSource(
                                context,
                                LoginSource.FortyFour
                            )
                            return@setClickListeners
                        }
                        InvestmentPromotionManualActivity.start(context)
                    }
                    this@NewUserInfoFragment.view?.nui_calculator_text -> {
                        trackButtonClick("")
                        if (!AppPreferences.hasToken()) {
                            LoginActivity.launchWithSource(
                                context,
                                LoginSource.FortyFive
                            )
                            return@setClickListeners
                        }
                        BrandStoreCostCalculationActivity.start(context, null, "")
                    }
                    this@NewUserInfoFragment.view?.message_view -> {
                        trackButtonClick("")
                        if (!AppPreferences.hasToken()) {
                            LoginActivity.launchWithSource(
                                context,
                                LoginSource.FortySeven
                            )
                            return@setClickListeners
                        }
                        TrackUtil.trackIfLoggedIn(
                            "consultationInitiate",
                            BuryingPoint("click_source", "个人中心-消息按钮")
                        )
                        ConsultHelper.startConsultWithQuestion(this@NewUserInfoFragment.view?.v!!.context, tag, null)
                    }

                }
            }
        }

        fetchUserInfo()

    }

    override fun isReloadOnVisible(): Boolean = true

    override fun getLayoutId(): Int = R.layout.fragment_new_userinfo


    override fun onDestroyView() {
        LogUtils.logVerbose("onDestroyView")
        EventBus.getDefault().unregister(this)
        HttpHelper.cancelTag(tag)
        super.onDestroyView()
    }

    /**
     * 处理用户状态事件：登录/注册后刷新信息，退出后重置，更新未读消息数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserStatusEvent(userStatusEvent: UserStatusEvent?) {
        userStatusEvent ?: return
        when (userStatusEvent.state) {
            1000001, 1000003
            -> {
                fetchUserInfo()
                if (userStatusEvent.luckyDraw == LoginSource.FortySeven.code.toString()) {

                    TrackUtil.trackIfLoggedIn(
                        "consultationInitiate",
                        BuryingPoint("click_source", "个人中心-消息按钮")
                    )

                    ConsultHelper.startConsultWithQuestion(
                        context,
                        tag, "您好，我想了解更多品牌的加盟情况~"
                    )
                }
            }
            1000002, 1000004 -> {
                //重置本地数据
                isDefault = true
                refreshUserView()
            }
            1000015 -> {
                showUnreadNumber(userStatusEvent.messageNum)
            }
        }
    }

    private fun showUnreadNumber(unReadNum: Int) {
        when {
            unReadNum > 100 -> {
                this@NewUserInfoFragment.view?.nui_unread_number_tip!!.visibility = View.VISIBLE
                this@NewUserInfoFragment.view?.nui_unread_number_tip!!.text = "99+"
            }
            unReadNum > 0 -> {
                this@NewUserInfoFragment.view?.nui_unread_number_tip!!.visibility = View.VISIBLE
                this@NewUserInfoFragment.view?.nui_unread_number_tip!!.text = unReadNum.toString()
            }
            else -> this@NewUserInfoFragment.view?.nui_unread_number_tip!!.visibility = View.GONE
        }
    }


    /**
     * 获取用户信息
     */
    private fun fetchUserInfo() {
        loadBrandRecommendations()
        if (StringUtils.isEmpty(AppPreferences.getUserId())) {
            refreshUserView()
            return
        }
        val params = ParamUtil.newStringMap().apply { put("userId", AppPreferences.getUserId()) }
        OkGo.post(ApiUrls.USER_INFO).tag(this).upJson(ParamUtil.toJsonStringMap(params))
            .execute(object : JsonCallback<LzyResponse<UserInfoBean>>() {
                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    ToastUtils.showToast(e!!.message)
                }

                override fun onSuccess(response: LzyResponse<UserInfoBean>?, call: Call?, response1: Response?) {
                    userInfoBean = response?.data
                    isDefault = false
                    refreshUserView()

                }
            }
            )

    }

    //个人中心各个按钮的点击埋点
    private fun trackButtonClick(source: String) {
        TrackUtil.track2("minePage", BuryingPoint("", source))
    }

    private fun loadBrandRecommendations() {
        LoadingDialogManager.showLoading(activity)
        HttpHelper.guessYouLike(tag, object :
            JsonCallback<LzyResponse<List<BrandListBean>>>() {
            override fun onError(call: Call?, response: okhttp3.Response?, e: java.lang.Exception?) {
                super.onError(call, response, e)
                LoadingDialogManager.dismissDialog()

            }

            override fun onSuccess(
                response: LzyResponse<List<BrandListBean>>, call: Call?, response1: okhttp3.Response?
            ) {
                LoadingDialogManager.dismissDialog()
                bindBrandList(rootView.findViewById<View>(R.id.ll_bottom) as LinearLayout?, response.data)
            }
        })
    }

    private fun bindBrandList(ll_content: LinearLayout?, brand_bean: List<BrandListBean?>?) {
        val tagView: MutableList<Any?> = ArrayList()
        val mColors = intArrayOf((-175277).toInt(), (-14123782).toInt(), (-9145228).toInt())
        val mBackRes = intArrayOf(R.drawable.bg_1afd5353_corner2dp, R.drawable.bg_1a287cfa_corner2dp, R.drawable.bg_f7f7f7_corner2dp)
        if (brand_bean == null || ll_content == null) {
            return
        }

        ll_content.removeAllViews()
        for (brand in brand_bean) {
            tagView.clear()
            if (brand == null) {
                return
            }
            val contentView: View = View.inflate(context, R.layout.item_brand_recycleview, null)
            val topic_ll: LinearLayout = contentView.findViewById<View>(R.id.brand_tag_ll) as LinearLayout
            topic_ll.removeAllViews()
            //标签，最多取3个
            val labelList: List<String?> = brand.tagList
            for (i in labelList.indices) {
                if (tagView.size >= 3) {
                    break
                } else {
                    tagView.add(labelList.get(i))
                }
            }

            //展示标签
            if (tagView.size > 0) {
                //循环添加标签
                var i: Int = 0
                val last = tagView.size - 1
                if (i <= last) {
                    do {
                        val childTv = TextView(context)
                        childTv.setPadding(DensityUtil.dpToPx(5f), DensityUtil.dpToPx(1f), DensityUtil.dpToPx(5f), DensityUtil.dpToPx(1f))
                        childTv.background = activity.resources.getDrawable(mBackRes.get(i))
                        childTv.setTextColor(mColors.get(i))
                        childTv.textSize = 10f
                        childTv.isSingleLine = true
                        childTv.gravity = Gravity.CENTER
                        childTv.text = tagView[i] as CharSequence?
                        topic_ll.addView(childTv)
                    } while (i++ != last)
                }
                topic_ll.visibility = View.VISIBLE
            } else {
                topic_ll.visibility = View.GONE
            }

            contentView.findViewById<TextView>(R.id.project_title_tv).text = brand.brandName
            (contentView.findViewById<View>(R.id.tv_main_products) as TextView).text = brand.mainProducts

            //是否新品
            val newBrandFlag = brand.newBrandFlag
            if (newBrandFlag == null) {
                contentView.findViewById<View>(R.id.new_brand_angel_mark_iv).visibility = View.GONE
            } else {
                if (newBrandFlag.toInt() == 1) {
                    contentView.findViewById<View>(R.id.new_brand_angel_mark_iv).visibility = View.VISIBLE
                } else {
                    contentView.findViewById<View>(R.id.new_brand_angel_mark_iv).visibility = View.GONE
                }
            }
            SpannableStringUtils.applyBoldAntiAlias(
                (contentView.findViewById<View>(R.id.tv_franchise_fee) as TextView)
            )
            (contentView.findViewById<View>(R.id.tv_category) as TextView).text = "#" + (brand.category ?: "") + " | "
            (contentView.findViewById<View>(R.id.tv_franchise_fee) as TextView).text =
                brand.joinInvestMin.toString() + "~" + brand.joinInvestMax
            GlideImageUtil.loadRoundedCorners(
                this@NewUserInfoFragment.context,
                brand.listPicUrl,
                contentView.findViewById<View>(R.id.project_cover_img) as ImageView?,
                R.drawable.bg_icon_default,
                DensityUtil.dpToPx(8f)
            )

            contentView.setOnClickListener { v -> onBrandItemClick(brand, v) }
            ll_content.addView(contentView)
        }
        //底部查看更多
        ll_content.addView(LookMoreFooter.createLookMoreView(context) { view -> onConsultClick(view) })
    }

    private fun onBrandItemClick(bean: BrandListBean, v: View) {
        NewBrandDetailsActivity.start(v.context, bean.brandId, null)
    }

    private fun onConsultClick(v: View) {
        //底部查看更多，发送事件切换页面
        EventBus.getDefault().post(UserStatusEvent(890))
    }
}
