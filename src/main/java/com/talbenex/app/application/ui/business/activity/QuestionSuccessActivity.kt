/*
 * Shows a confirmation screen after a questionnaire is submitted: a message chosen by comparing
 * the current time with a fixed cutoff, and a list of brands fetched from the project list API.
 * start() opens it with the brand name as an extra and a slide-up animation, and finish() plays
 * the matching slide-out. The fetched list is wrapped by convert() into BRAND items for the lazily
 * created FollowAdapter, so the RecyclerView setup and the network callback share the same adapter
 * instance. Tapping a brand row opens its details screen, and the buttons close the screen or open
 * a web page.
 */
package com.talbenex.app.application.ui.business.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coorchice.library.SuperTextView
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.BrandListBean
import com.talbenex.app.application.bean.MultipleItem
import com.talbenex.app.application.bean.ProjectBean
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.common.base.WebViewActivity
import com.talbenex.app.application.constant.ApiUrls
import com.talbenex.app.application.event.UserStatusEvent
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.ui.business.adapter.FollowAdapter
import com.talbenex.app.application.util.ParamUtil
import com.talbenex.app.application.util.TimeUtil2
import com.lzy.okgo.OkGo
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

/**
 * 问卷提交成功
 */
class QuestionSuccessActivity : BaseActivity() {
    /**
     * Read on first access from the "brandName" extra that start() puts on the intent.
     */
    val brandName: String by lazy { intent.getStringExtra("brandName") }
    /**
     * Created with no data; rows appear only when loadProjects() calls setNewData.
     */
    val mRecyclerViewAdapter by lazy { FollowAdapter(this, null) }


    companion object {
        fun start(context: Activity, brandName: String) {
            val intent = Intent()
            intent.setClass(context, QuestionSuccessActivity::class.java)
            intent.putExtra("brandName", brandName)
            context.startActivity(intent)
            // The enter animation pairs with the push_bottom_out exit animation set in finish().
            context.overridePendingTransition(
                R.anim.push_bottom_in,
                R.anim.push_bottom_hide
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_success
    }

    override fun getTitleText(): String? {
        return null
    }

    override fun getRightToolbarView(): View? {
        return null
    }

    override fun isShowToolbar(): Boolean {
        return false
    }

    override fun finish() {
        super.finish()
        // 0 means this screen gets no enter animation here; only the closing screen slides out.
        overridePendingTransition(0,R.anim.push_bottom_out)
    }

    override fun initStatusBar() {
        ImmersionBarBuilder.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.transparent)
            .contentColor(R.color.colorPrimary)
            .init()
    }

    override fun initContentView(savedInstanceState: Bundle?) {

        // 假期结束后显示常规提示，否则提示联系会有延迟
        val endTime = TimeUtil2.getTimestamp("2022-02-07-00-00-00")
        // The current time is taken in whole epoch seconds and narrowed to Int for comparison with
        // the cutoff from TimeUtil2; before the cutoff, the message names the brand from the
        // intent.
        val currentTime = (System.currentTimeMillis() / 1000).toInt()
        if (currentTime > endTime.toInt()) {
            findViewById<TextView>(R.id.question_success_text).text = "品牌方官方会与您取得联系，请注意接听～"
        } else {
            findViewById<TextView>(R.id.question_success_text).text = "【${brandName}】因假期原因联系您会有延迟，请耐心等待~"
        }


        findViewById<RecyclerView>(R.id.qs_rv).run {
            layoutManager = LinearLayoutManager(this@QuestionSuccessActivity, RecyclerView.VERTICAL, false)
            adapter = mRecyclerViewAdapter

            mRecyclerViewAdapter.setOnItemClickListener { adapter, view, position ->

                val data = adapter.getItem(position)
                // Items that are not MultipleItem are ignored and the tap does nothing.
                val multipleItem = if (data is MultipleItem) data else return@setOnItemClickListener
                // 品牌条目，进入品牌详情
                if (multipleItem.itemType == MultipleItem.BRAND) {
                    // projectBeanList holds the single BrandListBean that convert() wrapped, so
                    // its brand id identifies the tapped row.
                    val project = multipleItem.projectBeanList
                    NewBrandDetailsActivity.start(this@QuestionSuccessActivity, project.getBrandId(), null)
                }


            }

        }
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
    }


    override fun initDataAfterView(savedInstanceState: Bundle?) {
        loadProjects()
    }

    private fun loadProjects() {
        // 添加请求参数
        val map = hashMapOf<String, Any>()
        // Only the first page of up to 20 projects is requested, filtered by one fixed tag id.
        map["pageNum"] = "1"
        map["pageSize"] = "20"
        map["tagIdList"] = listOf("ab0661e3f9604dbc85698ffdf33ea891")
        // The request is tagged with this activity, so it can be looked up or cancelled by that
        // tag.
        OkGo.post(ApiUrls.PROJECT_LIST).tag(this)
            .upJson(ParamUtil.toJson(map)).execute(object :
                JsonCallback<LzyResponse<ProjectBean>>() {
                override fun onSuccess(
                    listLzyResponse: LzyResponse<ProjectBean>,
                    call: Call,
                    response: Response
                ) {
                    // convert() turns a null list into an empty one, so setNewData always gets a
                    // list.
                    val bean = convert(listLzyResponse.data.list)
                    mRecyclerViewAdapter.setNewData(bean)
                }

                // Only the base handling runs, so the list stays empty on failure.
                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                }
            })
    }

    /**
     * Each entry becomes one BRAND item in the same order, so adapter positions match the server
     * order.
     */
    private fun convert(list: List<BrandListBean>?): List<MultipleItem> {
        val multipleItems = arrayListOf<MultipleItem>()
        list?.forEach {
            multipleItems.add(MultipleItem(MultipleItem.BRAND,it))
        }
        return multipleItems
    }


    override fun initListeners() {
        findViewById<SuperTextView>(R.id.qs_info_see_more_text).setOnClickListener {
            // The event is posted before finish(), so its listeners receive it while this screen
            // is closing.
            EventBus.getDefault().post(UserStatusEvent(890))
            finish()
        }

        findViewById<LinearLayout>(R.id.ll2).setOnClickListener {
            // Opens the refund page in a web view with the title "无忧退款" and an empty final
            // argument.
            WebViewActivity.startWithTracking(this,"无忧退款", ApiUrls.H5_MONEY_BACK.toString(),"")
        }
        findViewById<ImageView>(R.id.qs_close_img).setOnClickListener {
            finish()
        }

    }
}
