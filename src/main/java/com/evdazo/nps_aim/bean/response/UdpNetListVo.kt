package com.evdazo.nps_aim.bean.response

import com.evdazo.nps_aim.bean.info.UdpNetInfo

class UdpNetListVo {
    var ServerTime: String? = null
    /**
     * Addresses has a non-null type and starts empty, unlike ServerTime, so it can be iterated
     * without a null check.
     */
    var Addresses = ArrayList<UdpNetInfo>()
}
