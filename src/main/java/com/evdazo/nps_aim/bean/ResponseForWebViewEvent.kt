/*
 * Holds a response name and its JSON text, both empty by default.
 */
package com.evdazo.nps_aim.bean

data class ResponseForWebViewEvent(
    var responseName: String = "",
    var responseJson: String = "",
)
