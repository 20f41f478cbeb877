/*
 * Supplies a lazy initializer that builds an exposure tracker with this screen's fixed label.
 */
package com.talbenex.app.application.im.activity

import com.talbenex.app.application.util.RvExposureUtils

internal object RvExposureInitializer : () -> RvExposureUtils {

    override fun invoke(): RvExposureUtils =
        RvExposureUtils("消息页-热搜品牌")
}
