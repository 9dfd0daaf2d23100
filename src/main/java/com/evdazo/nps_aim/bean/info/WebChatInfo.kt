package com.evdazo.nps_aim.bean.info

/**
 * Defaults are zero and empty strings, so these fields are never null.
 */
class WebChatInfo() {
    var ParticipantId:Int = 0
    var DisplayName:String = ""
    var Message:String = ""
}
