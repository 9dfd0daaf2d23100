package com.evdazo.nps_aim.bean

import java.util.UUID

/**
 * ReqId gets a fresh random UUID per instance unless overwritten.
 */
data class RequestUpdateDeviceLabel(
    var ReqId:String = UUID.randomUUID().toString(),
    var DeviceLabel:String? = null
)
