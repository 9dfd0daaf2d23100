package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**会议录音机状态改变
 * 当会议录音机状态改变时，AIM服务端应当第一时间向所有终端推送状态改变
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveAudioRecorderChanged {
    /**会议ID*/
    @SerializedName("ConferenceId") var conferenceId = 0

    /**是否可用*/
    @SerializedName("State") var state = 0
}
