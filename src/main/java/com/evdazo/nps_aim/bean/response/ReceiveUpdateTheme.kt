package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**（IM服务端）
 * 更新主题消息
 * 当服务端主题更新后，向队列推送更新通知。
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveUpdateTheme {
    /**web和大屏主题*/
    @SerializedName("Theme") var theme:String = "default"
}
