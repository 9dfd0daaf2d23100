/*
 * Gson model of client-wide switches sent by the server. Most fields are Int flags where 0 means
 * off or the first listed mode.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

/**
 * Every field has an initial value, so Gson leaves that value whenever the server omits a key.
 * Most switches therefore default to 0. EnableClientReconnect defaults to 1, allowing
 * reconnection, and RiseScreenTime defaults to 45 seconds. The 1, 2 and 3 codes of SystemAllocated
 * mean nothing at 0, so 0 is the unset value there.
 */
class ClientConfigDic {
    /**
     * 登录模式 不需要登录=0 必须登录=1
     */
    @SerializedName("NeedLogin") var needLogin: Int = 0

    /**
     * 应答STB本地模式 系统模式=0 单机模式=1
     */
    @SerializedName("SystemMode") var systemMode: Int = 0

    /**
     * 系统默认分配权限 1管理员 2重要人员 3旁听
     */
    @SerializedName("SystemAllocated") var systemAllocated: Int = 0

    /**
     * 是否启用抬屏标注功能 默认=0
     */
    @SerializedName("ShowDesktopLabel") var showDesktopLabel: Int = 0

    /**
     * 是否启用访客登录 默认=0
     */
    @SerializedName("GuestAccess") var guestAccess: Int = 0

    /**
     * 是否启用授权文档
     */
    @SerializedName("DocumentPermission") var documentPermission: Int = 0

    /**
     * 是否显示水印
     */
    @SerializedName("ShowWaterMark") var showWaterMark: Int = 0

    /**
     * 是否显示水印时间
     */
    @SerializedName("ShowWaterMarkDateTime") var showWaterMarkDateTime: Int = 0

    /**
     * 是否显示水印用户名
     */
    @SerializedName("ShowWaterMarkUserName") var showWaterMarkUserName: Int = 0

    /**
     * 是否启动拍照签到
     */
    @SerializedName("PhotoSignIn") var photoSignIn: Int = 0

    /**
     * 是否启动选择座位
     */
    @SerializedName("SelectSeat") var selectSeat: Int = 0

    /**
     * 是否启动主子主题模式
     */
    @SerializedName("ChildTopicMode") var childTopicMode: Int = 0

    /**
     * 是否启动简易会议
     */
    @SerializedName("SimpleMode") var simpleMode: Int = 0

    /**
     * 是否允许客户端根据IP变化重连
     */
    @SerializedName("EnableClientReconnect") var enableClientReconnect = 1

    /**
     * 抬屏显示时间（秒）
     */
    @SerializedName("RiseScreenTime") var riseScreenTime = 45
}
