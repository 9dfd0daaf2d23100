package com.evdazo.nps_aim.bean.response

import com.evdazo.nps_aim.bean.info.AppVersion
import com.evdazo.nps_aim.bean.info.ClientConfigDic
import com.evdazo.nps_aim.bean.info.ConfigInfo
import com.evdazo.nps_aim.bean.info.CustomImageItem
import com.evdazo.nps_aim.bean.info.ToolBarButton

/**检查服务端服务
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseCheckServer {
    /**消息ID*/
    var ResId: String? = null

    /**结果
     *        NoPermission,  //非管理员
     *        Success,      //成功
     *        Failure,      //失败
     */
    var Result: Int = 0

    /**屏幕中工具栏位置*/
    var BottomToolBar: Int = 0

    /**用户终端ID*/
    var DeviceId: Int = 0

    /**用户终端Label*/
    var DeviceLabel: String = ""

    /**升级信息*/
    var LatestVersion: AppVersion? = null

    /**客户端会话ID*/
    var SessionId: String = ""

    /**客户端当前主题*/
    var Theme: String = "default"

    /**侧边栏*/
    var SideToolBar: Array<String>? = null

    /**配置信息列表*/
    var ConfigList: Array<ConfigInfo>? = null

    /**系统各个APP的功能支持列表*/
    var FunctionSupportList: List<String>? = null

    /**客户端配置信息*/
    var ClientConfigDic: ClientConfigDic? = null

    /**工具栏按钮List*/
    var ToolBarButtons: List<ToolBarButton>? = null

    /**自定义首页图标集合，下发全量图标，web/大屏找到对应图标做显示*/
    var CustomImageList: List<CustomImageItem>? = null

    /**服务端版本*/
    var ServerVersion: String? = null

    /**
     * Held as Long so values beyond the Int range fit. It stays 0 when the message omits the
     * field, so a zero here cannot tell an absent value from a real zero.
     */
    var AudioRecordTime: Long = 0
}
