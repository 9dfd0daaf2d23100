package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseAskForModerator {
    /**
     * Message id of the request, used to match this asynchronous reply to it.
     */
    @SerializedName("ResId") var resId: String? = null

    /**结果
     * Success,             // 成功
     * NotFound,            // 未找到会议
     * IsSpeaker,           // 已是发言人 (申请主讲人)
     * AlreadyApply,        // 已经做过申请,不能重复请求 (主讲人不会返回这个错误)
     * ConferenceEnd,       // 会议已结束
     * AuthenticationFail   // Token已经过期
     * */
    @SerializedName("Result") var result: Int? = null
}
