/*
 * Answers the two buttons of the APK update dialog for the version it was built with. Cancel
 * closes the dialog, then shows the server-mismatch dialog if the server version calls for it, and
 * otherwise runs the H5 check. Ok closes the dialog and stops with a toast if the file hash or
 * name is missing. Otherwise it opens a cancellable progress dialog and starts the download,
 * passing itself to the progress and cancel listeners.
 */
package com.evdazo.nps_aim.service.impl

import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.comlib.utils.VersionUtil
import com.evdazo.comlib.widget.dialog.ProgressDialog
import com.evdazo.comlib.widget.dialog.Tip02Dialog
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.info.AppVersion

class UpdateDialogClickListener(
    val service: AppUpdateServiceImpl,
    val lastClientVersion: AppVersion,
) : Tip02Dialog.OnTip02DialogClick {

    override fun onCancel() {
        if (service.mUpdateDialog != null) {
            service.mUpdateDialog!!.dismiss()
        }
        if (VersionUtil.isUpdateApk(service.mAppMemoryManager.serverVersion, VersionUtil.getVersionName(service.mActivity), VersionUtil.CLIENT_SERVER_CHECK_TYPE)) {
            service.showUpdateServerDialog()
        } else {
            service.checkUpdateH5()
        }
    }

    override fun onOk() {
        if (service.mUpdateDialog != null) {
            service.mUpdateDialog!!.dismiss()
        }
        if (lastClientVersion.fileHash.isNullOrEmpty() || lastClientVersion.fileName.isNullOrEmpty()) {
            ToastUtil.showToast(service.mActivity, service.mActivity.resources.getString(R.string.tip_update_info_error), ToastUtil.TOAST_TYPE_ERROR).show()
            return
        }
        service.mProgressDialog = ProgressDialog(service.mActivity)
        service.mProgressDialog!!.show()
        service.mProgressDialog!!.setIsShowCancel(true)
        service.mProgressDialog!!.setProgressValue(0)
        service.mProgressDialog!!.setOnProgressListener(ProgressCancelListener(this))
        // The save path is stored on the service before the download starts so that installApk can
        // find the file.
        service.mApkSavePath = service.mDownManager.getApkFilePath(lastClientVersion.fileName)
        service.mDownManager.downloadApk(lastClientVersion.fileHash, service.mApkSavePath, ApkDownloadProgressListener(this))
    }

}
