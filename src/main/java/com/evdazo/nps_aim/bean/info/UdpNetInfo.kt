package com.evdazo.nps_aim.bean.info

class UdpNetInfo {
    var Ip: String? = null //域名
    /**
     * Stays 0 until it is set.
     */
    var Port = 0 //端口
    var IsHttps = false
}
