/*
 * Top-level Kotlin extension helpers for UI code, published to Java callers under the class name
 * UiExtensionsKt. The span helpers each put one span on a SpannableString over the range from
 * start up to but not including end. The input helper attaches a TextWatcher that rewrites an
 * EditText's text as the user types. The tracking helpers turn a push message or user-profile
 * answers into BuryingPoint key/value pairs and send them in one TrackUtil.track2 call. The
 * functions share no state and need no call order.
 */
@file:JvmName("UiExtensionsKt")

package com.talbenex.app.application.util

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.EditText
import com.talbenex.app.application.KDApplication
import com.talbenex.app.application.R
import com.talbenex.app.application.bean.BuryingPoint
import com.talbenex.app.application.bean.PushMessageBean

/** Kotlin 扩展函数：统一管理 UI 区域的通用工具方法（点击事件、Span 设置等） */

/**
 * 判断是否包含直辖市
 *
 * @return Boolean 是否包含直辖市
 */
fun String.isMunicipality() =
    this.contains("北京") || this.contains("天津") || this.contains("上海") || this.contains("重庆")

/**
 * 给SpannableString 上颜色
 *
 * @param colorStartIndex Int 开始位置
 * @param colorEndIndex    Int 结束位置
 * @param color Int 颜色值
 */
fun SpannableString.applySpanColor(colorStartIndex: Int, colorEndIndex: Int, color: Int) =
    setSpan(ForegroundColorSpan(color), colorStartIndex, colorEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

/**
 * Keeps the field to a number with at most two decimals and no leading zero before another digit,
 * and warns about values over 200 for the two fields checked in afterTextChanged.
 */
fun EditText.addDecimalInputWatcher() {
    addTextChangedListener(
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each rewrite calls setText, which fires this watcher again. The rewritten text ("0",
            // "0." or a value with two decimals) passes every check, so the nested call changes
            // nothing and the recursion stops after one level.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // A leading zero may only be followed by a dot. For example, "05" is cut back
                    // to "0" and the cursor is put after it.
                    if (s.toString().startsWith("0")) {
                        if (s.toString().trim().length > 1 && s.toString().substring(1, 2) != ".") {
                            this@addDecimalInputWatcher.setText(s.subSequence(0, 1))
                            this@addDecimalInputWatcher.setSelection(1)
                            return
                        }
                    }
                    // A bare leading dot becomes "0.", with the cursor placed after the dot.
                    if (s.toString().startsWith(".")) {
                        this@addDecimalInputWatcher.setText("0.")
                        this@addDecimalInputWatcher.setSelection(2)
                        return
                    }
                    if (s.toString().contains(".")) {
                        // Counts the characters after the first dot. For "1.234" the dot is at
                        // index 1, so 5 - 1 - 1 = 3 is greater than 2, and the text is cut to
                        // indexOf + 3 = 4 characters, "1.23".
                        if (s.length - 1 - s.toString().indexOf(".") > 2) {
                            val newStr =
                                s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1)
                            this@addDecimalInputWatcher.setText(newStr)
                            this@addDecimalInputWatcher.setSelection(newStr.length)
                            return
                        }
                    }
                }
            }

            // Reads the view's current text, not s. Text that cannot be parsed counts as 0.0 and
            // shows no toast. A value over 200 only shows a toast and stays in the field, so
            // "200.5" is kept.
            override fun afterTextChanged(s: Editable?) {
                // Applies only to the field with id input_zxfy.
                if (this@addDecimalInputWatcher.text.toString().length > 0 && (this@addDecimalInputWatcher.text.toString().toDoubleOrNull() ?: 0.0) > 200 && this@addDecimalInputWatcher.id == R.id.input_zxfy) {
                    ToastUtils.buildLongToast(KDApplication.getContext(),
                            "装修费用超出限制，最大输入200万",
                            Gravity.BOTTOM, null)?.show()
                }
                // Same check as above for the field with id input_zynj, with its own message. For
                // any other id, nothing is shown.
                if (this@addDecimalInputWatcher.text.toString().length > 0 && (this@addDecimalInputWatcher.text.toString().toDoubleOrNull() ?: 0.0) > 200 && this@addDecimalInputWatcher.id == R.id.input_zynj) {
                    ToastUtils.buildLongToast(KDApplication.getContext(),
                            "年租金超出限制，最大输入200万",
                            Gravity.BOTTOM, null)?.show()
                }
            }
        }
    )
}

