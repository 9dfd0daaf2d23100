package com.evdazo.nps_aim.bean.info

class WebServerAddress {
    var Index:Int = 0
    var IsHttps:Boolean = false
    /**
     * Defaults to 0 here, unlike WebSettingInfo.Port, which defaults to 80.
     */
    var Port:Int = 0
    var Ip:String = ""
}
