/*
 * Gson data object for one topic. It names its parent by ParentId and carries its documents as
 * DocumentInfo objects, each of which has its own TopicId field.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class TopicInfo {
    @SerializedName("TopicId") var topicId = 0 //主题Id
    /**
     * This list and docList are null, not empty, when the JSON has no key for them.
     */
    @SerializedName("ParticipantIdList") var participantIdList: List<Int>? = null //与会人员list 自发布者
    @SerializedName("Level") var level = 0 //主题密级
    @SerializedName("SecLevel") var secLevel = 0
    @SerializedName("DisplayName") var displayName: String? = null //主题显示名称
    @SerializedName("ParentId") var parentId = 0 //Topic 父Id
    @SerializedName("Visible") var visible = false //是否显示
    @SerializedName("OrderNum") var orderNum = 0 //顺序编号
    @SerializedName("DocList") var docList: List<DocumentInfo>? = null //文档列表
}
