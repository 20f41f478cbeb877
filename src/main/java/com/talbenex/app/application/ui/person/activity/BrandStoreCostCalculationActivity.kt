/*
 * Runs a store cost calculator: it loads a brand, lets the user pick a city open to that brand,
 * takes shop area, decoration cost and yearly rent, then asks the server for a total and shows it.
 * On entry loadDefaultBrand fills bean, newBrandId and joinInvestMin, and a brand picked in
 * SelectBrandActivity comes back through onActivityResult to refill them; both paths then call
 * bindBrandInfo and loadBrandJoinAreas. The city view holds the shown name as its text and a code
 * as its tag. That tag decides whether loadBrandJoinAreas runs and whether calculate sends gbCode.
 * Text watchers allow at most two decimals in the number fields and clear the shown result
 * whenever an input changes.
 */
package com.talbenex.app.application.ui.person.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.coorchice.library.SuperTextView
import com.kd.utils.common.ui.immersionbarview.ImmersionBarBuilder
import com.kd.utils.dialog2.LoadingDialogManager
import com.talbenex.app.application.KDApplication
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.AddressBean
import com.talbenex.app.application.bean.BrandJoinAreaBean
import com.talbenex.app.application.bean.BuryingPoint
import com.talbenex.app.application.bean.ImBrandDynamicBean
import com.talbenex.app.application.common.base.BaseActivity
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.i.account.AppPreferences
import com.talbenex.app.application.ui.business.CityPicker
import com.talbenex.app.application.ui.business.activity.SelectBrandActivity
import com.talbenex.app.application.util.DensityUtil
import com.talbenex.app.application.util.ParamUtil
import com.talbenex.app.application.util.StringUtils
import com.talbenex.app.application.util.ToastUtils
import com.talbenex.app.application.util.TrackUtil
import com.talbenex.app.application.util.image.GlideImageUtil
import com.talbenex.app.application.util.isMunicipality
import com.talbenex.app.application.util.setClickListeners
import com.talbenex.app.application.util.view.PopDialogManager
import okhttp3.Call
import okhttp3.Response

