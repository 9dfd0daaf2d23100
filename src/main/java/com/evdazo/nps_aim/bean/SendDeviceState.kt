package com.evdazo.nps_aim.bean

// 发送 电量


data class SendDeviceState(
    var Battery:Int = 0
)
