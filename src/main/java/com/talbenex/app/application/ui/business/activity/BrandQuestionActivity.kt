/*
 * Picker that lists the questions for one brand and returns the one the user taps. launch starts
 * it for a result with brandId and the current questionId. initDataAfterView fetches the list for
 * brandId and marks the entry whose id equals questionId as selected before giving the list to the
 * adapter. A tap writes the chosen id and text into the intent and closes the screen with
 * RESULT_OK.
 */
package com.talbenex.app.application.ui.business.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.BrandDetailQuestionBean
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.ui.business.adapter.BrandQuestionAdapter
import kotlinx.android.synthetic.main.activity_demo.*
import okhttp3.Call
import okhttp3.Response

/**
 * 选择品牌问题的页面
 */
class BrandQuestionActivity : BaseActivity() {

    private val brandQuestionAdapter: BrandQuestionAdapter by lazy {
        BrandQuestionAdapter()
    }
    /**
     * Read lazily from the launching intent, so they stay null when the caller passed null.
     */
    private val brandId: String? by lazy {
        intent.getStringExtra("brandId")
    }
    private val questionId: String? by lazy {
        intent.getStringExtra("questionId")
    }

    /**
     * Holds the last server list. It is null until a request succeeds or when the response has no
     * data.
     */
    var questionData: List<BrandDetailQuestionBean>? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_demo
    }

    override fun initContentView(bundle: Bundle?) {
        demo_rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // This layout manager replaces the one set on the line above.
        demo_rv.run {
            layoutManager = LinearLayoutManager(this@BrandQuestionActivity, LinearLayoutManager.VERTICAL, false)
            adapter = brandQuestionAdapter
        }
    }

    override fun initDataAfterView(bundle: Bundle?) {
        // The list stays empty until this request succeeds.
        HttpHelper.getRotationList(activityName, brandId, object : JsonCallback<LzyResponse<List<BrandDetailQuestionBean>>>() {
            override fun onSuccess(response: LzyResponse<List<BrandDetailQuestionBean>>?, call: Call?, re: Response?) {
                questionData = response?.data
                questionData?.forEach {
                    // Ids are compared as strings because questionId arrives as a String extra, so
                    // id 12 matches "12". A null questionId matches no entry.
                    if (it.id.toString() == questionId) {
                        it.isSelect = true
                    }
                }
                brandQuestionAdapter.setNewData(questionData)
            }
        })
    }

    override fun initListeners() {
        brandQuestionAdapter.setOnItemClickListener { adapter, view, position ->
            val questions = brandQuestionAdapter.data
            // Writes into the intent that started this screen, so the result still carries
            // brandId, while questionId is overwritten with the picked id.
            intent.putExtra("questionId", questions[position].id.toString())
            intent.putExtra("questionText", questions[position].content)
            setResult(Activity.RESULT_OK, intent)
            // Finishing delivers RESULT_OK and this intent to the caller's activity result
            // callback.
            finish()
        }
    }

    override fun initBeforeView(bundle: Bundle?) {
    }

    override fun isShowToolbar(): Boolean {
        return true
    }

    override fun getRightToolbarView(): View? {
        return null
    }

    override fun getTitleText(): String {
        return "我要提问"
    }


    companion object BrandQuestionLauncher {

        /**
         * Needs an Activity because startActivityForResult is used. The caller matches the
         * returned selection by requestCode.
         */
        fun launch(context: Activity, brandId: String?, questionId: String?, requestCode: Int) {
            val intent = Intent()
            intent.setClass(context, BrandQuestionActivity::class.java)
            intent.putExtra("brandId", brandId)
            intent.putExtra("questionId", questionId)
            context.startActivityForResult(intent, requestCode)
        }

    }

}
