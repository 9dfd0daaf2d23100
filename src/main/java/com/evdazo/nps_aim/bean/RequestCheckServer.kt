package com.evdazo.nps_aim.bean

import java.util.UUID

/**
 * Battery defaults to -1 and the endpoint strings to null when unset.
 */
data class RequestCheckServer(
    var ReqId: String = UUID.randomUUID().toString(),

    var EndpointType: Int = 2,
    var EndPointId : String? = null,
    var ClientVersion : String? = null,
    var EndPointIP: String? = null,
    var Battery: Int = -1
)
