package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.ClientPosition

/**扫描当前位置消息
 * 接收扫描端的当前文件位置信息
 * 发送扫描位置数据到指定参会人员终端
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveScanPositionToParIds{
    /**位置信息*/
    @SerializedName("Position") var position: ClientPosition?= null
}
