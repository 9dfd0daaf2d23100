/*
 * Callback that receives a single string value from JavaScript.
 */
package com.evdazo.nps_aim.web

interface JsReceiveCallback {
    fun onJsReceive(value: String)
}
