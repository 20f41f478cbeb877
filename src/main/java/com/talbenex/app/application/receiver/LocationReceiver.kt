/*
 * Receives each location fix from the Baidu location SDK and only writes its address parts to the
 * verbose log, keeping and returning nothing.
 */
package com.talbenex.app.application.receiver

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.talbenex.app.application.util.LogUtils

class LocationReceiver : BDAbstractLocationListener() {

    override fun onReceiveLocation(location: BDLocation?) {
        // A null location makes every part null, yet the log line is still written, with the text
        // null in place of each missing part.
        val addStr = location?.addrStr// 结构化的地址
        val country = location?.country//国家名称
        val province = location?.province//省名
        val city = location?.city//城市名
        val district = location?.district//区县名
        val street = location?.street//街道名称
        val adCode = location?.adCode//adcode编码
        val town = location?.town//乡镇名称
        LogUtils.logVerbose("详细地址" + addStr + " 国家：" + country + " 省份：" + province + " 城市：" + city + " 区县：" + district + " 街道信息：" + street + " adcode：" + adCode + "  乡镇信息：" + town)
    }
}
