/*
 * Holds a document id, a scan position and a callback string, and all three are null by default.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class WebOpenDocumentInfo {
    @SerializedName("DocumentId") var documentId:Int? = null
    @SerializedName("ScanPosition") var scanPosition:ClientPosition? = null
    @SerializedName("CallBack") var callBack:String? = null
}
