package com.evdazo.nps_aim.bean.info

class WebDeviceNo() {
    /**
     * DeviceNo is non-null; an unassigned value reads as an empty string.
     */
    var DeviceNo:String = ""
}
