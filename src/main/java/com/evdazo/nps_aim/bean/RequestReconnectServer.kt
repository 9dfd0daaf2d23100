/*
 * Gson request body that carries the OldSessionId and endpoint details (type 2, battery -1 by
 * default) with a fresh ReqId.
 */
package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

import java.util.UUID

data class RequestReconnectServer(
    @field:SerializedName("ReqId") var reqId : String = UUID.randomUUID().toString(),

    @field:SerializedName("OldSessionId") var oldSessionId : String? = null,

    @field:SerializedName("EndpointType") var endpointType: Int = 2,
    @field:SerializedName("EndPointId") var endPointId : String? = null,
    @field:SerializedName("EndPointIP") var endPointIP: String? = null,
    @field:SerializedName("Battery") var battery: Int = -1,

    @field:SerializedName("ClientVersion") var clientVersion : String? = null,
    var userId : Int = -1,
    var participantId : Int = -1,
    @field:SerializedName("ConferenceId") var conferenceId : Int = -1
)
