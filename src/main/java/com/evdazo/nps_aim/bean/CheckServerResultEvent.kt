package com.evdazo.nps_aim.bean

/**
 * 检查服务器结果
 */
data class CheckServerResultEvent(
    var isSuccess: Boolean = false,
)
