package com.evdazo.nps_aim.bean.response

import com.evdazo.nps_aim.bean.info.LabelTemplateInfo

/**
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveLabelTemplate {
    /**标签模板*/
    var LabelTemplate: LabelTemplateInfo? = null
    /**
     * Conference id. It stays null when the message carries none.
     */
    var ConfId: Int? = null
}
