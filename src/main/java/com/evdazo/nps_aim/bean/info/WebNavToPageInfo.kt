package com.evdazo.nps_aim.bean.info

/**
 * PageName is never null; Params stays null until assigned.
 */
class WebNavToPageInfo {
    var PageName:String = ""
    var Params: WebParamsInfo? = null
}
