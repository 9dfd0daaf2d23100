/*
 * Gson request body holding only a random ReqId, generated per instance.
 */
package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

import java.util.UUID

data class RequestReleaseModerator(
    @field:SerializedName("ReqId") var reqId : String = UUID.randomUUID().toString()
)
