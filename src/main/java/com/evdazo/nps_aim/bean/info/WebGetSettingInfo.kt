package com.evdazo.nps_aim.bean.info

/**
 * Page and CallBack default to empty strings rather than null.
 */
class WebGetSettingInfo() {
    var Page:String = ""
    var CallBack:String = ""
}
