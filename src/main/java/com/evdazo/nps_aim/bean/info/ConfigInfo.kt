package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class ConfigInfo {
    /**
     * Reading Key or Value before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var Key: String
    lateinit var Value: String
    @SerializedName("Describe") var describe : String? = null
}
