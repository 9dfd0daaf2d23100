package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**接收者：服务器->中心
 * 获取会议录音机状态
 * 仅当会议正在进行中时，AIM服务端才向录音终端发送获取会议录音机状态消息，其他终端不发送
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveCheckAudioRecorder {
    /**会议ID*/
    @SerializedName("ConferenceId") var conferenceId = 0
}
