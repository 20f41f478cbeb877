/*
 * Shows one creator's profile in the creator-list row layout and lets a logged-in user follow or
 * unfollow them. The creator ID comes from the intent, and initDataAfterView loads the creator.
 * The loaded creator fills the views and is kept in mCreator. The follow button does nothing until
 * that load succeeds. A toggle sends the request through InformationTracker and flips focusStatus
 * and the button at once, without waiting for the reply.
 */
package com.talbenex.app.application.ui.circle.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.coorchice.library.SuperTextView
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.CreatorInfo
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.ui.analytics.InformationTracker
import com.talbenex.app.application.ui.login_register.LoginActivity
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.image.GlideImageUtil
import com.talbenex.app.application.util.view.ToastUtils
import okhttp3.Call
import okhttp3.Response

/**
 * 创作者详情：头像、名字、签名、已更新篇数和关注按钮（与创作者列表的行同一布局）。
 */
class AuthorDetailsActivity : BaseActivity() {

    private var mCreatorId: String? = null
    private var mCreator: CreatorInfo? = null

    override fun initBeforeView(savedInstanceState: Bundle?) {
        // A missing or empty ID shows an error toast and closes the screen.
        mCreatorId = intent.getStringExtra(EXTRA_ID)
        if (mCreatorId.isNullOrEmpty()) {
            ToastUtils.showToast(R.string.error_data)
            finish()
        }
    }

    override fun isShowToolbar(): Boolean = true

    override fun getTitleText(): String = "创作者详情"

    override fun getRightToolbarView(): View? = null

    /**
     * The whole page is the creator-list row layout, so the view IDs used below are that row's
     * IDs.
     */
    override fun getLayoutId(): Int = R.layout.author_list_item

    override fun initContentView(savedInstanceState: Bundle?) {
    }

    override fun initListeners() {
        findViewById<SuperTextView>(R.id.author_follow_stv).setOnClickListener { toggleFollow() }
    }

    override fun initDataAfterView(savedInstanceState: Bundle?) {
        loadCreator()
    }

    private fun loadCreator() {
        // With no ID no request is sent, and mCreator stays null, which keeps the follow button
        // inactive.
        val id = mCreatorId ?: return
        HttpHelper.getCreatorInfo(activityName, id, object : JsonCallback<LzyResponse<CreatorInfo>>() {
            override fun onSuccess(response: LzyResponse<CreatorInfo>?, call: Call?, response1: Response?) {
                // A reply without data leaves the layout's default views and keeps the button
                // inactive.
                val creator = response?.data ?: return
                mCreator = creator
                showCreator(creator)
            }

            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                ToastUtils.showToast(e?.message)
            }
        })
    }

    private fun showCreator(creator: CreatorInfo) {
        findViewById<TextView>(R.id.author_name_text).text = creator.creatorName
        findViewById<TextView>(R.id.personal_signature_text).text = creator.personalSignature
        // A missing count shows as 0, giving "已更新0篇".
        findViewById<TextView>(R.id.update_text).text = "已更新${creator.informationTotal ?: 0}篇"
        GlideImageUtil.loadRoundedCorners(
            this, creator.headPortrait, findViewById<ImageView>(R.id.author_image),
            R.drawable.bg_icon_default, DensityUtil.dp2px(55f)
        )
        // Only focusStatus 1 counts as followed. Any other value, null included, shows "+关注".
        showFollowState(creator.focusStatus == 1)
    }

    /** 与 FollowFragmentAdapter 的两种样式一致 */
    private fun showFollowState(followed: Boolean) {
        val followStv = findViewById<SuperTextView>(R.id.author_follow_stv)
        if (followed) {
            // Color.parseColor reads #AARRGGBB. The unfollowed style's "#0F…" puts a faint red
            // behind red text, and the followed style uses plain grey.
            followStv.setSolid(Color.parseColor("#FFF7F7F7"))
            followStv.setTextColor(Color.parseColor("#FF999999"))
            followStv.text = "已关注"
        } else {
            followStv.setSolid(Color.parseColor("#0FF42828"))
            followStv.setTextColor(Color.parseColor("#F42828"))
            followStv.text = "+关注"
        }
    }

    private fun toggleFollow() {
        val creator = mCreator ?: return
        // Without a token, the tap opens login and leaves focusStatus and the button unchanged.
        if (!AppPreferences.hasToken()) {
            LoginActivity.start(this, null)
            return
        }
        // 和列表页一样：请求发出后按钮立即切换，提示和埋点在请求成功后由 InformationTracker 处理
        if (creator.focusStatus == 1) {
            InformationTracker.unfollowCreator(activityName, creator.id, "创作者详情", creator.creatorName)
            // The local flip keeps the next tap consistent: a second tap sends the opposite
            // request.
            creator.focusStatus = 0
        } else {
            InformationTracker.followCreator(activityName, creator.id, "创作者详情", creator.creatorName)
            creator.focusStatus = 1
        }
        // The button is redrawn from the flipped value, not from a server reply.
        showFollowState(creator.focusStatus == 1)
    }

    companion object {
        private const val EXTRA_ID = "creatorId"

        @JvmStatic
        fun start(context: Context, id: String?) {
            val intent = Intent(context, AuthorDetailsActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            // Needed for starts from a non-Activity context, which has no task of its own.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
