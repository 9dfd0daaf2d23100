/*
 * Holds three flags for the setting, minimize and close buttons, all false until they are set.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class WebShowSetBtn() {
    @SerializedName("Setting") var setting:Boolean = false
    @SerializedName("Minimize") var minimize:Boolean = false
    @SerializedName("Close") var close:Boolean = false
}
