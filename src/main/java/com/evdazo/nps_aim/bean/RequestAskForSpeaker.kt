package com.evdazo.nps_aim.bean

import java.util.UUID

/**
 * Pass ReqId explicitly to reuse an id; otherwise a new UUID is generated.
 */
data class RequestAskForSpeaker(
    var ReqId: String = UUID.randomUUID().toString()
)
