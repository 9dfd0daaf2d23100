package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.ConfServiceFinish

/**会议请求调用结束的消息
 * 请求调用结束的消息
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveConfRequestFinish  {
    /**会议服务结束实体类*/
    @SerializedName("ConfServiceFinish") var confServiceFinish:ConfServiceFinish? = null
}
