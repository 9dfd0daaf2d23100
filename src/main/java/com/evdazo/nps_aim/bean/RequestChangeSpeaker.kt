package com.evdazo.nps_aim.bean

import java.util.UUID

/**
 * equals() compares ReqId too, so requests with matching ParticipantId stay unequal.
 */
data class RequestChangeSpeaker(
    var ReqId : String = UUID.randomUUID().toString(),
    var ParticipantId: Int = 0
)
