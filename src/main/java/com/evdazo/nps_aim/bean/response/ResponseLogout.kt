package com.evdazo.nps_aim.bean.response

/**
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseLogout {
    /**
     * Expected to be null, as the Result notes below state.
     */
    var ClientResult: String? = null

    /**结果
     *  clientResult = null
     *  Result = 0  Success
     *  Result = 1  Failure
     */
    var Result: Int? = 0
}
