/*
 * Collects the user's age and sex for a user portrait, uploads them, then either moves to the
 * investment step or leaves the guide. A single batch request for the AGE and SEX groups fills an
 * age-tag grid and supplies the tag ids behind the two sex radio buttons. Earlier answers passed
 * in the intent are restored without firing the change listener. When an age tag and a sex are
 * both chosen, Next is enabled and the upload starts at once. The close icon uploads whatever has
 * been chosen so far.
 */
package com.talbenex.app.application.ui.guide

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.BuryingPoint
import com.talbenex.app.application.bean.DeviceAttrBean
import com.talbenex.app.application.bean.GuideSetBean
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.ui.MainActivity
import com.talbenex.app.application.ui.business.activity.NewBrandDetailsActivity
import com.talbenex.app.application.util.LogUtils
import com.talbenex.app.application.util.TrackUtil
import com.talbenex.app.application.util.setClickListeners
import com.talbenex.app.application.util.trackUserPortrait
import com.talbenex.app.application.util.view.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlin.jvm.JvmStatic
import kotlinx.android.synthetic.main.activity_guide_age_setting.*
import okhttp3.Call
import okhttp3.Response

class NewGuideAgeSettingActivity : BaseActivity() {

    /**
     * Earlier answers keyed by classify code ("AGE", "SEX"). They are read only in setupLabels, to
     * preselect choices.
     */
    private var deviceAttrBeansMap: HashMap<String, DeviceAttrBean>? = null
    var pageSource: String? = null
    /**
     * Response groups in request order: index 0 is read as age and index 1 as sex. The list stays
     * null until the fetch succeeds, and uploadPortrait does nothing while it is null.
     */
    private var guideSetBeen: List<GuideSetBean>? = null

    private var tagTypeCode1: String? = null
    private var tagId1: String? = null
    private val age: String? = null
    private var budgetAdapter: LastOtherAdapter? = null
    /**
     * True only while earlier sex answers are being applied, so checking a radio button does not
     * run updateNextButton and start an upload.
     */
    private var restoringSelection = false
    /**
     * Stops a second Next upload while one is pending. It is cleared only on error, because a
     * successful upload finishes the activity.
     */
    private var uploading = false
    /** Bound by NewGuideAgeSettingActivity_ViewBinding (R.id.age_rv); the page itself uses gas_label_rv. */
    @JvmField
    var ageRv: RecyclerView? = null

    override fun initBeforeView(savedInstanceState: Bundle?) {
        // The unchecked cast relies on launchWithAttrs putting this exact map type under this key.
        intent.getSerializableExtra("deviceAttrBeansMap")?.let {
            deviceAttrBeansMap = it as HashMap<String, DeviceAttrBean>
            LogUtils.logVerbose(deviceAttrBeansMap.toString())
        }
        pageSource = intent.getStringExtra("pageSource")
    }

