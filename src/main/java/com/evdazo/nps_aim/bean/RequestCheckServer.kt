/*
 * Gson request body describing the endpoint: a random ReqId, EndpointType defaulting to 2, and
 * Battery defaulting to -1.
 */
package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

import java.util.UUID

data class RequestCheckServer(
    @field:SerializedName("ReqId") var reqId: String = UUID.randomUUID().toString(),

    @field:SerializedName("EndpointType") var endpointType: Int = 2,
    @field:SerializedName("EndPointId") var endPointId : String? = null,
    @field:SerializedName("ClientVersion") var clientVersion : String? = null,
    @field:SerializedName("EndPointIP") var endPointIP: String? = null,
    @field:SerializedName("Battery") var battery: Int = -1
)
