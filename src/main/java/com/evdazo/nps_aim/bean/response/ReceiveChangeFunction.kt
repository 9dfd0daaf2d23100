package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**切换到会议功能消息
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveChangeFunction{
    /**功能类型 (1=会议主页面)*/
    @SerializedName("FunctionType") var functionType = 0

    /**是否强制切换*/
    @SerializedName("IsForce") var isForce = false
}
