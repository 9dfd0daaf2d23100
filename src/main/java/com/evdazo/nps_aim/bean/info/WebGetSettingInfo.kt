/*
 * Pairs a page name with a callback string, and both default to empty.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class WebGetSettingInfo() {
    @SerializedName("Page") var page:String = ""
    @SerializedName("CallBack") var callBack:String = ""
}
