/*
 * Gson request body with a random per-instance ReqId and a DocumentId defaulting to 0.
 */
package com.evdazo.nps_aim.bean

import com.google.gson.annotations.SerializedName

import java.util.UUID

data class RequestMarkByDoc(
    @field:SerializedName("ReqId") var reqId : String = UUID.randomUUID().toString(),
    @field:SerializedName("DocumentId") var documentId: Int = 0
)
