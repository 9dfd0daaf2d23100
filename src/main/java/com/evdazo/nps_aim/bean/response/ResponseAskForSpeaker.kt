package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**请求申请主讲人
 * 用于获取主讲人权限
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseAskForSpeaker {
    /**
     * Message id of the request, used to match this asynchronous reply to it.
     */
    @SerializedName("ResId") var resId: String? = null

    /**结果
     * Success,             // 成功
     * NotFound,            // 未找到会议
     * IsSpeaker,           // 已是发言人
     * AlreadyApply,        // 已经做过申请,不能重复请求
     * ConferenceEnd        // 会议已结束
     * AuthenticationFail   // Token已经过期
     * */
    @SerializedName("Result") var result: Int? = null
}
