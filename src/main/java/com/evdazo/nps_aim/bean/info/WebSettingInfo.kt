/*
 * Bundles the server address, baud rate, device, client and display settings into one object.
 * Every field is non-null and has a default.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

import com.evdazo.comlib.constant.CommonConstant

class WebSettingInfo() {
    @SerializedName("BaudRate") var baudRate:Int = 0
    @SerializedName("IsHttps") var isHttps:Boolean = false
    @SerializedName("Ip") var ip: String = ""
    /**
     * Unlike the other numeric fields, the port starts at the shared default server port rather
     * than at zero.
     */
    @SerializedName("Port") var port: Int = CommonConstant.SERVER_DEFAULT_PORT
    @SerializedName("DeviceLabel") var deviceLabel:String = ""
    @SerializedName("PortName") var portName:String = ""
    @SerializedName("DeviceCache") var deviceCache:String = ""
    @SerializedName("ClientVersion") var clientVersion:String = ""
    @SerializedName("EndpointType") var endpointType:Int = 2
    @SerializedName("ClientIP") var clientIP:String = ""
    @SerializedName("SystemTitle") var systemTitle:String = ""
    /**
     * Theme is the only string field here whose default is not empty.
     */
    @SerializedName("Theme") var theme:String = "default"
    @SerializedName("CallBack") var callBack:String = ""
}
