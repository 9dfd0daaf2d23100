package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**主讲人变更
 * 当系统主讲人变更时，AIM 服务端应向所有与会参会端下发新的系统主讲人参会人 Id
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveSpeakerChanged {
    /**发言人 Id*/
    @SerializedName("SpeakerId") var speakerId: Int = 0
}
