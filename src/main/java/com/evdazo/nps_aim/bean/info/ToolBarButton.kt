/*
 * One toolbar button definition parsed by Gson from JSON, with enable flags and quick-area flags
 * for each role. Buttons sort by order.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

/**
 * Json转换为对象
 */
class ToolBarButton : Comparable<ToolBarButton> {
    @SerializedName("Id") var id = 0//Id 唯一值
    /**
     * A lateinit string stays unset when the JSON lacks its key, and reading it then throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("DisplayName") lateinit var displayName/*显示名称*/: String
    @SerializedName("FuncName") lateinit var funcName/*执行方法名*/: String
    @SerializedName("Order") var order /*排序*/= 0
    @SerializedName("Remark") lateinit var remark/*图片名称*/: String
    @SerializedName("Icon") lateinit var icon/*图标名称*/: String
    @SerializedName("OtherEnable") var otherEnable = false//其他用户下是否可用
    @SerializedName("SpeakerEnable") var speakerEnable = false//发言人下是否可用
    @SerializedName("ModeratorEnable") var moderatorEnable = false//主持人下是否可用
    @SerializedName("SpeakerQuickEnable") var speakerQuickEnable = false//发言人是否显示在快捷区域
    @SerializedName("ModeratorQuickEnable") var moderatorQuickEnable = false//主持人是否显示在快捷区域
    @SerializedName("ParEnable") var parEnable = false//是否后台会议
    @SerializedName("ParQuickEnable") var parQuickEnable = false//后台会议 快捷工具条

    /**
     * Sorts ascending by order. An order of 2 compared with 7 gives -5, so the lower number comes
     * first, and equal orders tie.
     */
    override fun compareTo(other: ToolBarButton): Int {
        return order - other.order
    }

}
