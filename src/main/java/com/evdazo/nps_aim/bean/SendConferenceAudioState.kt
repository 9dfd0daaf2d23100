package com.evdazo.nps_aim.bean

/**
 * Default State 0 means disconnected, so set it explicitly when normal.
 */
data class SendConferenceAudioState(
    var ConferenceId:Int = 0,
    var State:Int = 0  //2 正常 0 断开 1 拉黑
)
