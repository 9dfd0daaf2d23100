package com.evdazo.nps_aim.bean

/**
 * Web 回调
 */
data class WebResponseVo(
    var methodName: String? = null,
    var responseJson: String? = null
)
