package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.ParticipantInfo

/**
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseParticipantList {
    /**
     * 参会人员实体List
     */
    @SerializedName("ParticipantList") var participantList: List<ParticipantInfo>? = null
}
