package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.ConferenceInfo
import com.evdazo.nps_aim.bean.info.ParticipantInfo
import com.evdazo.nps_aim.bean.info.UserInfo

/**
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseReconnectServer {

    /**当前会话ID*/
    @SerializedName("CurrentSessionId") var currentSessionId: String = ""

    /**消息ID*/
    @SerializedName("ResId") var resId: String? = null

    /** 返回类型
     * Success,      //成功
     * Failure,      //失败
     */
    @SerializedName("Result") var result: Int = 0

    /**用户信息*/
    @SerializedName("User") var user: UserInfo? = null

    /**参会人信息*/
    @SerializedName("Participant") var participant: ParticipantInfo? = null

    /**会议信息*/
    @SerializedName("Conference") var conference: ConferenceInfo? = null

}
