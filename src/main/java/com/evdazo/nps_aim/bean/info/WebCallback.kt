/*
 * Gson data object carrying the CallBack name, which defaults to an empty string.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

/**
 * Json转换为对象
 */
class WebCallback {
    @SerializedName("CallBack") var callBack/*服务端回调方法名*/: String = ""

}
