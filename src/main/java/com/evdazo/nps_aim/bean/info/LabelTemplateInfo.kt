package com.evdazo.nps_aim.bean.info

import java.io.Serializable

/**
 * 标签卡模板Json文件数据
 */
class LabelTemplateInfo : Serializable {
     /**
      * Nullable with a 0 default: JSON can still set it to null, so callers must handle both.
      */
     var Id:Int? = 0                                          //模板Id
     var Name:String? = null                                       //模板名称
     var Width:Int? = 0                                       //原始宽度
     var Height:Int? = 0                                      //原始高度
     var CreateTime:String? = null                                 //创建时间
     var UpdateTime:String? = null                                 //更新时间
     /**
      * Each platform keeps a hash and file-name pair for its own background image.
      */
     var BgPcImageHash:String? = null                       //大屏背景图片Hash Key
     var BgPcImageName:String? = null                             //大屏背景图片名称
     var BgAndroidImageHash:String? = null                  //手机背景图片HashKey
     var BgAndroidImageName:String? = null                        //手机背景图片名称
     var BgIosImageHash:String? = null                        //Ios图片Hash
     var BgIosImageName:String? = null                            //Ios图片名称
     var BgImageHash:String? = null                         //新Pc背景图片HashKey
     var BgImageName:String? = null                               //新Pc背景图片名称
     var BgColor:String? = null                                    //背景颜色
     /**
      * Nullable like the other Int fields here.
      */
     var BgLayoutMode:Int? = 0                                     //图片布局模式 0平铺、1拉伸
     /**
      * Null when the template carries no widget list.
      */
     var Widgets:List<WidgetInfo>? = null                                  //模板控件数据集合
}
