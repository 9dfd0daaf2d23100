package com.evdazo.nps_aim.bean.response

/**添加标注标签
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseAddMarkLabel {
    /**文档id*/
    var DocumentId: Int = 0

    /**标注标签id*/
    var LabelId: Int = 0

    var PageNumber: Int = 0
    /**
     * Message id of the request, used to match this reply to it.
     */
    var ResId: String? = null
}
