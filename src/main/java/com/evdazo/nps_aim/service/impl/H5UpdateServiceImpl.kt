/*
 * Checks whether the H5 web resources need updating against the latest version held in memory,
 * asks the user, downloads the zip with a progress dialog, unpacks it and reopens the web view in
 * the hosting activity. Every path that does not install an update initializes the existing H5
 * data and posts a successful CheckServerResultEvent, so listeners go on either way. The
 * constructor injects the managers and registers on the event bus, so onDestroy must be called to
 * unregister. The update dialog is kept in a field so theme events can restyle it.
 */
package com.evdazo.nps_aim.service.impl

import android.widget.Toast
import com.evdazo.comlib.base.BaseActivity
import com.evdazo.comlib.utils.EventBusUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.comlib.utils.VersionUtil
import com.evdazo.comlib.utils.ZipUtil
import com.evdazo.comlib.widget.dialog.ProgressDialog
import com.evdazo.comlib.widget.dialog.Tip02Dialog
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.CheckServerResultEvent
import com.evdazo.nps_aim.bean.DownloadInfoEvent
import com.evdazo.nps_aim.bean.enums.DownloadType
import com.evdazo.nps_aim.bean.info.AppVersion
import com.evdazo.nps_aim.bean.response.ReceiveUpdateTheme
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.dagger2.manager.DownManager
import com.evdazo.nps_aim.mvp.view.activity.MainActivity
import com.evdazo.nps_aim.service.H5UpdateService
import com.evdazo.nps_aim.web.WebViewUtil
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity supplies dialogs, resources and UI-thread posting; after a successful unzip it is
 * cast to MainActivity, so it must be one whenever an update can complete.
 */
