package com.evdazo.nps_aim.bean.info

import java.io.Serializable

/**
 * 参会人员
 */
class ParticipantInfo : Comparable<ParticipantInfo>, Serializable, Cloneable {

    var ParticipantId = 0//与会人员id
    var UserName: String? = null//与会用户名
    var DisplayName: String? = null//与会用户别名
    var Company: String? = null//单位
    var JobTitle: String? = null//职位
    var DeviceId = 0//设备id
    var SeatId = 0//座位号
    var OnLine = false//是否在线
    var OrderId = 0//即OrderNum 排序编号
    var UserType = 0//用户类型 0 普通用户 1 系统用户
    var applyType = 0//评论类型 1发言申请 2 提问申请 0 无
    /**
     * Sorts ascending by OrderId; OrderId 3 against 5 gives -2, so 3 comes first.
     */
    override fun compareTo(other: ParticipantInfo): Int {
        return if (OrderId == other.OrderId) {
            0
        } else {
            OrderId - other.OrderId
        }
    }

    /**
     * Object.clone makes a shallow copy, so the String fields are shared with the source.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
