package com.evdazo.nps_aim.bean.response

import com.evdazo.nps_aim.bean.info.ParticipantInfo

/**
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseParticipantList {
    /**
     * 参会人员实体List
     */
    var ParticipantList: List<ParticipantInfo>? = null
}
