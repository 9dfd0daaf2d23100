/*
 * Checks the RECORD_AUDIO permission and sets the recorder bar, the view's recorder status and the
 * presenter's recorder switch to match. All three are on when the permission is granted, and when
 * it is denied recording is off and an error toast is shown.
 */
package com.evdazo.nps_aim.mvp.presenter

import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.info.ConferenceInfo
import com.evdazo.nps_aim.bean.response.ResponseConferenceDetails
import com.evdazo.nps_aim.service.impl.PermissionServiceImpl

internal class RecorderPermissionRunnable(private val permissionService: PermissionServiceImpl,
                                          private val myConference: ConferenceInfo,
                                          private val presenter: MainPresenter,
                                          private val conferenceDetails: ResponseConferenceDetails) : Runnable {
  override fun run() {
    if (permissionService.verifyPermissions("android.permission.RECORD_AUDIO")) {
      // With permission, the bar is shown only if the conference has audio recording enabled.
      presenter.mView.showRecorderBar(myConference.isAudioRecord)
      presenter.mView.setRecorderStatus(true)
      presenter.recorderSwitch(true)
    } else {
      // Without permission the bar is always shown, together with the stopped status and the error
      // toast.
      presenter.mView.showRecorderBar(true)
      presenter.mView.setRecorderStatus(false)
      presenter.recorderSwitch(false)
      presenter.mView.showToast(presenter.mActivity.resources.getString(R.string.tip_audio_permission), ToastUtil.TOAST_TYPE_ERROR)
    }
  }
}
