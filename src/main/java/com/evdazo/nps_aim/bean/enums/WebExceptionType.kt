package com.evdazo.nps_aim.bean.enums

/**
 * Codes sent to the page with handleException.
 */
enum class WebExceptionType(val code: String) {
    CONNECT_ERROR("1"),   //连接异常（IP或端口无效）
    VERSION_NO_MATCH("2") //客户端与服务端版本不匹配
}
