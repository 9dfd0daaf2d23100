/*
 * Gson maps the server-check reply into these fields by their SerializedName keys. The scalar
 * fields start at zero, an empty string or "default", so a reply that lacks them still reads as
 * those values. The object, array and list fields start as null and need a null check before use.
 * Result carries one of the outcome codes listed on it, and the session id, device id and theme
 * describe this client.
 */
package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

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
    @SerializedName("ResId") var resId: String? = null

    /**结果
     *        NoPermission,  //非管理员
     *        Success,      //成功
     *        Failure,      //失败
     */
    @SerializedName("Result") var result: Int = 0

    /**屏幕中工具栏位置*/
    @SerializedName("BottomToolBar") var bottomToolBar: Int = 0

    /**用户终端ID*/
    @SerializedName("DeviceId") var deviceId: Int = 0

    /**用户终端Label*/
    @SerializedName("DeviceLabel") var deviceLabel: String = ""

    /**升级信息*/
    @SerializedName("LatestVersion") var latestVersion: AppVersion? = null

    /**客户端会话ID*/
    @SerializedName("SessionId") var sessionId: String = ""

    /**客户端当前主题*/
    @SerializedName("Theme") var theme: String = "default"

    /**侧边栏*/
    @SerializedName("SideToolBar") var sideToolBar: Array<String>? = null

    /**配置信息列表*/
    @SerializedName("ConfigList") var configList: Array<ConfigInfo>? = null

    /**系统各个APP的功能支持列表*/
    @SerializedName("FunctionSupportList") var functionSupportList: List<String>? = null

    /**客户端配置信息*/
    @SerializedName("ClientConfigDic") var clientConfigDic: ClientConfigDic? = null

    /**工具栏按钮List*/
    @SerializedName("ToolBarButtons") var toolBarButtons: List<ToolBarButton>? = null

    /**自定义首页图标集合，下发全量图标，web/大屏找到对应图标做显示*/
    @SerializedName("CustomImageList") var customImageList: List<CustomImageItem>? = null

    /**服务端版本*/
    @SerializedName("ServerVersion") var serverVersion: String? = null

    /**
     * AudioRecordTime is a Long, so it can hold values beyond the Int range, and it reads 0 when
     * the reply omits the key.
     */
    @SerializedName("AudioRecordTime") var audioRecordTime: Long = 0
}
