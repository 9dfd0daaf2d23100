/*
 * Gson model describing one completed meeting-service request. It records who asked, in which
 * conference and room, which service item was requested, who handled it and when.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 上会业务完成内容
 */
class ConfServiceFinish : Serializable {
    /**
     * Unlike the other Int fields, id is nullable. It starts at 0 but becomes null if the JSON
     * carries an explicit null.
     */
    @SerializedName("Id") var id: Int? = 0// 业务ID
    @SerializedName("State") var state: Int = 0//业务状态
    @SerializedName("RequestConfId") var requestConfId: Int = 0//请求会议ID
    @SerializedName("RequestRoomId") var requestRoomId: Int = 0//请求场所ID
    @SerializedName("RequestConfName") var requestConfName: String? = null//会议名称
    @SerializedName("RequestUserId") var requestUserId: Int = 0//上会人ID
    @SerializedName("RequestUserName") var requestUserName: String? = null//上会人name
    @SerializedName("ServiceUserId") var serviceUserId: Int = 0//服务人员ID
    @SerializedName("ServiceUserName") var serviceUserName: String? = null//服务人员name
    @SerializedName("NeedId") var needId: Int = 0//业务项id
    @SerializedName("NeedName") var needName: String? = null//业务项名称
    /**
     * RequestTime and CompleteTime are kept as raw strings. Nothing here parses them, so their
     * format is whatever the server sends.
     */
    @SerializedName("RequestTime") var requestTime: String? = null//请求时间
    @SerializedName("CompleteTime") var completeTime: String? = null//完成时间
}
