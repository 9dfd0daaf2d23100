/*
 * Gson data object holding a host, a port and an IsHttps flag.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class UdpNetInfo {
    @SerializedName("Ip") var ip: String? = null //域名
    @SerializedName("Port") var port = 0 //端口
    @SerializedName("IsHttps") var isHttps = false
}
