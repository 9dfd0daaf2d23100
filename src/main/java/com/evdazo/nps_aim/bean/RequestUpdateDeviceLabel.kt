/*
 * Gson request body for updating a device label; each new instance defaults reqId to a fresh
 * random UUID string.
 */
package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

import java.util.UUID

data class RequestUpdateDeviceLabel(
    @field:SerializedName("ReqId") var reqId:String = UUID.randomUUID().toString(),
    @field:SerializedName("DeviceLabel") var deviceLabel:String? = null
)