class H5UpdateServiceImpl(
        private val mActivity : BaseActivity
) : H5UpdateService {

    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager

    @Inject
    lateinit var mDownManager: DownManager

    private var mProgressDialog : ProgressDialog? = null
    private var mUpdateDialog : Tip02Dialog? = null
    /**
     * Set by downloadH5 and read by decompressionH5; while null, decompressionH5 only shows the
     * error toast.
     */
    private var mH5SavePath : String? = null

    init {
        // Injection must run before checkUpdateH5 reads the lateinit managers.
        NpsApp.getInstance().appComponent.inject(this)
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
    }

    override fun checkUpdateH5() {
        var latestVer = mAppMemoryManager.latestVersion
        var currentH5Ver = mAppMemoryManager.currentH5Version
        latestVer?.let {
            // An update is offered only when a current version is known and VersionUtil reports
            // the latest as newer; a blank current version falls through to loading the existing
            // data.
            if (!currentH5Ver.isNullOrBlank() && VersionUtil.isUpdateH5(latestVer.h5Version, currentH5Ver!!)) {
                LogUtil.i(NpsApp.getInstance(), "当前资源版本：$currentH5Ver")
                LogUtil.i(NpsApp.getInstance(), "最新资源版本：${latestVer.h5Version}")
                showUpdateDialog(latestVer)
            } else {
                WebViewUtil.getInstance(mActivity).initH5Data()
                EventBus.getDefault().post(CheckServerResultEvent(true))
            }
        } ?: kotlin.run {
            WebViewUtil.getInstance(mActivity).initH5Data()
            EventBus.getDefault().post(CheckServerResultEvent(true))
        }
    }

    override fun notifyTheme() {
        // Does nothing until a dialog exists and has a window.
        mUpdateDialog?.window?.let { window ->
            mActivity.injectStyle(window.decorView)
        }
    }

    private fun showUpdateDialog(lastClientVersion: AppVersion) {
        // Returns early so a repeated check does not stack a second dialog over a visible one.
        if (mUpdateDialog != null && mUpdateDialog!!.isShowing) {
            return
        }

        mUpdateDialog = Tip02Dialog.Builder(mActivity)
                .setMessage(mActivity.resources.getString(R.string.tip_update_h5_msg))
                .setCancelText(mActivity.resources.getString(R.string.cancel_update))
                .setOkText(mActivity.resources.getString(R.string.determine_update))
                .build()
        // The dialog is created before notifyTheme so the styling reaches its built views.
        mUpdateDialog?.create()
        notifyTheme()

        mUpdateDialog?.setOnTip02DialogClick(object : Tip02Dialog.OnTip02DialogClick {
            override fun onCancel() {
                mUpdateDialog?.dismiss()
                // Declining keeps the current resources and still reports the check as successful.
                WebViewUtil.getInstance(mActivity).initH5Data()
                EventBus.getDefault().post(CheckServerResultEvent(true))
            }

            override fun onOk() {
                mUpdateDialog?.dismiss()
                downloadH5(lastClientVersion)
            }
        })

    }

    private fun downloadH5(lastClientVersion: AppVersion) {
        // Each download makes a new progress dialog and replaces the field's earlier one.
        mProgressDialog = ProgressDialog(mActivity)
        mProgressDialog?.run {
            show()
            setProgressValue(0)
        }

        // The zip goes to a path built from h5FileName, while unzipping targets the no-argument
        // getH5FilePath directory.
        mH5SavePath = mDownManager.getH5FilePath(lastClientVersion.h5FileName)
        LogUtil.i(NpsApp.getInstance(), "H5压缩文件的下载目录$mH5SavePath")
        mDownManager.downloadH5(mH5SavePath, object : DownManager.OnProgressListener {
            override fun onProgress(downloadInfoEvent: DownloadInfoEvent) {
                // The listener can receive events of other download types; only H5 events are
                // handled.
                if (DownloadType.H5 != downloadInfoEvent.downloadType) {
                    return
                }

                if (downloadInfoEvent.isSuccess) {
                    // toInt truncates, so a fractional 99.9 gives 99 and does not start the unzip.
                    val currentProgress = downloadInfoEvent.progress.toInt()
                    mProgressDialog?.let {
                        // UI changes go through runOnUiThread, so the thread the callback arrives
                        // on does not matter.
                        mActivity.runOnUiThread { mProgressDialog!!.setProgressValue(currentProgress) }
                    }

                    // 下载完成后进行解压
                    if (currentProgress == 100) {
                        // The unzip itself runs on the UI thread, after the progress dialog is
                        // closed.
                        mActivity.runOnUiThread {
                            mProgressDialog?.cancel()
                            LogUtil.i(NpsApp.getInstance(), "H5压缩文件下载完成，$currentProgress" + "，准备进行解压！")
                            decompressionH5()
                        }
                    }
                } else {
                    // On a failed event the dialog is closed and the error message is shown.
                    mActivity.runOnUiThread {
                        mProgressDialog?.cancel()
                        ToastUtil.showToast(mActivity, downloadInfoEvent.errorMsg, ToastUtil.TOAST_TYPE_ERROR).show()
                        // the current pages go on, as when the update is declined
                        WebViewUtil.getInstance(mActivity).initH5Data()
                        EventBus.getDefault().post(CheckServerResultEvent(true))
                    }
                }
            }
        })
    }

    /**
     * Unpacks the saved zip, then clears the web cache, empties the session id and flags the web
     * view for refresh before showing it again; a missing zip path or an empty target directory
     * shows an error toast instead.
     */
    internal fun decompressionH5() {
        if (!mH5SavePath.isNullOrEmpty()) {
            var unZipPath = mDownManager.getH5FilePath()

            LogUtil.i(NpsApp.getInstance(), "H5压缩文件的解压目录$unZipPath")
            if (unZipPath.isNotEmpty()) {
                ZipUtil.UnZipFolder(mH5SavePath, unZipPath)
                LogUtil.i(NpsApp.getInstance(), "H5压缩文件解压完成，准备进行H5重启！")
                WebViewUtil.getInstance(mActivity).clearWebCache()
                mAppMemoryManager.setSessionId("")
                mAppMemoryManager.isRefreshWebView = true
                (mActivity as MainActivity).showWeb(true)
            } else {
                ToastUtil.showToast(mActivity, mActivity.resources.getString(R.string.tip_disk_error), ToastUtil.TOAST_TYPE_ERROR, Toast.LENGTH_LONG).show()
            }
        } else {
            ToastUtil.showToast(mActivity, mActivity.resources.getString(R.string.tip_apk_error), ToastUtil.TOAST_TYPE_ERROR, Toast.LENGTH_LONG).show()
        }
    }

// =================================== 事件响应 ==================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUpdateTheme(receiveUpdateTheme: ReceiveUpdateTheme) {
        // Runs on the main thread, so the dialog restyle happens there.
        notifyTheme()
    }
}
