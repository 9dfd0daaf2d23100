/*
 * Holds a visibility flag that defaults to true, plus a nullable callback.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class WebOpenTakePhoto() {
    var visible:Boolean = true
    @SerializedName("CallBack") var callBack:String? = null
}
