package com.evdazo.nps_aim.bean.info

/**
 * Non-empty defaults are Port 80, EndpointType 2 and Theme "default"; the rest start empty or
 * false.
 */
class WebSettingInfo() {
    var BaudRate:Int = 0
    var IsHttps:Boolean = false
    var Ip: String = ""
    var Port: Int = 80
    var DeviceLabel:String = ""
    var PortName:String = ""
    var DeviceCache:String = ""
    var ClientVersion:String = ""
    var EndpointType:Int = 2
    var ClientIP:String = ""
    var SystemTitle:String = ""
    var Theme:String = "default"
    var CallBack:String = ""
}
