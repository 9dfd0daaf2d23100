/*
 * Holds one chat message: a participant id, a display name and the message text, each mapped to a
 * capitalized JSON key.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class WebChatInfo() {
    @SerializedName("ParticipantId") var participantId:Int = 0
    @SerializedName("DisplayName") var displayName:String = ""
    @SerializedName("Message") var message:String = ""
}
