package com.evdazo.nps_aim.bean.info

/**
 * 秘密等级
 */
class SecretLevel {
    /**
     * PId refers to a parent entry's Id, which forms a tree whose root has DataType 0.
     */
    var PId = 0//父级密级编号
    var Order = 0//显示排序
    var DataType = 0//	数据类型 0 根节点  1 密级  2 组织机构
    var TypedValue = 0//类型密级值
    var Value = 0//等级值
    var DisplayName: String/*显示名称*/ = ""
    var Id = 0
}
