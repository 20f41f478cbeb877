/*
 * InformationTracker's companion sends follow, unfollow and reading requests through HttpHelper,
 * and records analytics events by passing an event name and key/value BuryingPoint pairs to
 * TrackUtil.track2. Follow and unfollow report their own followCreator event from the success
 * callback, so a response that never reaches onSuccess leaves no toast and no event. The four
 * brand fields are shared mutable state that trackBrandDetailShare reads, so callers must set them
 * before calling it. The companion also plays a spring scale bounce on a view and turns
 * ReCommendBean lists into typed list items for an adapter.
 */
package com.talbenex.app.application.ui.analytics

import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.talbenex.app.application.bean.BuryingPoint
import com.talbenex.app.application.bean.InformationMultipleItem
import com.talbenex.app.application.bean.ReCommendBean
import com.talbenex.app.application.http.HttpHelper
import com.talbenex.app.application.http.JsonCallback
import com.talbenex.app.application.http.LzyResponse
import com.talbenex.app.application.util.TrackUtil
import com.talbenex.app.application.util.view.ToastUtils
import okhttp3.Call
import okhttp3.Response
import java.util.ArrayList

class InformationTracker {

    companion object AnalyticsTracker {
        /**
         * The companion itself; Java and Kotlin callers reach the members as InformationTracker.events.
         */
        @JvmField
        val events: AnalyticsTracker = this

        /**
         * Brand context shared by every caller of the companion; the values start empty and stay
         * until overwritten, and only trackBrandDetailShare reads them here.
         */
        var oneCategory: String? = ""
        var twoCategory: String? = ""
        var brandName: String? = ""
        var brandId: String? = ""

        fun followCreator(
            tag: String,
            busId: String,
            clickSource: String,
            creator: String
        ) {
            // Only onSuccess is overridden, so the toast and the followCreator event with the
            // follow state label happen only after a successful response.
            HttpHelper.getFocusCreatorUp(tag, busId, object : JsonCallback<LzyResponse<Any>>() {
                override fun onSuccess(
                    response: LzyResponse<Any>?,
                    call: Call?,
                    response1: Response?
                ) {
                    ToastUtils.show("关注成功")
                    trackFollowCreator(clickSource, creator, "关注")
                }
            })
        }

        fun unfollowCreator(
            tag: String,
            busId: String,
            clickSource: String,
            creator: String
        ) {
            // Mirrors followCreator but sends the unfollow state label, letting one event name
            // carry both directions.
            HttpHelper.getFocusCreatorDown(tag, busId, object : JsonCallback<LzyResponse<Any>>() {
                override fun onSuccess(
                    response: LzyResponse<Any>?,
                    call: Call?,
                    response1: Response?
                ) {
                    ToastUtils.show("已取消关注")
                    trackFollowCreator(clickSource, creator, "取消关注")
                }
            })
        }

        fun addReading(tag: String, id: String) {
            // The empty callback means the reading request's response is ignored and nothing is
            // tracked.
            HttpHelper.getAddReading(tag, id, object : JsonCallback<LzyResponse<Any>>() {
                override fun onSuccess(
                    response: LzyResponse<Any>?,
                    call: Call?,
                    response1: Response?
                ) {
                }
            })
        }

        fun trackInformationClick(
            informationNav: String,
            informationType: String,
            informationName: String,
            informationElement: String
        ) {
            // Each parameter becomes one BuryingPoint keyed by its snake_case property name under
            // the informationClick event.
            TrackUtil.track2(
                "informationClick",
                BuryingPoint("information_nav", informationNav),
                BuryingPoint("information_type", informationType),
                BuryingPoint("information_name", informationName),
                BuryingPoint("information_element", informationElement)
            )
        }

        /**
         * Omitting creator or state still sends those keys, with null values handed to
         * BuryingPoint.
         */
        fun trackFollowCreator(
            clickSource: String,
            creator: String? = null,
            state: String? = null
        ) {
            TrackUtil.track2(
                "followCreator",
                BuryingPoint("click_source", clickSource),
                BuryingPoint("creator", creator),
                BuryingPoint("state", state)
            )
        }

        /**
         * creator has no default but follows defaulted parameters, so a caller that skips
         * informationType or informationName must pass creator by name.
         */
        fun trackCreatorDetailBrowse(
            informationSource: String,
            informationType: String? = null,
            informationName: String? = null,
            creator: String?
        ) {
            TrackUtil.track2(
                "creatorDetailBrowse",
                BuryingPoint("information_source", informationSource),
                BuryingPoint("information_type", informationType),
                BuryingPoint("information_name", informationName),
                BuryingPoint("creator", creator)
            )
        }

        fun trackCreatorListBrowse(
            informationSource: String
        ) {
            TrackUtil.track2(
                "creatorListBrowse",
                BuryingPoint("information_source", informationSource)
            )
        }

        fun trackInformationDetailBrowseTime(
            browseTime: Long,
            informationVideoNum: Int,
            informationType: String,
            informationName: String
        ) {
            // Long.toInt keeps only the low 32 bits, so a browse time above Int.MAX_VALUE wraps;
            // for example, 5,000,000,000 is sent as 705,032,704.
            TrackUtil.track2(
                "informationDetailBrowseTime",
                BuryingPoint("browse_time", browseTime.toInt()),
                BuryingPoint("information_video_num", informationVideoNum),
                BuryingPoint("information_type", informationType),
                BuryingPoint("information_name", informationName)
            )
        }

        /**
         * Unlike trackFollowCreator, creator and author default to an empty string rather than
         * null.
         */
        fun trackInformationDetailBrowse(
            informationSource: String,
            informationType: String,
            informationName: String,
            creator: String? = "",
            author: String? = ""
        ) {
            TrackUtil.track2(
                "informationDetailBrowse",
                BuryingPoint("information_source", informationSource),
                BuryingPoint("information_type", informationType),
                BuryingPoint("information_name", informationName),
                BuryingPoint("creator", creator),
                BuryingPoint("author", author)
            )
        }

        fun trackInformationDetailBrandClick(
            informationName: String,
            brandClassification: String?,
            informationType: String,
            brandName: String?,
            brandId: String
        ) {
            TrackUtil.track2(
                "informationDetailBrandClick",
                BuryingPoint("information_name", informationName),
                BuryingPoint("brand_classification", brandClassification),
                BuryingPoint("information_type", informationType),
                BuryingPoint("brand_name", brandName),
                BuryingPoint("brand_id", brandId)
            )
        }

        /**
         * The button name is fixed, and the four category and brand values come from the companion
         * fields rather than from parameters, so stale values from an earlier brand are sent if
         * the fields were not updated.
         */
        fun trackBrandDetailShare() {
            TrackUtil.track2(
                "checkbrandDetailClick",
                BuryingPoint("button_name", "16分享"),
                BuryingPoint("onecategory", oneCategory),
                BuryingPoint("twocategory", twoCategory),
                BuryingPoint("brand_name", brandName),
                BuryingPoint("brand_id", brandId)
            )
        }

        fun trackInformationDetailClick(
            buttonName: String,
            informationType: String,
            informationName: String
        ) {
            TrackUtil.track2(
                "informationDetailClick",
                BuryingPoint("button_name", buttonName),
                BuryingPoint("information_type", informationType),
                BuryingPoint("information_name", informationName)
            )
        }

        fun trackInformationExposure(
            exposurePosition: String,
            informationType: String,
            informationName: String
        ) {
            TrackUtil.track2(
                "informationExposure",
                BuryingPoint("exposure_position", exposurePosition),
                BuryingPoint("information_type", informationType),
                BuryingPoint("information_name", informationName)
            )
        }

        /**
         * Both axes start at 1.3 and spring to the final value 1; a damping ratio of 0.5 is below
         * 1, so the scale overshoots past 1 and oscillates before settling, and low stiffness
         * makes that slow.
         */
        fun playScaleAnimation(view: View?) {
            val animX = SpringAnimation(view, DynamicAnimation.SCALE_X, 1f)
            val animY = SpringAnimation(view, DynamicAnimation.SCALE_Y, 1f)
            // X and Y get identical spring settings so the view keeps its proportions while it
            // bounces.
            animX.spring.stiffness = SpringForce.STIFFNESS_LOW
            animX.spring.dampingRatio = 0.5f
            animX.setStartValue(1.3f)
            animY.spring.stiffness = SpringForce.STIFFNESS_LOW
            animY.spring.dampingRatio = 0.5f
            animY.setStartValue(1.3f)
            // Both animations start together, which keeps the two axes in step.
            animX.start()
            animY.start()
        }

        // Picks the list item type from the cover type, or from the cover URLs present when no type is set
        fun toMultipleItems(
            list: List<ReCommendBean>?,
            mTag: String
        ): MutableList<InformationMultipleItem> {
            // A null input list yields an empty list, never null.
            val objs = ArrayList<InformationMultipleItem>()
            if (list != null) {
                for (bean in list) {
                    // This writes the tag into the caller's beans, so the input objects are
                    // changed as well as wrapped.
                    bean.tag = mTag
                    // An explicit cover type wins; 1, 2 and 3 map directly, and only type 3 can
                    // produce the big image layout.
                    when (bean.coverType) {
                        1 -> {
                            objs.add(InformationMultipleItem(InformationMultipleItem.INFORMATION_IMAGE_TEXT, bean))
                        }
                        2 -> {
                            objs.add(InformationMultipleItem(InformationMultipleItem.INFORMATION_THREE_IMAGE, bean))
                        }
                        3 -> {
                            objs.add(InformationMultipleItem(InformationMultipleItem.INFORMATION_BIG_IMAGE, bean))
                        }
                        else -> {
                            // Without a recognised type, three non-empty cover URLs give the three
                            // image layout and a non-empty first URL alone gives image text. A
                            // bean matching neither is dropped, so the result can be shorter than
                            // the input. For example, coverUrl1 set but coverUrl2 empty gives
                            // image text.
                            if (bean.coverUrl1.isNotEmpty() && bean.coverUrl2.isNotEmpty() && bean.coverUrl3.isNotEmpty()) {
                                objs.add(InformationMultipleItem(InformationMultipleItem.INFORMATION_THREE_IMAGE, bean))
                            } else if (bean.coverUrl1.isNotEmpty()) {
                                objs.add(InformationMultipleItem(InformationMultipleItem.INFORMATION_IMAGE_TEXT, bean))
                            }
                        }
                    }
                }
            }
            // The ArrayList is returned as MutableList, so callers can add items, for example when
            // appending another page.
            return objs
        }
    }
}
