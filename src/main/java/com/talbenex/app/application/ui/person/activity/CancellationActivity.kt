/*
 * Shows an account-cancellation confirmation screen with two buttons. Declining closes the screen,
 * while agreeing sends a cancel-account request for the stored account. On success, the callback
 * clears local session state, logs out of the NIM chat service, posts a user-status event and
 * reopens the main screen. Both clicks are also reported to the Sensors Data tracker after their
 * action.
 */
package com.talbenex.app.application.ui.person.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.coorchice.library.SuperTextView
import com.talbenex.app.application.R
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.bean.TelesaleBean
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.event.UserStatusEvent
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.ui.MainActivity
import com.talbenex.app.application.ui.homepage.helper.AdviserHelper
import com.talbenex.app.application.util.view.ToastUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class CancellationActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_cancellation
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
        return "注销确认"
    }

    override fun initListeners() {
        val noAgreeStv = findViewById<SuperTextView>(R.id.no_agree_stv)
        noAgreeStv.setOnClickListener { v: View ->
            onNoAgreeClick(v)
        }
        val agreeStv = findViewById<SuperTextView>(R.id.agree_stv)
        agreeStv.setOnClickListener { v: View ->
            requestCancellation(v)
        }
    }

    private fun onNoAgreeClick(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The screen is closed only from onSuccess, since this callback overrides no other method.
     */
    private fun requestCancellation(view: View) {
        // AppPreferences.getAccount() is read here, when the request is built, so the account is
        // captured before onSuccess clears the preferences.
        HttpHelper.cancelAccount(
            activityName,
            AppPreferences.getAccount(),
            object : JsonCallback<LzyResponse<Any?>>() {
                override fun onSuccess(
                    msg: LzyResponse<Any?>?,
                    call: Call?,
                    response: Response?,
                ) {
                    ToastUtils.show("申请成功，三天内若未登录，账号将自动注销~")
                    // Assigning a new, empty TelesaleBean discards the adviser data held for the
                    // cancelled account.
                    AdviserHelper.telesaleBean = TelesaleBean()
                    AppPreferences.clear()
                    NIMClient.getService(AuthService::class.java).logout()
                    // The main screen is started twice: first by startMainWithQuit with true, and
                    // then by startMainActivity after this activity has called finish().
                    MainActivity.startMainWithQuit(this@CancellationActivity, true)
                    EventBus.getDefault().post(UserStatusEvent(1000002))
                    finish()
                    MainActivity.startMainActivity(this@CancellationActivity)
                }
            },
        )
        // Tracking runs as soon as cancelAccount returns, whatever the callback later receives.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {
        /**
         * Uses an explicit Intent with no extras, so opening this screen needs only the calling
         * Activity.
         */
        fun start(context: Activity) {
            val intent = Intent()
            intent.setClass(context, CancellationActivity::class.java)
            context.startActivity(intent)
        }
    }
}
