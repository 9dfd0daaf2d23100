/*
 * Gson fills the IsSuccess and Msg keys. A reply without IsSuccess leaves it false.
 */
package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

/**
 * 录音文件上传结果
 */
class ResponseUploadRecorder {
    @SerializedName("IsSuccess") var isSuccess: Boolean = false
    @SerializedName("Msg") var msg: String? = null
}
