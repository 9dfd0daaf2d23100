package com.evdazo.nps_aim.bean.info

//会议公告
class BulletinInfo {
    var BulletinId: Int = 0
    var ConfId: Int = 0
    /**
     * CreateTime is an Int here, unlike ConferenceInfo's Long timestamps.
     */
    var CreateTime: Int = 0
    var Title: String? = null
    var Content: String? = null
}
