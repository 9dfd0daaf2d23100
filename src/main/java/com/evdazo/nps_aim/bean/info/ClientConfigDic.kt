package com.evdazo.nps_aim.bean.info

/**
 * Flags are Int 0/1, not Boolean. Every field defaults to 0 except EnableClientReconnect (1, on)
 * and RiseScreenTime (45 seconds).
 */
class ClientConfigDic {
    /**
     * 登录模式 不需要登录=0 必须登录=1
     */
    var NeedLogin: Int = 0

    /**
     * 应答STB本地模式 系统模式=0 单机模式=1
     */
    var SystemMode: Int = 0

    /**
     * 系统默认分配权限 1管理员 2重要人员 3旁听
     */
    var SystemAllocated: Int = 0

    /**
     * 是否启用抬屏标注功能 默认=0
     */
    var ShowDesktopLabel: Int = 0

    /**
     * 是否启用访客登录 默认=0
     */
    var GuestAccess: Int = 0

    /**
     * 是否启用授权文档
     */
    var DocumentPermission: Int = 0

    /**
     * 是否显示水印
     */
    var ShowWaterMark: Int = 0

    /**
     * 是否显示水印时间
     */
    var ShowWaterMarkDateTime: Int = 0

    /**
     * 是否显示水印用户名
     */
    var ShowWaterMarkUserName: Int = 0

    /**
     * 是否启动拍照签到
     */
    var PhotoSignIn: Int = 0

    /**
     * 是否启动选择座位
     */
    var SelectSeat: Int = 0

    /**
     * 是否启动主子主题模式
     */
    var ChildTopicMode: Int = 0

    /**
     * 是否启动简易会议
     */
    var SimpleMode: Int = 0

    /**
     * 是否允许客户端根据IP变化重连
     */
    var EnableClientReconnect = 1

    /**
     * 抬屏显示时间（秒）
     */
    var RiseScreenTime = 45
}
