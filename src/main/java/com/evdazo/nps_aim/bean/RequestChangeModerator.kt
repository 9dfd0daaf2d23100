/*
 * Gson request body pairing a ReqId, a new random UUID for each default construction, with a
 * ParticipantId defaulting to 0.
 */
package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

import java.util.UUID

data class RequestChangeModerator(
    @field:SerializedName("ReqId") var reqId : String = UUID.randomUUID().toString(),
    @field:SerializedName("ParticipantId") var participantId: Int = 0
)
