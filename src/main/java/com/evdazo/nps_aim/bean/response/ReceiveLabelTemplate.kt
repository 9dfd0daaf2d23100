/*
 * Holds a label template message that Gson maps from JSON using the SerializedName keys.
 */
package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.LabelTemplateInfo

/**
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveLabelTemplate {
    /**标签模板*/
    @SerializedName("LabelTemplate") var labelTemplate: LabelTemplateInfo? = null
    /**
     * ConfId is nullable, so it stays null, not zero, when the message omits it.
     */
    @SerializedName("ConfId") var confId: Int? = null
}
