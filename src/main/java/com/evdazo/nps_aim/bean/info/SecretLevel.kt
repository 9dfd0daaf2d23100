package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

/**
 * 秘密等级
 */
class SecretLevel {
    /**
     * PId refers to a parent entry's Id, which forms a tree whose root has DataType 0.
     */
    @SerializedName("PId") var pId = 0//父级密级编号
    @SerializedName("Order") var order = 0//显示排序
    @SerializedName("DataType") var dataType = 0//	数据类型 0 根节点  1 密级  2 组织机构
    @SerializedName("TypedValue") var typedValue = 0//类型密级值
    @SerializedName("Value") var value = 0//等级值
    @SerializedName("DisplayName") var displayName: String/*显示名称*/ = ""
    @SerializedName("Id") var id = 0
}
