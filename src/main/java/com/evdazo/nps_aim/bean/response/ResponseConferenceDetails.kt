/*
 * Gson fills this conference-details reply, where Result gives the outcome code and the nested
 * entities describe the conference, the caller's participant record and the label template, each
 * null when missing.
 */
package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.ClientPosition
import com.evdazo.nps_aim.bean.info.ConferenceInfo
import com.evdazo.nps_aim.bean.info.LabelTemplateInfo
import com.evdazo.nps_aim.bean.info.ParticipantInfo

/**
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseConferenceDetails {
    /**结果
     * Success,      //成功
     * 终端结果值
     * Failure,      //失败
     * NoPermission, //无权限
     * NotFound,     //未找到会议
     * Refused,      //会议已拒绝
     * NoToken,      //没有权限码
     * */
    @SerializedName("Result") var result: Int = 0

    /**
     * 会议实体
     */
    @SerializedName("MyConference") var myConference: ConferenceInfo? = null

    /**
     * 参会实体
     */
    @SerializedName("MyParticipant") var myParticipant: ParticipantInfo? = null

    /**标签模板*/
    @SerializedName("LabelTemplate") var labelTemplate: LabelTemplateInfo? = null
    @SerializedName("ResId") var resId: String?= null
    /**
     * SpeakerPosition stays null when the reply carries no position.
     */
    @SerializedName("SpeakerPosition") var speakerPosition: ClientPosition? = null

    /**
     * This field is nullable but starts at 0, so it reads 0 when omitted and null only when the
     * JSON sends null.
     */
    @SerializedName("SpeakerFunction") var speakerFunction: Int? = 0
}
