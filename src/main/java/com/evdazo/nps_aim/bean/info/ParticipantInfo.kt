/*
 * Participant record parsed by Gson that sorts by orderId and can be cloned. The applyType field
 * has no @SerializedName.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 参会人员
 */
class ParticipantInfo : Comparable<ParticipantInfo>, Serializable, Cloneable {

    @SerializedName("ParticipantId") var participantId = 0//与会人员id
    @SerializedName("UserName") var userName: String? = null//与会用户名
    @SerializedName("DisplayName") var displayName: String? = null//与会用户别名
    @SerializedName("Company") var company: String? = null//单位
    @SerializedName("JobTitle") var jobTitle: String? = null//职位
    @SerializedName("DeviceId") var deviceId = 0//设备id
    @SerializedName("SeatId") var seatId = 0//座位号
    @SerializedName("OnLine") var onLine = false//是否在线
    @SerializedName("OrderId") var orderId = 0//即OrderNum 排序编号
    @SerializedName("UserType") var userType = 0//用户类型 0 普通用户 1 系统用户
    var applyType = 0//评论类型 1发言申请 2 提问申请 0 无
    /**
     * Sorts ascending by orderId. An orderId of 3 compared with 5 returns -2, and equal ids return
     * 0, so sorted lists follow the order number.
     */
    override fun compareTo(other: ParticipantInfo): Int {
        return if (orderId == other.orderId) {
            0
        } else {
            orderId - other.orderId
        }
    }

    /**
     * Object.clone makes a shallow copy of the fields, which is allowed because the class
     * implements Cloneable. String fields in the copy point to the same immutable strings.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
