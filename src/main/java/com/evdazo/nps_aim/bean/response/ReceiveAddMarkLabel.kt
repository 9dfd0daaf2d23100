package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.LabelInfo

/**添加标注标签
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveAddMarkLabel {
    /**文档id*/
    @SerializedName("DocumentId") var documentId: Int = 0

    /**标注标签*/
    @SerializedName("Label") var label: LabelInfo? = null

    /**页码*/
    @SerializedName("PageNumber") var pageNumber: Int = 0
}
