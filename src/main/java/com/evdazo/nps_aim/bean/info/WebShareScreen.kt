/*
 * Describes a screen-share state with a close flag, a nullable media URL and an integer type.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class WebShareScreen() {
    @SerializedName("IsClose") var isClose:Boolean = false
    @SerializedName("MediaUrl") var mediaUrl:String? = null
    @SerializedName("Type") var type:Int = 0
}
