/*
 * Wraps one device number string under the JSON key DeviceNo.
 */
package com.evdazo.nps_aim.bean.info

import com.google.gson.annotations.SerializedName

class WebDeviceNo() {
    @SerializedName("DeviceNo") var deviceNo:String = ""
}