    override fun initStatusBar() {
        ImmersionBarBuilder.with(this).fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.2f).statusBarColor(R.color.transparent).navigationBarColor(R.color.transparent)
            .statusBarColorTransform(R.color.colorPrimary).init()
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        // Stays disabled until updateNextButton finds both an age tag and a sex chosen.
        gas_next_stv.isEnabled = false
    }

    override fun isShowToolbar(): Boolean = false
    override fun getTitleText(): String? = null
    override fun getRightToolbarView(): View? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_guide_age_setting
    }

    override fun initListeners() {
        setClickListeners(gas_close_img) {
            if (it == gas_close_img) {
                TrackUtil.setViewClickName(it, "关闭用户画像第一页")
                uploadPortrait("gas_close_img")
            }
        }
        // A sex change re-checks Next only when it comes from the user, not from restoration in
        // setupLabels.
        gas_sex_rg.setOnCheckedChangeListener { group, checkedId -> if (!restoringSelection) updateNextButton() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed, so the page closes only after an upload succeeds.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true
        return super.onKeyDown(keyCode, event)
    }

    override fun initDataAfterView(savedInstanceState: Bundle?) {
        // The rest of the class assumes the response follows this order: age at index 0, sex at
        // index 1.
        val codes = arrayOf("AGE", "SEX")
        HttpHelper.getBatchUserPortrait("NewGuideAgeSettingActivity", codes, object : JsonCallback<LzyResponse<List<GuideSetBean>>>() {
            override fun onError(call: Call?, response: Response?, e: Exception?) {
                super.onError(call, response, e)
                ToastUtils.showToast(e?.message)
            }

            override fun onSuccess(response: LzyResponse<List<GuideSetBean>>?, call: Call?, httpResponse: Response?) {
                guideSetBeen = response?.data
                setupLabels(guideSetBeen);
            }
        })
    }

    private fun setupLabels(list: List<GuideSetBean>?) {
        // The grid is built only when the first group has more than four tags. With exactly four,
        // budgetAdapter stays null and updateNextButton never enables Next.
        if (list != null && !list.isEmpty() && list[0].tags != null && list[0].tags.isNotEmpty()
            && list[0].tags.size > 4
        ) {
            budgetAdapter = LastOtherAdapter(list[0].tags)
            gas_label_rv.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
            gas_label_rv.adapter = budgetAdapter
            val temp = deviceAttrBeansMap
            if (temp != null) {
                // Age is restored before the click listener is attached on the adapter, so
                // restoring it alone does not trigger an upload.
                budgetAdapter?.selectByTagIds(temp["AGE"])
                budgetAdapter?.notifyDataSetChanged()
                restoringSelection = true
                if (temp.containsKey("SEX")) {
                    // Sex is matched by position: tag 1 of the second group means man and tag 2
                    // means woman. Any other id leaves both buttons unchecked. uploadPortrait uses
                    // the same positions.
                    if (temp["SEX"]?.tagId.equals(list[1].tags[1].tagId)) {
                        gas_sex_man_rb.isChecked = true
                    } else if (temp["SEX"]?.tagId.equals(list[1].tags[2].tagId)) {
                        gas_sex_woman_rb.isChecked = true
                    }
                }
                restoringSelection = false
            }

            // Every age tag click re-evaluates Next, which may start the upload.
            budgetAdapter?.setClickListener { updateNextButton() }
        }
    }

    private fun updateNextButton() {
        if (budgetAdapter != null) {
            // Both an age selection and a checked sex button are required; losing either one greys
            // the button out again.
            if (budgetAdapter?.selectedTags?.isNotEmpty()!!
                && (gas_sex_man_rb.isChecked || gas_sex_woman_rb.isChecked)
            ) {
                gas_next_stv.isEnabled = true
                gas_next_stv.setTextColor(Color.parseColor("#FFFFFF"))
                gas_next_stv.setSolid(resources.getColor(R.color.color_F42828))
                // Enabling Next also sends the portrait. Without this flag, toggling sex while a
                // request is pending would send it again.
                if (!uploading) {
                    uploading = true
                    uploadPortrait("gas_next_stv")
                }
                TrackUtil.setViewClickName(gas_next_stv, "用户画像下一步")
                SensorsDataAutoTrackHelper.trackViewOnClick(gas_next_stv)
            } else {
                gas_next_stv.isEnabled = false
                gas_next_stv.setSolid(Color.parseColor("#F7F8F9"))
                gas_next_stv.setTextColor(Color.parseColor("#B2B2B2"))
            }
        }
    }

    /**
     * 上传用户画像信息
     */
    private fun uploadPortrait(type: String) {
        // Without loaded groups nothing is sent, so the close icon has no effect until the fetch
        // succeeds.
        if (guideSetBeen != null) {
            val resultInfos = ArrayList<Map<String, String?>>()
            var genderName: String? = null
            var ageName: String? = null

            // Only the first selected age tag is sent. Its tagTypeId is the group's classify code,
            // or "AGE" when that code is null.
            if (budgetAdapter?.selectedTags?.isNotEmpty() == true) {
                val tagTypeId = budgetAdapter?.selectedTags?.get(0)?.tagId ?: ""
                val tagTypeCode = guideSetBeen!![0].classifyCode
                ageName = budgetAdapter?.selectedTags?.get(0)?.tagName
                resultInfos.add(
                    mapOf(
                        "tagId" to tagTypeId,
                        "tagTypeId" to (tagTypeCode ?: "AGE")
                    )
                )
                TrackUtil.setUserProfile(BuryingPoint("age", budgetAdapter?.selectedTags?.get(0)?.tagName))
            }

            //性别选择
            if (gas_sex_man_rb.isChecked) {
                // With man checked this adds {"tagId": second group's tags[1].tagId, "tagTypeId":
                // that group's classifyCode}. Woman uses tags[2] the same way.
                resultInfos.add(mapOf(
                    "tagId" to (guideSetBeen!![1].tags[1]?.tagId),
                    "tagTypeId" to guideSetBeen!![1].classifyCode
                ))
                genderName = "男"
                TrackUtil.setUserProfile(BuryingPoint("gender", genderName))
            } else if (gas_sex_woman_rb.isChecked) {
                resultInfos.add(
                    mapOf(
                        "tagId" to (guideSetBeen!![1].tags[2]?.tagId),
                        "tagTypeId" to guideSetBeen!![1].classifyCode
                    )
                )
                genderName = "女"
                TrackUtil.setUserProfile(BuryingPoint("gender", genderName))
            }
            // Only the close path records age and sex through trackUserPortrait here. The Next
            // path passes them on to the next screen instead.
            if (type == "gas_close_img") {
                trackUserPortrait(ageName, genderName)
            }
            HttpHelper.putUserPortraitInfo("NewGuideAgeSettingActivity", resultInfos, object : JsonCallback<LzyResponse<Any>>() {
                override fun onSuccess(response: LzyResponse<Any>?, call: Call?, httpResponse: Response?) {
                    // The type string chosen by the caller decides where navigation goes after a
                    // successful upload.
                    if (type == "gas_next_stv") {
                        NewGuideInvestmentSettingActivity.startWithUserInfo(activity, ageName,
                            genderName,pageSource)
                    } else if (type == "gas_close_img") {
                        // On first start, closing only finishes this page. Otherwise it opens
                        // brand details when WelcomeActivity.brandId is set, or the main screen
                        // when it is not.
                        if (!AppPreferences.isFirstStart()) {
                            if (WelcomeActivity.brandId != null) {
                                NewBrandDetailsActivity.start(this@NewGuideAgeSettingActivity, WelcomeActivity.brandId, "测试渠道标识")
                            } else {
                                MainActivity.startMainActivity(this@NewGuideAgeSettingActivity)
                            }
                        }
                    }
                    // Runs after every successful upload, whichever path started it.
                    this@NewGuideAgeSettingActivity.finish()
                }

                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    // Clearing the flag lets the next qualifying selection send the portrait
                    // again.
                    uploading = false
                    ToastUtils.showToast(e?.message)
                }
            })
        }
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            pageSource: String?
        ) {
            // Opens the page with no earlier answers, so nothing is preselected.
            NewGuideAgeSettingActivity.launchWithAttrs(context, null, pageSource)
        }

        @JvmStatic
        fun launchWithAttrs(
            context: Context,
            deviceAttrBeansMap: HashMap<String, DeviceAttrBean>? = null,
            pageSource: String?
        ) {
            val intent = Intent()
            intent.setClass(context, NewGuideAgeSettingActivity::class.java)
            // The extra is left out when the map is null, so initBeforeView keeps
            // deviceAttrBeansMap null and setupLabels skips restoration.
            if (deviceAttrBeansMap != null) {
                intent.putExtra("deviceAttrBeansMap", deviceAttrBeansMap)
            }
            intent.putExtra("pageSource",pageSource)
            context.startActivity(intent)
        }
    }
}
