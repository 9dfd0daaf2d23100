package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**会管消息
 * 会管通过AIM向其管理的某个用户或用户组、服务器所有用户发送消息。
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveManagerMessage {
    /**消息内容*/
    @SerializedName("Message") var message: String? = ""
}
