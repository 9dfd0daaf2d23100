package com.evdazo.nps_aim.bean

import java.util.UUID

/**
 * ReqId is the only field, so instances are equal only when ReqIds match.
 */
data class RequestReleaseModerator(
    var ReqId : String = UUID.randomUUID().toString()
)
