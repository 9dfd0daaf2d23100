/*
 * Handles download progress events for the APK update and reaches the update service through the
 * click listener that started the download. Events of other download types are ignored. A failure
 * closes the progress dialog and shows the error text. A success moves the bar, and at 100 it
 * closes the dialog and installs the saved file. All dialog work is posted with runOnUiThread.
 */
package com.evdazo.nps_aim.service.impl

import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.nps_aim.bean.DownloadInfoEvent
import com.evdazo.nps_aim.bean.enums.DownloadType
import com.evdazo.nps_aim.dagger2.manager.DownManager

class ApkDownloadProgressListener(private val listener: UpdateDialogClickListener) : DownManager.OnProgressListener {

    override fun onProgress(downloadInfoEvent: DownloadInfoEvent) {
        //不等于apk则退出
        if (DownloadType.APK != downloadInfoEvent.downloadType) {
            return
        }
        //不是成功时退出
        if (!downloadInfoEvent.isSuccess) {
            listener.service.mActivity.runOnUiThread(object : Runnable {
                override fun run() {
                    if (listener.service.mProgressDialog != null) {
                        listener.service.mProgressDialog!!.cancel()
                    }
                    ToastUtil.showToast(listener.service.mActivity, downloadInfoEvent.errorMsg, ToastUtil.TOAST_TYPE_ERROR).show()
                }
            })
            return
        }
        val progress = downloadInfoEvent.progress
        if (listener.service.mProgressDialog != null) {
            listener.service.mActivity.runOnUiThread {
                // The Long progress is narrowed with toInt for the bar.
                listener.service.mProgressDialog!!.setProgressValue(progress.toInt())
            }
        }
        // Only a progress of exactly 100 goes on to install, so an event at 99 just moves the bar
        // and returns.
        if (progress != 100L) {
            return
        }
        listener.service.mActivity.runOnUiThread(object : Runnable {
            override fun run() {
                if (listener.service.mProgressDialog != null) {
                    listener.service.mProgressDialog!!.cancel()
                }
                listener.service.installApk()
            }
        })
    }

}
