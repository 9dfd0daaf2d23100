/*
 * Gson model of one Key, Value and Describe pair. Reading key or value before it is set throws an
 * UninitializedPropertyAccessException.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class ConfigInfo {
    @SerializedName("Key") lateinit var key: String
    @SerializedName("Value") lateinit var value: String
    @SerializedName("Describe") var describe : String? = null
}