/** 成本计算器 */
class BrandStoreCostCalculationActivity : BaseActivity() {
    /**
     * Read lazily from the launching intent; it is only passed to trackCalculatorPreview as the
     * calculator source.
     */
    val source: String? by lazy { intent.getStringExtra("source") }
    companion object {
        /**
         * A null context does nothing. brandId may be null, and in that case loadDefaultBrand asks
         * the server with a null id.
         */
        fun start(context: Context?, brandId: String? = null,source:String?=null) {
            if (context != null) {
                val intent = Intent(context, BrandStoreCostCalculationActivity::class.java)
                intent.putExtra("brandId", brandId)
                intent.putExtra("source", source)
                context.startActivity(intent)
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_brand_store_cost_calculation
    }

    /**
     * No title and no toolbar: the layout supplies its own header, whose back image finishes the
     * activity.
     */
    override fun getTitleText(): String? {
        return null
    }

    override fun getRightToolbarView(): View? {
        return null
    }

    override fun initBeforeView(savedInstanceState: Bundle?) {
    }

    override fun isShowToolbar(): Boolean {
        return false
    }

    /**
     * Minimum investment of the current brand in units of 万. It is shown that way in bindBrandInfo
     * and multiplied by 10000 before it is sent in calculate.
     */
    private var joinInvestMin: Int = 0
    /**
     * Id of the brand now shown. It comes from the intent first, then from the default-brand
     * response or the brand picker result.
     */
    var newBrandId: String? = null
    /**
     * Copied from newBrandId when the brand picker opens and after a result dialog is shown.
     * calculate opens the dialog by itself only while the two ids differ.
     */
    var oldBrandId: String? = null
    private var citySelect: CityPicker? = null
    /**
     * Full data of the current brand. It feeds the preview tracking, the result dialog and the
     * brand name sent with result tracking.
     */
    var bean: ImBrandDynamicBean? = null

    /**
     * The saved fill-in city is split on commas. The second part becomes the city view's tag, the
     * slot that onCitySelected later fills with a gbCode. The first part is shown as the city name
     * only after loadBrandJoinAreas(true) confirms the brand may join there.
     */
    override fun initContentView(savedInstanceState: Bundle?) {
        newBrandId = intent.getStringExtra("brandId")
        var fillCity = AppPreferences.getFillInCity()
        if (fillCity != null) {
            mSplit = fillCity.split(",")
            findViewById<TextView>(R.id.bscc_city_text).tag = mSplit!![1]
        }
    }

    /**
     * Only a successful result with a non-null bean changes anything. A cancelled picker keeps the
     * current brand and city.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // 1556: request code of the brand selection page
            if (requestCode == 1556) {
                if (data != null) {
                    // The picker returns the whole brand as a serializable extra, so no second
                    // request is needed to show it.
                    bean = data.getSerializableExtra("bean") as ImBrandDynamicBean?
                    if (bean != null) {
                        joinInvestMin = bean?.joinInvestMin ?: 0
                        newBrandId = bean?.brandId
                        bindBrandInfo(bean!!)
                        // Passing false makes a closed city show the not-open toast before the
                        // city is cleared.
                        loadBrandJoinAreas(false)
                    }
                }
            }
        }
    }

    override fun initDataAfterView(savedInstanceState: Bundle?) {
        // Fetches the brand once the views exist. The calls that fill the brand views run only
        // inside its success callback.
        loadDefaultBrand()
    }

    /**
     * Status and navigation bars are transparent with dark icons, so the layout draws behind them.
     */
    override fun initStatusBar() {
        ImmersionBarBuilder.with(this)
            .statusBarDarkFont(true)
            .statusBarDarkFontWithAlpha(true, 0.2f)
            .statusBarColor(R.color.transparent)
            .navigationBarColor(R.color.transparent)
            .contentColor(R.color.colorPrimary)
            .init()
    }

    override fun initListeners() {
        // Editing the area clears the other two fields, so any change of area means costs must be
        // entered again.
        findViewById<EditText>(R.id.bscc_shop_area_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                   
                    // A leading zero followed by anything other than a dot is cut back to "0". For
                    // example, "05" becomes "0" with the cursor at 1. Calling setText here runs
                    // this watcher again with the shorter text, which then passes the checks.
                    if (s.toString().startsWith("0") && s.toString().trim().length > 1 && s.toString().substring(
                            1,
                            2
                        ) != ".") {
                        findViewById<EditText>(R.id.bscc_shop_area_edit).setText(s.subSequence(
                            0,
                            1
                        ))
                        findViewById<EditText>(R.id.bscc_shop_area_edit).setSelection(1)
                        return
                    }
                    // A leading dot becomes "0." with the cursor after it, so the value always
                    // parses as a number.
                    if (s.toString().startsWith(".")) {
                        findViewById<EditText>(R.id.bscc_shop_area_edit).setText("0.")
                        findViewById<EditText>(R.id.bscc_shop_area_edit).setSelection(2)
                        return
                    }
                    if (s.toString().contains(".")) {
                        // Keeps at most two digits after the dot. For "12.345" the dot index is 2
                        // and the length is 6, so 6-1-2=3 is over 2 and the text is cut to
                        // substring(0, 5) = "12.34".
                        if (s.length - 1 - s.toString().indexOf(".") > 2 ) {
                            val newValue = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1)
                            findViewById<EditText>(R.id.bscc_shop_area_edit).setText(newValue)
                            findViewById<EditText>(R.id.bscc_shop_area_edit).setSelection(newValue.length)
                        }
                    }
                }
            }

            // This clearing also fires the other fields' watchers, which hide the old result and
            // the details button.
            override fun afterTextChanged(s: Editable?) {
                findViewById<EditText>(R.id.bscc_decoration_cost_edit).setText(null)
                findViewById<EditText>(R.id.bscc_year_rent_edit).setText(null)
            }

        })

        findViewById<EditText>(R.id.bscc_decoration_cost_edit).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Same leading-zero, leading-dot and two-decimal rules as the area field.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.toString().startsWith("0") && s.toString().trim().length > 1 && s.toString().substring(1, 2) != ".") {
                        findViewById<EditText>(R.id.bscc_decoration_cost_edit).setText(s.subSequence(0, 1))
                        findViewById<EditText>(R.id.bscc_decoration_cost_edit).setSelection(1)
                        return
                    }
                    if (s.toString().startsWith(".")) {
                        findViewById<EditText>(R.id.bscc_decoration_cost_edit).setText("0.")
                        findViewById<EditText>(R.id.bscc_decoration_cost_edit).setSelection(2)
                        return
                    }
                    if (s.toString().contains(".")) {
                        if (s.length - 1 - s.toString().indexOf(".") > 2) {
                            val newValue = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1)
                            findViewById<EditText>(R.id.bscc_decoration_cost_edit).setText(newValue)
                            findViewById<EditText>(R.id.bscc_decoration_cost_edit).setSelection(newValue.length)
                        }
                    }
                }
            }

            // Any edit puts back the "_ _" placeholder and hides the details button, so a result
            // is never shown next to inputs it was not computed from.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.bscc_calculation_text).text = "_ _"
                findViewById<SuperTextView>(R.id.bscc_money_list).visibility = View.GONE
                // Enforces the 200 limit while typing, for whole numbers only. Values with a
                // decimal point are checked later in calculate.
                limitDecorationCost(findViewById(R.id.bscc_decoration_cost_edit), s)
            }

        })
        findViewById<EditText>(R.id.bscc_year_rent_edit).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    if (s.toString().startsWith("0") && s.toString().trim().length > 1 && s.toString().substring(1, 2) != ".") {
                        findViewById<EditText>(R.id.bscc_year_rent_edit).setText(s.subSequence(0, 1))
                        findViewById<EditText>(R.id.bscc_year_rent_edit).setSelection(1)
                        return
                    }
                    if (s.toString().startsWith(".")) {
                        findViewById<EditText>(R.id.bscc_year_rent_edit).setText("0.")
                        findViewById<EditText>(R.id.bscc_year_rent_edit).setSelection(2)
                        return
                    }
                    if (s.toString().contains(".")) {
                        if (s.length - 1 - s.toString().indexOf(".") > 2) {
                            val newValue = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1)
                            findViewById<EditText>(R.id.bscc_year_rent_edit).setText(newValue)
                            findViewById<EditText>(R.id.bscc_year_rent_edit).setSelection(newValue.length)
                        }
                    }
                }
            }

            // Same result reset and 200 limit as the decoration field. limitDecorationCost picks
            // the rent message by the view id.
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.bscc_calculation_text).text = "_ _"
                findViewById<SuperTextView>(R.id.bscc_money_list).visibility = View.GONE
                limitDecorationCost(findViewById(R.id.bscc_year_rent_edit), s)

            }

        })

        // The three edit fields are in this list as well, so a tap on them is tracked even though
        // their input goes through the watchers.
        setClickListeners(
            findViewById(R.id.bscc_go_calculation),
            findViewById(R.id.bscc_brand_view),
            findViewById(R.id.bscc_city_text),
            findViewById(R.id.bscc_money_list),
            findViewById(R.id.bscc_back_img),
            findViewById(R.id.bscc_shop_area_edit),
            findViewById(R.id.bscc_decoration_cost_edit),
            findViewById(R.id.bscc_year_rent_edit),
        ) {
            // Branches match by view instance, which works because findViewById returns the same
            // view object on each call.
            when (it) {
                findViewById<TextView>(R.id.bscc_go_calculation) -> {
                    trackButtonClick("立即计算")
                    calculate()
                }
                findViewById<View>(R.id.bscc_brand_view) -> {
                    trackButtonClick("选择品牌")
                    // Saving the current id before picking lets calculate find out later whether
                    // the brand really changed.
                    oldBrandId = newBrandId
                    SelectBrandActivity.start(BrandStoreCostCalculationActivity@this, newBrandId, 1556)

                }
                findViewById<TextView>(R.id.bscc_city_text) -> {
                    // Hides the keyboard so it does not cover the city picker that opens once the
                    // request returns.
                    showKeyboard(false)
                    trackButtonClick("选择开店城市")
                    loadCityList()
                }
                findViewById<TextView>(R.id.bscc_money_list) -> {
                    trackButtonClick("获取费用明细")
                    // Opens the details dialog with the shown total and the current bean. The
                    // button is visible only after a successful calculate.
                    PopDialogManager.newInstance().showCalculationDialog(
                        this,
                        findViewById<TextView>(R.id.bscc_calculation_text).text.toString(),
                        "计算器-投资明细",
                        "2计算器-投资明细",
                        bean,
                        object : PopDialogManager.ActionListener {
                            override fun onSure() {
                                trackButtonClick("弹框-获取费用明细")

                            }

                            override fun onCancel() {
                                trackButtonClick("关闭费用结果弹框")
                            }
                        }
                    )
                }
                findViewById<ImageView>(R.id.bscc_back_img) -> {
                    finish()
                }
                // The edit fields only get a tracking event here. Their input is handled by the
                // text watchers.
                findViewById<View>(R.id.bscc_shop_area_edit) -> {
                    trackButtonClick("开店面积")
                }
                findViewById<View>(R.id.bscc_decoration_cost_edit) -> {
                    trackButtonClick("装修费用")
                }
                findViewById<View>(R.id.bscc_year_rent_edit) -> {
                    trackButtonClick("年租金")
                }
            }
        }
    }
    /**
     * Sends nothing when bean is null, so a preview is reported only after a brand has loaded.
     */
    private fun trackCalculatorPreview(activitySource:String?) {
        bean?.let { bean ->
            TrackUtil.track2(
                "calculatorPreview",
                BuryingPoint("calculator_source", activitySource),
                BuryingPoint("brand_classification", bean.brandCategoryName),
                BuryingPoint("brand_name", bean.brandName),
                BuryingPoint("brand_id", bean.brandId),
            )
        }
    }
    /**
     * The caller passes all values already as display strings, with the two cost fields carrying a
     * "万" suffix.
     */
    private fun trackCalculatorResult(
        franchiseFee:String,
        activitySource: String?,
        storeCity:String,
        storeSize:String,
        renovation:String,
        yearRent:String) {
            TrackUtil.track2(
                "calculatorResult",
                BuryingPoint("franchise_fee", franchiseFee),
                BuryingPoint("activity_source", activitySource),
                BuryingPoint("store_city", storeCity),
                BuryingPoint("store_size", storeSize),
                BuryingPoint("renovation", renovation),
                BuryingPoint("year_rent", yearRent),
            )
        }


    /**
     * Parts of the saved fill-in city, or null when none is stored. Index 0 is the name used for
     * display and the municipality check, and index 1 is the code.
     */
    var mSplit: List<String>? = null

    /** 加载城市列表*/
    private fun loadCityList() {
        // Asks for the areas open to the current brand, so the picker offers only cities where
        // that brand can be joined.
        HttpHelper.getBrandJoinAreaList(
            activityName,
            newBrandId,
            object : JsonCallback<LzyResponse<ArrayList<AddressBean>>>() {
                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                }
                override fun onSuccess(
                    response: LzyResponse<ArrayList<AddressBean>>?,
                    call: Call?,
                    v: Response?
                ) {
                    if (response != null) {
                        response.data?.let {
                            // An empty or missing list shows no picker and gives the user no
                            // message. A new picker is built on each tap.
                            if (it.isNotEmpty()) {
                                citySelect = CityPicker(this@BrandStoreCostCalculationActivity.activity, response.data!!)
                                citySelect?.setOnSelectListener(object : CityPicker.OnCitySelectListener {

                                    override fun onCitySelected(
                                        province: AddressBean,
                                        city: AddressBean
                                    ) {
                                        findViewById<TextView>(R.id.bscc_city_text).text =
                                            province.name + "-" + city.name
                                        // The gbCode replaces any saved code, so the next
                                        // calculate sends the code of the picked city.
                                        findViewById<TextView>(R.id.bscc_city_text).tag = city.gbCode
                                        // Costs are cleared after a city change, which also resets
                                        // the shown result through the watchers.
                                        findViewById<EditText>(R.id.bscc_decoration_cost_edit).setText(
                                            null
                                        )
                                        findViewById<EditText>(R.id.bscc_year_rent_edit).setText(null)
                                    }

                                    override fun onDismiss() {

                                    }
                                })
                                citySelect?.show()
                            }
                        }


                    }

                }
            })
    }

    /**默认品牌 */
    private fun loadDefaultBrand() {
        // newBrandId may still be null here, since it comes straight from the launching intent.
        HttpHelper.getDefaultBrand(
            activityName,
            newBrandId,
            object : JsonCallback<LzyResponse<ImBrandDynamicBean>>() {
                override fun onError(call: okhttp3.Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)

                }
                override fun onSuccess(
                    response: LzyResponse<ImBrandDynamicBean>?,
                    call: okhttp3.Call?,
                    v: Response?
                ) {
                    if (response != null) {
                        response.data?.let {
                            // A missing minimum investment counts as 0, which calculate then sends
                            // as 0.
                            joinInvestMin = it.joinInvestMin ?: 0
                            newBrandId = it.brandId
                            bean = it
                            // Called with true so a closed saved city is cleared without a toast.
                            // Because it runs before bindBrandInfo, the loading dialog opens
                            // first.
                            loadBrandJoinAreas(true)
                            bindBrandInfo(it)
                            // Tracked only after the brand data is in place, so the event carries
                            // the loaded brand's category, name and id.
                            trackCalculatorPreview(source)

                        }


                    }

                }
            })
    }


    /**计算 */
    private fun calculate() {
        // Checks run in screen order and stop at the first failure, with one toast each: city,
        // area, decoration (empty then over 200), rent (empty then over 200).
        if (StringUtils.isEmpty(findViewById<TextView>(R.id.bscc_city_text).text.toString())) {
            ToastUtils.buildToastWithDuration(this, "请选择开店的城市", Gravity.BOTTOM, ToastUtils.DURATION_SHORT, null).show()
            return
        }
        if (StringUtils.isEmpty(findViewById<EditText>(R.id.bscc_shop_area_edit).text.toString())) {
            ToastUtils.buildToastWithDuration(this, "请填写预估开店面积", Gravity.BOTTOM, ToastUtils.DURATION_SHORT, null).show()
            return
        }
        if (StringUtils.isEmpty(findViewById<EditText>(R.id.bscc_decoration_cost_edit).text.toString())) {
            ToastUtils.buildToastWithDuration(this, "请填写预估装修费用", Gravity.BOTTOM, ToastUtils.DURATION_SHORT, null).show()
            return
        }
        // Only the part before the dot is compared. For example, "250.5" gives 250, which is over
        // 200 and rejected, while "200.99" passes.
        if (findViewById<EditText>(R.id.bscc_decoration_cost_edit).text.toString()
                .split(".")[0]
                .toInt() > 200
        ) {
            ToastUtils.buildToastWithDuration(this, "装修费用超出限制，最大输入200万", Gravity.BOTTOM, ToastUtils.DURATION_SHORT, null).show()
            return
        }

        if (StringUtils.isEmpty(findViewById<EditText>(R.id.bscc_year_rent_edit).text.toString())) {
            ToastUtils.buildToastWithDuration(this, "请填写预估年租金", Gravity.BOTTOM, ToastUtils.DURATION_SHORT, null).show()
            return
        }
        if (findViewById<EditText>(R.id.bscc_year_rent_edit).text.toString().split(".")[0].toInt() > 200) {
            ToastUtils.buildToastWithDuration(this, "年租金超出限制，最大输入200万", Gravity.BOTTOM, ToastUtils.DURATION_SHORT, null).show()
            return
        }

        val objParams: HashMap<String, Any> = ParamUtil.newObjectMap()
        // The cost fields are in 万, so each is multiplied by 10000 before sending. For example, a
        // decoration of "12.5" goes out as 125000.0.
        objParams["joinInvestMin"] = joinInvestMin.toFloat() * 10000
        objParams["furnishCost"] =
            findViewById<EditText>(R.id.bscc_decoration_cost_edit).text.toString()
                .toFloat() * 10000
        objParams["annualRent"] =
            findViewById<EditText>(R.id.bscc_year_rent_edit).text.toString().toFloat() * 10000
        // Area and city are sent as the raw text, not parsed.
        objParams["shopArea"] = findViewById<EditText>(R.id.bscc_shop_area_edit).text.toString()
        objParams["city"] = findViewById<TextView>(R.id.bscc_city_text).text.toString()
        // gbCode is added only when a code is known, from the saved city or from the picker.
        if (findViewById<TextView>(R.id.bscc_city_text).tag != null) {
            objParams["gbCode"] = findViewById<TextView>(R.id.bscc_city_text).tag.toString()
        }
        HttpHelper.getBrandJoinCalculation(
            activityName, objParams,
            object : JsonCallback<LzyResponse<Int>>() {
                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    e?.printStackTrace()
                }

                override fun onSuccess(
                    response: LzyResponse<Int>?,
                    call: Call?,
                    v: Response?
                ) {

                    findViewById<SuperTextView>(R.id.bscc_money_list).visibility = View.VISIBLE
                    // The details button is shown before this null check, so a response with no
                    // data still shows it next to the "_ _" placeholder.
                    response?.data?.let {
                        findViewById<TextView>(R.id.bscc_calculation_text).text =
                            StringUtils.formatWithThousandsSeparator(it.toString())
                        // franchiseFee is the raw number without separators, and the two cost
                        // fields get "万" added to match how they were entered.
                        trackCalculatorResult(
                            franchiseFee = it.toString(),
                            activitySource = bean?.brandName,
                            storeCity = findViewById<TextView>(R.id.bscc_city_text).text.toString(),
                            storeSize = findViewById<EditText>(R.id.bscc_shop_area_edit).text.toString(),
                            renovation = findViewById<EditText>(R.id.bscc_decoration_cost_edit).text.toString() +"万",
                            yearRent = findViewById<EditText>(R.id.bscc_year_rent_edit).text.toString() +"万"
                        )
                        // The dialog opens by itself only on the first result after the brand
                        // changes. Setting oldBrandId afterwards means the next calculation for
                        // the same brand shows the total without the dialog.
                        if (oldBrandId != newBrandId) {
                            PopDialogManager.newInstance().showCalculationDialog(
                                BrandStoreCostCalculationActivity@ this@BrandStoreCostCalculationActivity,
                                findViewById<TextView>(R.id.bscc_calculation_text).text.toString(),
                                "计算器-投资明细",
                                "2计算器-投资明细",
                                bean,
                                object : PopDialogManager.ActionListener {
                                    override fun onSure() {

                                    }

                                    override fun onCancel() {
                                        findViewById<SuperTextView>(R.id.bscc_money_list).visibility = View.VISIBLE
                                    }
                                }
                            )
                            oldBrandId = newBrandId
                        }


                    }

                }

            }

        )

    }


    /**
     * 限制装修费用
     */
    fun limitDecorationCost(edittext: EditText, editable: Editable?) {
        // Runs after every change of the decoration or rent field. A null editable is ignored.
        editable?.let {
            // The cursor position is read before any delete, so the character just typed is the
            // one removed.
            val index: Int = edittext.selectionStart
            if (edittext.text.toString().isNotEmpty()) {
                // Only whole numbers are checked here. A value with a dot waits for the
                // integer-part check in calculate.
                if (!edittext.text.toString().contains(".")) {
                    if (edittext.text.toString().toInt() > 200) {
                        // Removes the character before the cursor. For example, typing "201" with
                        // the cursor at 3 deletes index 2 and leaves "20". The delete runs the
                        // watcher again with the shorter text.
                        it.delete(index - 1, index)
                        // Uses the application context because the toast is not tied to this
                        // screen.
                        ToastUtils.buildToastWithDuration(
                            KDApplication.getContext(),
                            if (edittext.id == R.id.bscc_year_rent_edit) "年租金超出限制，最大输入200万" else "装修费用超出限制，最大输入200万",
                            Gravity.BOTTOM,
                            ToastUtils.DURATION_SHORT, null
                        ).show()
                    }


                }
            }

        }

    }

    /**
     * Checks whether the current brand can be joined in the city whose code is in the city tag.
     * isFirstIn is true only for the default-brand load.
     */
    private fun loadBrandJoinAreas(isFirstIn: Boolean) {
        // With no code there is nothing to check, so no request and no loading dialog.
        if (findViewById<TextView>(R.id.bscc_city_text).tag == null) {
            return
        }
        // The loading dialog is dismissed in both the error and success callbacks, so it never
        // stays open after the request ends.
        LoadingDialogManager.showLoading(activity)
        val map1: HashMap<String, String?> = HashMap()
        map1["brandId"] = newBrandId
        map1["code"] = findViewById<TextView>(R.id.bscc_city_text).tag as String
        // When no city name is shown yet, the saved city name is used instead. searchType is "3"
        // for a municipality and "2" otherwise.
        if (findViewById<TextView>(R.id.bscc_city_text).text.toString().ifEmpty { mSplit?.getOrNull(0).orEmpty() }.isMunicipality()) {
            map1["searchType"] = "3"
        } else {
            map1["searchType"] = "2"
        }
        HttpHelper.getBrandJoinAreaQuery(
            activityName,
            map1,
            object : JsonCallback<LzyResponse<BrandJoinAreaBean>>() {
                override fun onError(call: Call?, response: Response?, e: Exception?) {
                    super.onError(call, response, e)
                    LoadingDialogManager.dismissDialog()

                }

                override fun onSuccess(
                    response: LzyResponse<BrandJoinAreaBean>?,
                    call: Call?,
                    v: Response?
                ) {
                    LoadingDialogManager.dismissDialog()

                    if (response != null) {
                        response.data?.let { 
                            // allowJoin 0 clears both the name and the code, so calculate then
                            // stops at the city check.
                            if (it.allowJoin == 0) {
                                // The toast is skipped on first entry, so a saved city that is
                                // closed to the default brand is dropped without a message.
                                if (!isFirstIn) {
                                    showNotOpenToast()
                                }
                                findViewById<TextView>(R.id.bscc_city_text).text = null
                                findViewById<TextView>(R.id.bscc_city_text).tag = null
                            }else if (it.allowJoin == 1 &&isFirstIn) {
                                // On first entry the saved city name is shown only after the
                                // server allows joining. Any allowJoin value other than 0 or 1
                                // leaves the city as it was.
                                findViewById<TextView>(R.id.bscc_city_text).text = mSplit?.get(0)

                            }
                        }

                    }
                }
            })
    }

    /**
     * Reads the current city name, so it has to run before loadBrandJoinAreas clears the city
     * text.
     */
    fun showNotOpenToast() {
        var first = "当前品牌在"
        var end = "未开放加盟请更换品牌或开店城市"
        val builder1 = SpannableString("$first${findViewById<TextView>(R.id.bscc_city_text).text}$end")
        // Bold starts right after the fixed prefix and ends ten characters before the end of the
        // whole message.
        builder1.setSpan(
            StyleSpan(Typeface.BOLD), first.length, builder1.length - 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The plain message and the styled span are both passed to ToastUtils.
        ToastUtils.buildToastWithDuration(
            this,
            "$first${findViewById<TextView>(R.id.bscc_city_text).text}$end",
            Gravity.BOTTOM,
            ToastUtils.DURATION_SHORT, builder1).show()

    }


    /*** 绑定品牌数据*/
    private fun bindBrandInfo(imBrandDynamicBean: ImBrandDynamicBean) {
        // The logo gets 8dp rounded corners, with the default icon shown while it loads or when it
        // is missing.
        GlideImageUtil.loadRoundedCorners(
            this,
            imBrandDynamicBean.img,
            findViewById<ImageView>(R.id.bscc_brand_img),
            R.drawable.bg_icon_default,
            DensityUtil.dp2px(this@BrandStoreCostCalculationActivity, 8F)
        )
        // A zero fraction is dropped, so "120.0" and "120.00" both show as "120", while "120.5"
        // stays as it is. Setting the area also clears both cost fields through the area watcher.
        val shopAreaSplit = imBrandDynamicBean.shopArea?.split(".")
        if (shopAreaSplit?.getOrNull(1) == "0" || shopAreaSplit?.getOrNull(1) == "00") {
            findViewById<EditText>(R.id.bscc_shop_area_edit).setText(shopAreaSplit!![0])
        } else {
            findViewById<EditText>(R.id.bscc_shop_area_edit).setText(imBrandDynamicBean.shopArea)
        }
        findViewById<TextView>(R.id.bscc_brand_name).text = imBrandDynamicBean.brandName
        // A new brand makes any earlier total invalid, so the placeholder is put back and the
        // details button is hidden.
        findViewById<TextView>(R.id.bscc_calculation_text).text = "_ _"
        findViewById<SuperTextView>(R.id.bscc_money_list).visibility = View.GONE
        findViewById<TextView>(R.id.bscc_brand_money).text =
            "投资金额：${imBrandDynamicBean.joinInvestMin}-${imBrandDynamicBean.joinInvestMax}万"

    }

    /**弹框化按钮点击埋点 */
   fun trackButtonClick(buttonName:String){
        // Every tracked click uses the "calculatorClick" event and differs only in the button_name
        // value.
        TrackUtil.trackClick("calculatorClick","button_name", buttonName)
    }
}
