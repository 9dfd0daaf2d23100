/*
 * Gson model of one conference's details: lifecycle timestamps, display and seat attributes,
 * watermark, label template, security level, and the current moderator and speaker by ID.
 * CreateTime, StartTime and EndTime are Long Unix timestamps that start at 0, so 0 means that
 * stage has not been filled yet. Every field has a default, so keys the server omits leave 0,
 * false, null or ConferenceSecretyType.None.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.enums.ConferenceSecretyType

/**
 * recorderTime is the only field without a SerializedName. Gson maps it under its own field name
 * rather than a PascalCase key.
 */
class ConferenceInfo {
    /**
     * ID
     */
    @SerializedName("ConferenceId") var conferenceId: Int = 0
    //-------------- 会议生命期 --------------
    /**
     * 创建  Unix时间戳 会议创建时填充 OnConferenceCreated
     * Unix时间戳
     */
    @SerializedName("CreateTime") var createTime: Long = 0
    /**
     * 开始  Unix时间戳 会议开始时填充
     * Unix时间戳
     */
    @SerializedName("StartTime") var startTime: Long = 0
    /**
     * 结束  Unix时间戳 会议结束时填充 OnConferenceFinished
     * Unix时间戳
     */
    @SerializedName("EndTime") var endTime: Long = 0
    //-------------- 会议基础属性 --------------
    /**
     * 会议名
     */
    @SerializedName("DisplayName") var displayName: String? = null
    /**
     * 场所名
     */
    @SerializedName("PhysicalRoomName") var physicalRoomName: String? = null
    /**
     * 座位安排类型 0手动1系统
     */
    @SerializedName("SeatArrangeType") var seatArrangeType: Int = 0

    /**
     * 座位布局  0标准1 标准2 U形
     */
    @SerializedName("SeatLayoutID") var seatLayoutID: Int = 0
    /**
     * The logo arrives as a hash string, not image data. The field is null when LogoHash is
     * absent.
     */
    @SerializedName("LogoHash") var logoHash: String? = null
    /**
     * 水印
     */
    @SerializedName("ShowWaterMark") var showWaterMark: Int = 0
    /**
     * 议程
     */
    @SerializedName("Agenda") var agenda: String? = null
    /**
     * 客户端模板ID
     */
    @SerializedName("LabelTemplateId") var labelTemplateId: Int = 0
    /**
     * 标注模板类型
     */
    @SerializedName("LabelTemplateType") var labelTemplateType: Int = 0
    /**
     * 保密  1-10
     */
    @SerializedName("SecLevel") var secLevel: Int = 0
    /**
     * 访客登录
     */
    @SerializedName("GuestAccess") var guestAccess = false
    /**
     * 删除文档
     */
    @SerializedName("DeleteDocAfterEnd") var deleteDocAfterEnd = false
    //-------------- 会议职位 --------------
    @SerializedName("Secrety") var secrety = ConferenceSecretyType.None
    /**
     * 主持人
     */
    @SerializedName("ModeratorId") var moderatorId: Int = 0
    /**
     * 主讲人
     */
    @SerializedName("SpeakerId") var speakerId: Int = 0
    /**
     * 是否录制监听
     */
    @SerializedName("IsAudioRecord") var isAudioRecord = false
    /**
     * 录制时间
     */
    var recorderTime: Int = 0
}
