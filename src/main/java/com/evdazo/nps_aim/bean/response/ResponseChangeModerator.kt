package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**变更系统主持人
 *
 * 这是一条来自AI云会议开放平台MQTT消息的实体类
 */
class ResponseChangeModerator {
    /**请求的消息id, 用于识别异步消息*/
    @SerializedName("ResId") var resId: String? = null

    /**结果
     * Success,                 //成功
     * NotFound,                //未找到会议
     * NoPermission,            //无权限（当前用户不是主持人，无法设置主讲人）
     */
    @SerializedName("Result") var result: Int? = null
}
