package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**请求申请主讲人
 * 用于获取主讲人权限
 * 参会端申请主讲人时由服务器下发
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveAskForSpeaker {
    /**参会人ID*/
    @SerializedName("ParticipantId") var participantId = 0
}
