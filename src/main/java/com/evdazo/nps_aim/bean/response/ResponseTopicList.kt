package com.evdazo.nps_aim.bean.response

import com.evdazo.nps_aim.bean.info.TopicInfo

/**
 * TopicList starts as null, so callers must handle null as well as an empty list.
 */
class ResponseTopicList {
    var Result: Int? = 0
    var ResId: String? = null
    var TopicList: List<TopicInfo>? = null

}
