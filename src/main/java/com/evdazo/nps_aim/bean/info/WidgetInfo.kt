/*
 * Describes one widget: its colors, font, alignment, angle, four location edges, order, template
 * id and widget type, each mapped to a capitalized JSON key.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class WidgetInfo() {
    @SerializedName("BgColor") var bgColor:String? = null
    @SerializedName("FontSize") var fontSize:Int = 0
    @SerializedName("FgColor") var fgColor:String? = null
    @SerializedName("FontFamily") var fontFamily:String? = null
    @SerializedName("FontStyle") var fontStyle:String = ""
    @SerializedName("HAlign") var hAlign:Int = 0
    @SerializedName("Id") var id:Int = 0
    @SerializedName("IconType") var iconType:Int = 0
    @SerializedName("Angle") var angle:Int = 0
    /**
     * Location is stored as four separate edge values rather than as a position plus a size.
     */
    @SerializedName("LocationBottom") var locationBottom:Int = 0
    @SerializedName("LocationLeft") var locationLeft:Int = 0
    @SerializedName("LocationRight") var locationRight:Int = 0
    @SerializedName("LocationTop") var locationTop:Int = 0
    /**
     * Order is the only nullable integer here, yet it still defaults to zero rather than null.
     */
    @SerializedName("Order") var order:Int? = 0
    @SerializedName("Remark") var remark:String? = null
    @SerializedName("Sample") var sample:String? = null
    @SerializedName("TemplateId") var templateId:Int = 0
    @SerializedName("VAlign") var vAlign:Int = 0
    @SerializedName("WidgetType") var widgetType:Int = 0
    @SerializedName("ZIndex") var zIndex:Int = 0
}
