/*
 * Gson data object for one custom image entry, mapping the JSON keys Key, DisplayName, Hash,
 * ImageUrl and Enable onto its fields.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class CustomImageItem {
    @SerializedName("Key") var key: String? = null
    @SerializedName("DisplayName") var displayName: String? = null
    @SerializedName("Hash") var hash: String? = null
    @SerializedName("ImageUrl") var imageUrl: String? = null
    @SerializedName("Enable") var enable = false //是否禁用 true 禁用 false 可用
}
