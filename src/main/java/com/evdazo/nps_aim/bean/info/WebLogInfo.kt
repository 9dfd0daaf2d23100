/*
 * Carries a log message and a numeric log type, and both are nullable.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class WebLogInfo() {
    @SerializedName("Message") var message:String? = null
    @SerializedName("LogType") var logType:Int? = null
}
