package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

// 发送 电量


data class SendDeviceState(
    @field:SerializedName("Battery") var battery:Int = 0
)
