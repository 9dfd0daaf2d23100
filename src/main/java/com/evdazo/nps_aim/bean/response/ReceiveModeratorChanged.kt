package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**主持人变更
 * 参会端收到变更系统主持人操作消息后由服务器下发
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveModeratorChanged {
    /**主持人ID*/
    @SerializedName("ModeratorId") var moderatorId: Int = 0
}
