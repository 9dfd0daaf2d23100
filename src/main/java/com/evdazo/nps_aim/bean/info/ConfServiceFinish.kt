package com.evdazo.nps_aim.bean.info

import java.io.Serializable

/**
 * 上会业务完成内容
 */
class ConfServiceFinish : Serializable {
    /**
     * Id is a nullable Int defaulting to 0; the other ids are non-null.
     */
    var Id: Int? = 0// 业务ID
    var State: Int = 0//业务状态
    var RequestConfId: Int = 0//请求会议ID
    var RequestRoomId: Int = 0//请求场所ID
    var RequestConfName: String? = null//会议名称
    var RequestUserId: Int = 0//上会人ID
    var RequestUserName: String? = null//上会人name
    var ServiceUserId: Int = 0//服务人员ID
    var ServiceUserName: String? = null//服务人员name
    var NeedId: Int = 0//业务项id
    var NeedName: String? = null//业务项名称
    /**
     * Times here are strings, not numeric timestamps.
     */
    var RequestTime: String? = null//请求时间
    var CompleteTime: String? = null//完成时间
}
