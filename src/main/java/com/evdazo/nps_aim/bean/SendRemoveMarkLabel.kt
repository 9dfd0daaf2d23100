package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

//{"DocumentId":891,"PageNumber":2,"LabelIdList":[19722,19723,19724,19725,199726],"IsScreen":true}
data class SendRemoveMarkLabel(
    @field:SerializedName("DocumentId") var documentId:Int = 0,
    @field:SerializedName("PageNumber") var pageNumber:Int = 0,
    @field:SerializedName("LabelIdList") var labelIdList:List<Int>? = null,
    @field:SerializedName("IsScreen") var isScreen: Boolean = false
)
