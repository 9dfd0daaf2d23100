package com.evdazo.nps_aim.bean.info

class WidgetInfo() {
    var BgColor:String? = null
    var FontSize:Int = 0
    var FgColor:String? = null
    var FontFamily:String? = null
    var FontStyle:String = ""
    var HAlign:Int = 0
    var Id:Int = 0
    var IconType:Int = 0
    var Angle:Int = 0
    var LocationBottom:Int = 0
    var LocationLeft:Int = 0
    var LocationRight:Int = 0
    var LocationTop:Int = 0
    /**
     * Order is nullable yet defaults to 0, so it holds null only when explicitly assigned.
     */
    var Order:Int? = 0
    var Remark:String? = null
    var Sample:String? = null
    var TemplateId:Int = 0
    var VAlign:Int = 0
    var WidgetType:Int = 0
    var ZIndex:Int = 0
}
