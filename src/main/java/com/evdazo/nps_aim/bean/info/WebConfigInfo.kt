/*
 * Holds a single version string, which stays null until it is assigned.
 */
package com.evdazo.nps_aim.bean.info

class WebConfigInfo() {
    var version:String? = null
}
