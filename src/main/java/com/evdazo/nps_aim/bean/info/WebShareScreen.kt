package com.evdazo.nps_aim.bean.info

/**
 * MediaUrl is the only nullable field; IsClose defaults to false.
 */
class WebShareScreen() {
    var IsClose:Boolean = false
    var MediaUrl:String? = null
    var Type:Int = 0
}
