/*
 * Gson body pairing a conference id with an integer state; both default to 0.
 */
package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

data class SendConferenceAudioState(
    @field:SerializedName("ConferenceId") var conferenceId:Int = 0,
    @field:SerializedName("State") var state:Int = 0  //2 正常 0 断开 1 拉黑
)
