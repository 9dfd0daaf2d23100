/*
 * Gson fills this reply to an add-mark-label request, and any numeric key missing from the JSON
 * stays zero.
 */
package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**添加标注标签
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseAddMarkLabel {
    /**文档id*/
    @SerializedName("DocumentId") var documentId: Int = 0

    /**标注标签id*/
    @SerializedName("LabelId") var labelId: Int = 0

    @SerializedName("PageNumber") var pageNumber: Int = 0
    /**
     * ResId is the request id that pairs this reply with its request, and it stays null when
     * absent.
     */
    @SerializedName("ResId") var resId: String? = null
}
