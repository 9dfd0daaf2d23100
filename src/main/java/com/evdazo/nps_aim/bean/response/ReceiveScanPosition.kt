package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.ClientPosition

/**扫描位置业务数据
 * 接收扫描位置变化通知
 * 注意：由于图纸旋转消息不会提供位置数据，因此若需要同步旋转角度到大屏客户端，务必将要同步的旋转角度保存成属性。
 * 当接收到扫描位置通知时，则可通过该属性直接获取旋转角度。
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveScanPosition {
    /**位置信息*/
    @SerializedName("Position") var position: ClientPosition? = null

    /**是否同步到大屏*/
    @SerializedName("ToScreen") var isToScreen = false

    /**是否强制同步*/
    @SerializedName("ForceSync") var forceSync = false
}
