package com.evdazo.nps_aim.bean.info

/**
 * Message and LogType are both nullable and start as null.
 */
class WebLogInfo() {
    var Message:String? = null
    var LogType:Int? = null
}
