package com.evdazo.nps_aim.bean

import java.util.UUID

/**
 * DocumentId defaults to 0 when unset; ReqId is random per construction.
 */
data class RequestMarkByDoc(
    var ReqId : String = UUID.randomUUID().toString(),
    var DocumentId: Int = 0
)
