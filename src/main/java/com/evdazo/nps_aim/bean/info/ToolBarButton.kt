package com.evdazo.nps_aim.bean.info

/**
 * Json转换为对象
 */
class ToolBarButton : Comparable<ToolBarButton> {
    var Id = 0//Id 唯一值
    /**
     * Reading any lateinit field before JSON fills it throws UninitializedPropertyAccessException.
     */
    lateinit var DisplayName/*显示名称*/: String
    lateinit var FuncName/*执行方法名*/: String
    var Order /*排序*/= 0
    lateinit var Remark/*图片名称*/: String
    lateinit var Icon/*图标名称*/: String
    var OtherEnable = false//其他用户下是否可用
    var SpeakerEnable = false//发言人下是否可用
    var ModeratorEnable = false//主持人下是否可用
    var SpeakerQuickEnable = false//发言人是否显示在快捷区域
    var ModeratorQuickEnable = false//主持人是否显示在快捷区域
    var ParEnable = false//是否后台会议
    var ParQuickEnable = false//后台会议 快捷工具条

    /**
     * Sorts buttons ascending by Order; Order 2 comes before Order 7.
     */
    override fun compareTo(other: ToolBarButton): Int {
        return Order - other.Order
    }

}
