/*
 * Label card template that Gson reads from a JSON file. It holds the original size, timestamps
 * kept as strings, background image hash and name pairs for PC, Android, iOS and a newer PC
 * layout, a background colour, a layout mode and the widget list. Because it is Serializable, a
 * whole instance can go through Java serialization.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 标签卡模板Json文件数据
 */
class LabelTemplateInfo : Serializable {
     /**
      * The numeric fields are nullable Int with a default of 0. A missing key keeps the 0, but a
      * JSON null stores null, so callers need a fallback.
      */
     @SerializedName("Id") var id:Int? = 0                                          //模板Id
     @SerializedName("Name") var name:String? = null                                       //模板名称
     @SerializedName("Width") var width:Int? = 0                                       //原始宽度
     @SerializedName("Height") var height:Int? = 0                                      //原始高度
     @SerializedName("CreateTime") var createTime:String? = null                                 //创建时间
     @SerializedName("UpdateTime") var updateTime:String? = null                                 //更新时间
     @SerializedName("BgPcImageHash") var bgPcImageHash:String? = null                       //大屏背景图片Hash Key
     @SerializedName("BgPcImageName") var bgPcImageName:String? = null                             //大屏背景图片名称
     @SerializedName("BgAndroidImageHash") var bgAndroidImageHash:String? = null                  //手机背景图片HashKey
     @SerializedName("BgAndroidImageName") var bgAndroidImageName:String? = null                        //手机背景图片名称
     @SerializedName("BgIosImageHash") var bgIosImageHash:String? = null                        //Ios图片Hash
     @SerializedName("BgIosImageName") var bgIosImageName:String? = null                            //Ios图片名称
     @SerializedName("BgImageHash") var bgImageHash:String? = null                         //新Pc背景图片HashKey
     @SerializedName("BgImageName") var bgImageName:String? = null                               //新Pc背景图片名称
     @SerializedName("BgColor") var bgColor:String? = null                                    //背景颜色
     @SerializedName("BgLayoutMode") var bgLayoutMode:Int? = 0                                     //图片布局模式 0平铺、1拉伸
     /**
      * Java serialization walks this list as well, so every WidgetInfo in it must be serializable
      * or writing the template fails.
      */
     @SerializedName("Widgets") var widgets:List<WidgetInfo>? = null                                  //模板控件数据集合
}
