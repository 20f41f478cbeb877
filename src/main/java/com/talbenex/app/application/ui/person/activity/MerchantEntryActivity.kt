/*
 * A form for brand settlement requests: four input fields and a confirm view, held as public
 * nullable fields that are assigned from outside. initListeners connects the confirm tap to
 * submit(). submit() checks the fields in order and stops at the first failure with a toast, then
 * checks the network. It then posts the four values as JSON and closes the page on success.
 */
package com.talbenex.app.application.ui.person.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lzy.okgo.OkGo
import com.talbenex.app.application.R
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.constant.ApiUrls
import com.talbenex.app.application.http.ConnectivityManage
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.ui.login_register.oneclick.InputValidator
import com.talbenex.app.application.util.ParamUtil
import com.talbenex.app.application.util.view.ToastUtils
import okhttp3.Call
import okhttp3.Response

/**
 * 商家入驻：填写公司名称、品牌、联系人、联系电话后提交入驻申请（我的页"品牌入驻"、首页入口进入）。
 * 视图由 MerchantEntryActivity_ViewBinding 绑定。
 */
class MerchantEntryActivity : BaseActivity() {

    @JvmField
    var etCompanyName: EditText? = null

    @JvmField
    var etBrand: EditText? = null

    @JvmField
    var etContactName: EditText? = null

    @JvmField
    var etContactMobile: EditText? = null

    @JvmField
    var mTvConfirm: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_merchant_entry
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {}

    override fun initContentView(savedInstanceState: Bundle?) {}

    override fun initDataAfterView(savedInstanceState: Bundle?) {}

    override fun isShowToolbar(): Boolean {
        return true
    }

    override fun getRightToolbarView(): View? {
        return null
    }

    override fun getTitleText(): String {
        return "商家入驻"
    }

    override fun initListeners() {
        // The safe call does nothing while mTvConfirm is null, so the form only submits if the
        // view is assigned before this hook runs.
        mTvConfirm?.setOnClickListener { submit() }
    }

    /**
     * 依次校验：公司名称、品牌、联系人不能为空，联系电话须为手机号；只提示第一个不通过的。
     */
    private fun submit() {
        val companyName = etCompanyName?.text.toString().trim()
        val brandName = etBrand?.text.toString().trim()
        val contactName = etContactName?.text.toString().trim()
        // when runs only the first branch that is true, so only the earliest failing field gets a
        // toast; an empty company and an empty brand give just the company message.
        when {
            companyName.isEmpty() -> ToastUtils.show("公司名称不能为空")
            brandName.isEmpty() -> ToastUtils.show("品牌名称不能为空")
            contactName.isEmpty() -> ToastUtils.show("联系人不能为空")
            // checkPhone shows its own toast and reads the trimmed phone text itself, so this
            // branch returns without a second message.
            !InputValidator.checkPhone(etContactMobile) -> return
            // The network check comes after validation, so a user who is offline and has bad input
            // sees the input error first.
            !ConnectivityManage.isNetworkAvailable(this) -> ToastUtils.show(getString(R.string.common_network_error))
            else -> {
                val params = ParamUtil.newStringMap()
                params["companyName"] = companyName
                params["brandName"] = brandName
                params["applyPerson"] = contactName
                // The phone is read again here and trimmed the same way, so it matches the text
                // that checkPhone accepted.
                params["contactPhone"] = etContactMobile?.text.toString().trim()
                // tag(this) links the request to this activity, so it can be cancelled by that
                // tag.
                OkGo.post(ApiUrls.BRAND_SETTLED).tag(this).upJson(ParamUtil.toJsonStringMap(params))
                    .execute(object : JsonCallback<LzyResponse<Any>>() {
                        override fun onSuccess(t: LzyResponse<Any>?, call: Call?, response: Response?) {
                            ToastUtils.show("提交成功，我们会尽快与您联系")
                            // The response body is not inspected, so any response that reaches
                            // onSuccess closes the page.
                            finish()
                        }

                        override fun onError(call: Call?, response: Response?, e: Exception?) {
                            super.onError(call, response, e)
                            // super runs the shared error handling first, and then the exception's
                            // own message is shown.
                            ToastUtils.show(e?.message)
                        }
                    })
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context is ignored instead of throwing.
            context ?: return
            context.startActivity(Intent(context, MerchantEntryActivity::class.java))
        }
    }
}
