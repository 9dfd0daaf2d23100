package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

/**
 * PageNumber and DocumentId default to 0; Matrix stays null until set.
 */
class ClientPosition {
    /**
     * 当前页位置
     */
    @SerializedName("PageNumber") var pageNumber: Int = 0
    /**
     * 当前文档ID
     */
    @SerializedName("DocumentId") var documentId: Int = 0
    /**
     * 当前位置
     */
    @SerializedName("Matrix") var matrix: NpsMatrix? = null

    // Java-style accessor, as DocumentFragment reads the position.
    @JvmName("documentIdGetter") fun getDocumentId() = documentId
}
