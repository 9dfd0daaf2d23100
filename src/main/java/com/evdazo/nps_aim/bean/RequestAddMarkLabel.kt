/*
 * Gson request body that adds a label to a document page, and each instance gets a fresh random
 * UUID ReqId.
 */
package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.LabelInfo
import java.util.UUID

data class RequestAddMarkLabel(
    @field:SerializedName("ReqId") var reqId: String = UUID.randomUUID().toString(),
    @field:SerializedName("DocumentId") var documentId: Int = 0,
    @field:SerializedName("Label") var label: LabelInfo? = null,
    @field:SerializedName("PageNumber") var pageNumber: Int = 0,
    @field:SerializedName("IsScreen") var isScreen: Boolean = false
)
