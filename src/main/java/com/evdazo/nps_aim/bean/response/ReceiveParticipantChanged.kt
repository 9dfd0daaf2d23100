package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.ParticipantInfo

import java.util.ArrayList

/**参会人员状态更新
 * AIM服务端根据参会人员在会议中的状态变化，向全体参会终端广播消息
 * 这是一条来自AI云会议开放平台SignalR消息的实体类
 */
class ReceiveParticipantChanged {
    /**新增参与列表*/
    @SerializedName("AddList") var addList: ArrayList<ParticipantInfo>? = null

    /**移除参与列表 ID集合*/
    @SerializedName("RemoveIdList") var removeIdList: ArrayList<Int>? = null

    /**变更参与列表*/
    @SerializedName("ChangeList") var changeList: ArrayList<ParticipantInfo>? = null
}
