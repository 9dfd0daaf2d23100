package com.evdazo.nps_aim.bean

//拒绝发言 list
data class SendRefuseAsk(
    var AskUsers:ArrayList<Int> = arrayListOf()
)
