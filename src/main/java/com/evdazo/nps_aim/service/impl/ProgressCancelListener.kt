/*
 * Handles the cancel button of the download progress dialog. It closes the dialog, cancels the APK
 * download task, deletes the file saved for the offered version, and then moves on to the H5
 * update check.
 */
package com.evdazo.nps_aim.service.impl

import com.evdazo.comlib.utils.FileUtil
import com.evdazo.comlib.widget.dialog.ProgressDialog
import com.evdazo.nps_aim.bean.enums.DownloadType

import java.io.File

class ProgressCancelListener(private val listener: UpdateDialogClickListener) : ProgressDialog.OnProgressListener {

    override fun onCancel() {
        listener.service.mProgressDialog!!.cancel()
        listener.service.mDownManager.cancelTask(DownloadType.APK)
        FileUtil.clearFile(File(listener.service.mDownManager.getApkFilePath(listener.lastClientVersion.fileName)))
        listener.service.checkUpdateH5()
    }

}
