package com.evdazo.nps_aim.bean

//{"DocumentId":891,"PageNumber":2,"LabelIdList":[19722,19723,19724,19725,199726],"IsScreen":true}
data class SendRemoveMarkLabel(
    var DocumentId:Int = 0,
    var PageNumber:Int = 0,
    var LabelIdList:List<Int>? = null,
    var IsScreen: Boolean = false
)
