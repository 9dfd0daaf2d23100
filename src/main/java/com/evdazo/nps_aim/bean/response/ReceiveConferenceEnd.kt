package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveConferenceEnd {
    /**原因
     * Normal = 1,      //正常结束
     * Exception = 2,   //异常结束
     * InactiveExit = 3,//由于长期无活动退出
     * ForceEnd = 4     //管理员强制结束*/
    @SerializedName("Reason") var reason = 0
}
