/*
 * Gson request body whose only field is a fresh random ReqId.
 */
package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

import java.util.UUID

data class RequestAskForModerator(
    @field:SerializedName("ReqId") var reqId: String = UUID.randomUUID().toString()
)
