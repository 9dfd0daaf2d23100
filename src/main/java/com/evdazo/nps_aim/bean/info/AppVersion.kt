/*
 * Gson model of version data for two parallel downloads: the app package (LatestVersion, Url,
 * FileName, LocalUrl) and H5 content (H5Version, H5Url, H5FileName, H5LocalUrl).
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

/**
 * 版本信息
 */
class AppVersion {
    @SerializedName("Id") var id: Int = 0
    @SerializedName("ClientType") var clientType: Int = 0
    @SerializedName("State") var state: Int = 0
    @SerializedName("LatestVersion") var latestVersion: String? = null
    @SerializedName("Url") var url: String? = null
    @SerializedName("FileName") var fileName: String? = null
    /**
     * Only the app package has a hash field; the H5 set has none.
     */
    @SerializedName("FileHash") var fileHash: String? = null
    @SerializedName("LocalUrl") var localUrl: String? = null
    @SerializedName("H5Url") var h5Url: String? = null
    @SerializedName("H5FileName") var h5FileName: String? = null
    @SerializedName("H5Version") var h5Version: String? = null
    @SerializedName("H5LocalUrl") var h5LocalUrl: String? = null
    @SerializedName("ChangeLog") var changeLog: String? = null
    /**
     * Defaults to false when the key is absent, so the in-app upgrade path applies.
     */
    @SerializedName("IsRemote") var isRemote = false //是否跳转外部浏览器升级，否则调用SDK内部升级
}
