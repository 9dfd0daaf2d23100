/*
 * Gson fills this reply with the mark labels of one document.
 */
package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.LabelInfo

import java.util.ArrayList
import java.util.HashMap

/**
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseMarkByDoc {
    /**
     * ResId is the request id and stays null when absent.
     */
    @SerializedName("ResId") var resId: String?= null
    /**
     * LabelDic maps Int keys to label lists, and because it is lateinit, reading it throws if the
     * reply had no LabelDic.
     */
    @SerializedName("LabelDic") lateinit var labelDic: HashMap<Int, ArrayList<LabelInfo>>

    /**
     * Success,                 //成功
     * NotFound,                //未找到会议
     * NoPermission,            //无权限(只有主持人或参会人员才能标注)
     */
    @SerializedName("Result") var result: Int? = null
}
