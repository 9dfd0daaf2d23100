package com.evdazo.nps_aim.bean.info

class TopicInfo {
    var TopicId = 0 //主题Id
    /**
     * Null, not empty, until the list is set.
     */
    var ParticipantIdList: List<Int>? = null //与会人员list 自发布者
    var Level = 0 //主题密级
    var SecLevel = 0
    var DisplayName: String? = null //主题显示名称
    /**
     * Refers to another topic's TopicId.
     */
    var ParentId = 0 //Topic 父Id
    var Visible = false //是否显示
    var OrderNum = 0 //顺序编号
    var DocList: List<DocumentInfo>? = null //文档列表
}
