package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

//拒绝发言 list
data class SendRefuseAsk(
    @field:SerializedName("AskUsers") var askUsers:ArrayList<Int> = arrayListOf()
)
