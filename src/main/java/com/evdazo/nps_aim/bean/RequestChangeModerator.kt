package com.evdazo.nps_aim.bean

import java.util.UUID

/**
 * Each instance draws a new random ReqId; copy() reuses the existing one.
 */
data class RequestChangeModerator(
    var ReqId : String = UUID.randomUUID().toString(),
    var ParticipantId: Int = 0
)
