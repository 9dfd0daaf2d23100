package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.enums.LifterControlType

/**升降台控制消息
 * 接收会管发来的某些升降台控制命令
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveLifterControl {
    /**命令类型*/
    @SerializedName("Command") var command: Int? = LifterControlType.Other.code

    /**命令值*/
    @SerializedName("CommandValue") var commandValue: String = ""
}
