/*
 * Reports progress for one document as three integers: its id, a percent value and a state, all
 * zero by default.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class WebDownLoadProgressInfo() {
    @SerializedName("DocumentId") var documentId:Int = 0
    @SerializedName("Percent") var percent:Int = 0
    @SerializedName("State") var state:Int = 0
}