/**
 * Null entries in v are skipped. Every other view gets the same block, which receives the view
 * that was clicked, so callers can branch on its id.
 */
fun Activity.setClickListeners(vararg v: View?, block: (View) -> Unit) {
  v.forEach { view ->
    view?.setOnClickListener { block(it) }
  }
}

/**
 * 给TextView/EditText 上字体大小
 *
 * @param sizeStartIndex Int 开始位置
 * @param sizeEndIndex    Int 结束位置
 * @param size    Int 字体大小
 */
fun SpannableString.applySizeSpan(sizeStartIndex: Int, sizeEndIndex: Int, size: Int) =
    setSpan(AbsoluteSizeSpan(size, true), sizeStartIndex, sizeEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

/**
 * 给TextView/EditText 加粗
 *
 * @param colorStartIndex Int 开始位置
 * @param colorEndIndex    Int 结束位置
 * @param style    Int  Typeface.BOLD 加粗 Typeface.NORMAL 取消加粗
 */
fun SpannableString.applyStyleSpan(colorStartIndex: Int, colorEndIndex: Int, style: Int) =
    setSpan(StyleSpan(style), colorStartIndex, colorEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

/**
 * 给TextView/EditText 添加字体样式
 *
 * @param context Context 全局变量
 * @param ttfPath String 字体样式文件路径
 * @param sizeStartIndex Int 开始位置
 * @param sizeEndIndex    Int 结束位置
 */
fun SpannableString.applyTypefaceSpan(context: Context, ttfPath: String, sizeStartIndex: Int, sizeEndIndex: Int) {
  // The ttfPath is resolved inside the app's assets. The font is loaded again on every call.
  val typeface = Typeface.createFromAsset(context.assets, ttfPath)
  // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted right at either end of the range does not get the
  // typeface.
  setSpan(CustomTypefaceSpan("", typeface), sizeStartIndex, sizeEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * 格式化万作单位
 *
 * @return String 格式后的字符串
 */
fun Int.formatWanCount() =
    if (this > 9999)
        "${StringUtils.formatOneDecimal((this/10000f).toString())}W"
    else
        "$this"

/**
 * 推送点击 神策埋点
 *
 * @param pushEventName String 埋点名称
 * @param pushMessageBean PushMessageBean  推送信息实体类
 */
fun Context.trackPushClick(pushEventName: String, pushMessageBean: PushMessageBean) {
    // run exposes model and info without a prefix.
    pushMessageBean.run {
        // Each branch sends three points: push_source set to info.title, a fixed push_type label,
        // and a push_content field that depends on the model. Any model without a branch sends
        // nothing.
        when (model) {
            // The only branch that sends null as push_content.
            1 -> {
                //首页唤醒
                TrackUtil.track2(
                        pushEventName,
                        BuryingPoint("push_source", info.title),
                        BuryingPoint("push_type", "首页唤醒"),
                        BuryingPoint("push_content", null)
                )
            }

            // push_content is brandId, as in models 3 and 9.
            8 -> {
                //定时上架
                TrackUtil.track2(
                        pushEventName,
                        BuryingPoint("push_source", info.title),
                        BuryingPoint("push_type", "定时上架"),
                        BuryingPoint("push_content", info.brandId)
                )
            }

            // push_content is the H5 URL, as in every model 14 subtype.
            6 -> {
                //活动
                TrackUtil.track2(
                        pushEventName,
                        BuryingPoint("push_source", info.title),
                        BuryingPoint("push_type", "活动"),
                        BuryingPoint("push_content", info.h5Url)
                )
            }

            3 -> {
                //品牌
                TrackUtil.track2(
                        pushEventName,
                        BuryingPoint("push_source", info.title),
                        BuryingPoint("push_type", "品牌"),
                        BuryingPoint("push_content", info.brandId)
                )
            }

            // The label also depends on info.type. Types 1 to 4 each have their own label, and any
            // other type sends nothing.
            14 -> {
                //消息页品牌动态
                when(info.type) {
                  1 -> TrackUtil.track2(
                      pushEventName,
                      BuryingPoint("push_source", info.title),
                      BuryingPoint("push_type", "消息页品牌动态-榜单"),
                      BuryingPoint("push_content", info.h5Url)
                  )
                  2 -> TrackUtil.track2(
                      pushEventName,
                      BuryingPoint("push_source", info.title),
                      BuryingPoint("push_type", "消息页品牌动态-优惠立减"),
                      BuryingPoint("push_content", info.h5Url)
                  )
                  3 -> TrackUtil.track2(
                      pushEventName,
                      BuryingPoint("push_source", info.title),
                      BuryingPoint("push_type", "消息页品牌动态-品牌动态"),
                      BuryingPoint("push_content", info.h5Url)
                  )
                  4 -> TrackUtil.track2(
                      pushEventName,
                      BuryingPoint("push_source", info.title),
                      BuryingPoint("push_type", "消息页品牌动态-投资金额"),
                      BuryingPoint("push_content", info.h5Url)
                  )
                }
            }
            // The only branch that sends newsId.
            2 -> {
                //看点
                TrackUtil.track2(
                        pushEventName,
                        BuryingPoint("push_source", info.title),
                        BuryingPoint("push_type", "看点"),
                        BuryingPoint("push_content", info.newsId)
                )
            }

            9 -> {
                //降价提醒
                TrackUtil.track2(
                        pushEventName,
                        BuryingPoint("push_source", info.title),
                        BuryingPoint("push_type", "降价提醒"),
                        BuryingPoint("push_content", info.brandId)
                )
            }
        }
    }
}

/**
 * 打印用户画像埋点
 *
 * @param userAge String? 年龄
 * @param userSex String? 性别
 * @param userIntendedCategory String?  意向品类
 * @param userBudget String? 预算
 * @param userStoreCity String? 开店城市
 */
fun Activity.trackUserPortrait(
        userAge: String? = null,
        userSex: String? = null,
        userIntendedCategory: String? = null,
        userBudget: String? = null,
        userStoreCity: String? = null
) {
  // The five array slots are only used as indices 0 to 4, one per parameter. A parameter left null
  // produces a null element that stays in the array, so the array always has five entries. For
  // example, passing only userSex = "F" gives [null, user_sex=F, null, null, null].
  arrayOfNulls<BuryingPoint>(5).mapIndexed { index, _ ->

    when (index) {
      0 -> userAge?.let { BuryingPoint("user_age", it) }//设置用户的年龄
      1 -> userSex?.let { BuryingPoint("user_sex", it) }//设置用户的性别
      // The key is spelled with a capital I, unlike the other keys.
      2 -> userIntendedCategory
          ?.let { BuryingPoint("user_Intended_category", it) }//设置用户的意向品类
      3 -> userBudget?.let { BuryingPoint("user_budget", it) }//设置用户的预算
      else -> userStoreCity?.let { BuryingPoint("user_store_city", it) }//设置用户的开店城市
    }
  }.toTypedArray().let {
    // The full array, nulls included, is logged before it is sent.
    LogUtils.logVerboseTagged("打印用户画像相关埋点最终结果", it.contentToString())
    // All five elements go to one track2 call as varargs, under the event name userportraitClick.
    TrackUtil.track2("userportraitClick", *it)
  }
}
