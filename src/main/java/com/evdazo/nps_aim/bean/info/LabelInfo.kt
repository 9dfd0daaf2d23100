/*
 * Gson data object for one drawn annotation line, holding its colour, thickness, point
 * coordinates, ids, and public and sign flags.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * 标注数据
 */
class LabelInfo {
    @SerializedName("Color") var color = 0 //线条颜色 gbr
    @SerializedName("Thickness") var thickness = 0 //线条粗细
    /**
     * Both point lists stay null when the JSON leaves out their key, so callers must check them
     * before use.
     */
    @SerializedName("PathX") var pathX:ArrayList<Int>? = null //线条X点集
    @SerializedName("PathY") var pathY:ArrayList<Int>? = null //线条Y点集
    @SerializedName("LabelId") var labelId = 0 //标注唯一id
    @SerializedName("ParticipantId") var participantId = 0 //参与人id
    @SerializedName("IsPublic") var isPublic = false //是否公共标注
    @SerializedName("IsSign") var isSign = false //是否签批
    var reqId:String = "" //用于本地操作
}
