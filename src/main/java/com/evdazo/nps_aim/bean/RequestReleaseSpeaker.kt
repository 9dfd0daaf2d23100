package com.evdazo.nps_aim.bean

import java.util.UUID

/**
 * Carries only a random ReqId; copy() without arguments duplicates that ReqId.
 */
data class RequestReleaseSpeaker(
    var ReqId : String = UUID.randomUUID().toString()
)
