package com.evdazo.nps_aim.bean.info

import java.util.ArrayList

/**
 * 标注数据
 */
class LabelInfo {
    var Color = 0 //线条颜色 gbr
    var Thickness = 0 //线条粗细
    /**
     * PathX and PathY are read together: point i is (PathX[i], PathY[i]).
     */
    var PathX:ArrayList<Int>? = null //线条X点集
    var PathY:ArrayList<Int>? = null //线条Y点集
    var LabelId = 0 //标注唯一id
    var ParticipantId = 0 //参与人id
    var IsPublic = false //是否公共标注
    var IsSign = false //是否签批
    /**
     * Empty by default, never null.
     */
    var reqId:String = "" //用于本地操作
}
