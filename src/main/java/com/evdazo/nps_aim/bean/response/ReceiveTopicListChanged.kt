package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.TopicInfo

/**议题列表变更
 * 当系统议题变更时，AIM 服务端应向所有与会成员下发新的议题列表
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveTopicListChanged {
    /**议题列表*/
    @SerializedName("TopicList") var topicList: List<TopicInfo>? = null
}
