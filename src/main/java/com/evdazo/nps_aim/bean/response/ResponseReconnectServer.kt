package com.evdazo.nps_aim.bean.response

import com.evdazo.nps_aim.bean.info.ConferenceInfo
import com.evdazo.nps_aim.bean.info.ParticipantInfo
import com.evdazo.nps_aim.bean.info.UserInfo

/**
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseReconnectServer {

    /**当前会话ID*/
    var CurrentSessionId: String = ""

    /**消息ID*/
    var ResId: String? = null

    /** 返回类型
     * Success,      //成功
     * Failure,      //失败
     */
    var Result: Int = 0

    /**用户信息*/
    var User: UserInfo? = null

    /**参会人信息*/
    var Participant: ParticipantInfo? = null

    /**会议信息*/
    var Conference: ConferenceInfo? = null

}
