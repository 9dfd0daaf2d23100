package com.evdazo.nps_aim.bean.info

import com.evdazo.nps_aim.bean.enums.ConferenceSecretyType

/**
 * Lifecycle times are Long Unix timestamps filled as each stage happens, so 0 means not reached
 * yet. SecLevel runs 1–10, leaving 0 as unset. GuestAccess is Boolean here but Int in
 * ClientConfigDic.
 */
class ConferenceInfo {
    /**
     * ID
     */
    var ConferenceId: Int = 0
    //-------------- 会议生命期 --------------
    /**
     * 创建  Unix时间戳 会议创建时填充 OnConferenceCreated
     * Unix时间戳
     */
    var CreateTime: Long = 0
    /**
     * 开始  Unix时间戳 会议开始时填充
     * Unix时间戳
     */
    var StartTime: Long = 0
    /**
     * 结束  Unix时间戳 会议结束时填充 OnConferenceFinished
     * Unix时间戳
     */
    var EndTime: Long = 0
    //-------------- 会议基础属性 --------------
    /**
     * 会议名
     */
    var DisplayName: String? = null
    /**
     * 场所名
     */
    var PhysicalRoomName: String? = null
    /**
     * 座位安排类型 0手动1系统
     */
    var SeatArrangeType: Int = 0

    /**
     * 座位布局  0标准1 标准2 U形
     */
    var SeatLayoutID: Int = 0
    var LogoHash: String? = null
    /**
     * 水印
     */
    var ShowWaterMark: Int = 0
    /**
     * 议程
     */
    var Agenda: String? = null
    /**
     * 客户端模板ID
     */
    var LabelTemplateId: Int = 0
    /**
     * 标注模板类型
     */
    var LabelTemplateType: Int = 0
    /**
     * 保密  1-10
     */
    var SecLevel: Int = 0
    /**
     * 访客登录
     */
    var GuestAccess = false
    /**
     * 删除文档
     */
    var DeleteDocAfterEnd = false
    //-------------- 会议职位 --------------
    var Secrety = ConferenceSecretyType.None
    /**
     * 主持人
     */
    var ModeratorId: Int = 0
    /**
     * 主讲人
     */
    var SpeakerId: Int = 0
    /**
     * 是否录制监听
     */
    var IsAudioRecord = false
    /**
     * 录制时间
     */
    var recorderTime: Int = 0
}
