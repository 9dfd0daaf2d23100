package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseLogout {
    /**
     * Expected to be null, as the Result notes below state.
     */
    @SerializedName("ClientResult") var clientResult: String? = null

    /**结果
     *  clientResult = null
     *  Result = 0  Success
     *  Result = 1  Failure
     */
    @SerializedName("Result") var result: Int? = 0
}
