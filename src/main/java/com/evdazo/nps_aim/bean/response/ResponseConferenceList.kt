/*
 * Gson fills this conference-list reply from its keyed JSON fields.
 */
package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.ConferenceInfo

/**
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseConferenceList {
    /**会议列表*/
    @SerializedName("ConferenceList") lateinit var conferenceList:Array<ConferenceInfo>
    /**
     * Because this is lateinit, reading it throws UninitializedPropertyAccessException if the
     * reply lacked ResId.
     */
    @SerializedName("ResId") lateinit var resId: String

    /**
     * Result defaults to 0 when the reply omits it.
     */
    @SerializedName("Result") var result: Int? = 0

    /**是否包含置顶会议*/
    @SerializedName("HavePinConference") var havePinConference = false
}
