package com.evdazo.nps_aim.bean

import java.util.UUID

/**
 * The ids default to -1 and the strings to null; copy() keeps ReqId unless given.
 */
data class RequestReconnectServer(
    var ReqId : String = UUID.randomUUID().toString(),

    var OldSessionId : String? = null,

    var EndpointType: Int = 2,
    var EndPointId : String? = null,
    var EndPointIP: String? = null,
    var Battery: Int = -1,

    var ClientVersion : String? = null,
    var userId : Int = -1,
    var participantId : Int = -1,
    var ConferenceId : Int = -1
)
