/*
 * Gson body sending a client position to the listed participant ids; isToSpeaker is written under
 * the key ToSpeaker.
 */
package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.ClientPosition

data class SendScanPositionToParIds(
    @field:SerializedName("Position") var position: ClientPosition? = null,
    @field:SerializedName("ParticipantIds") var participantIds: List<Int>? = null,
    @field:SerializedName("ToSpeaker") var isToSpeaker: Boolean = false,
)
