package com.evdazo.nps_aim.bean

import java.util.UUID

/**
 * ReqId is a new random UUID string, 36 characters, per instance.
 */
data class RequestAskForModerator(
    var ReqId: String = UUID.randomUUID().toString()
)
