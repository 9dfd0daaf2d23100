package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**删除标注标签
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveRemoveMarkLabel {
    /**文档id*/
    @SerializedName("DocumentId") var documentId: Int =0

    /**标注标签id*/
    @SerializedName("LabelIdList") var labelIdList: IntArray? =null

    /**页码*/
    @SerializedName("PageNumber") var pageNumber: Int = 0
}
