/*
 * Gson target holding a server time string and an Addresses list of UdpNetInfo entries, which
 * starts out empty.
 */
package com.evdazo.nps_aim.bean.response

import com.google.gson.annotations.SerializedName

import com.evdazo.nps_aim.bean.info.UdpNetInfo

class UdpNetListVo {
    @SerializedName("ServerTime") var serverTime: String? = null
    @SerializedName("Addresses") var addresses = ArrayList<UdpNetInfo>()
}
