package com.evdazo.nps_aim.bean.info

class ConfigInfo {
    /**
     * Reading Key or Value before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var Key: String
    lateinit var Value: String
    var Describe : String? = null
}
