package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveAskForModerator {
    /**参会人ID*/
    @SerializedName("ParticipantId") var participantId = 0
}
