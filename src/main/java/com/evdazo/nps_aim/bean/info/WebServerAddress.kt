/*
 * Describes one server endpoint by index, HTTPS flag, port and IP, and the port defaults to zero.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class WebServerAddress {
    @SerializedName("Index") var index:Int = 0
    @SerializedName("IsHttps") var isHttps:Boolean = false
    @SerializedName("Port") var port:Int = 0
    @SerializedName("Ip") var ip:String = ""
}
