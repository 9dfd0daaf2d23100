/*
 * Holds one participant id, zero by default, under the JSON key ParticipantId.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class WebParamsInfo  {
    @SerializedName("ParticipantId") var participantId:Int = 0
}
