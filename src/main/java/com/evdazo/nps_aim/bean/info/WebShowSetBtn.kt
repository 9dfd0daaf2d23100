package com.evdazo.nps_aim.bean.info

/**
 * All three flags default to false unless explicitly set.
 */
class WebShowSetBtn() {
    var Setting:Boolean = false
    var Minimize:Boolean = false
    var Close:Boolean = false
}
