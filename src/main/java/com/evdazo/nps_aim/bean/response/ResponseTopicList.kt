/*
 * Gson target for a topic-list reply, mapping the capitalised JSON keys Result, ResId and
 * TopicList onto nullable fields.
 */
package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.TopicInfo

class ResponseTopicList {
    @SerializedName("Result") var result: Int? = 0
    @SerializedName("ResId") var resId: String? = null
    @SerializedName("TopicList") var topicList: List<TopicInfo>? = null

}
