/*
 * Names a target page, with optional parameters carried as a WebParamsInfo.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class WebNavToPageInfo {
    @SerializedName("PageName") var pageName:String = ""
    @SerializedName("Params") var params: WebParamsInfo? = null
}
