package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseReleaseSpeaker {
    /**
     * Message id of the request, used to match this reply to it.
     */
    @SerializedName("ResId") var resId: String?= null

    /**结果
     * Success,             // 成功
     * NotFound,            // 未找到会议
     * NoPermission         // 只有主持人和主讲人发起请求 (主持人只能释放自己)
     * */
    @SerializedName("Result") var result: Int?=null
}
