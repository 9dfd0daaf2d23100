package com.evdazo.nps_aim.bean.response

/**删除标注标签
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveRemoveMarkLabel {
    /**文档id*/
    var DocumentId: Int =0

    /**标注标签id*/
    var LabelIdList: IntArray? =null

    /**页码*/
    var PageNumber: Int = 0
}
