/*
 * Callback with a single no-argument method for signaling success.
 */
package com.evdazo.nps_aim.service

interface CheckServerListener {
  fun onSuccess()
}
