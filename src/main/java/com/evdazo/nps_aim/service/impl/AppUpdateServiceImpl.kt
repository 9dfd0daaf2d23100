/*
 * Runs the app's update check for one activity. It compares the client version name with the
 * latest client version and the server version held in memory. Depending on the result it offers
 * an APK download dialog or a server-mismatch dialog, or it passes on to the H5 update check.
 * Construction injects the managers, registers with the event bus and creates the H5 service, and
 * onDestroy undoes the registration and destroys that service. The update dialog, progress dialog
 * and save path are public so the separate click, progress and cancel listeners can run the
 * download and install through this object.
 */
package com.evdazo.nps_aim.service.impl

import android.widget.Toast

import com.evdazo.comlib.base.BaseActivity
import com.evdazo.comlib.utils.EventBusUtil
import com.evdazo.comlib.utils.InstallUtil
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.comlib.utils.VersionUtil
import com.evdazo.comlib.widget.dialog.ProgressDialog
import com.evdazo.comlib.widget.dialog.Tip02Dialog
import com.evdazo.comlib.widget.dialog.Tip03Dialog
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.CheckServerResultEvent
import com.evdazo.nps_aim.bean.enums.WebExceptionType
import com.evdazo.nps_aim.bean.info.AppVersion
import com.evdazo.nps_aim.bean.response.ReceiveUpdateTheme
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.dagger2.manager.DownManager
import com.evdazo.nps_aim.service.AppUpdateService
import com.evdazo.nps_aim.web.WebRequestType
import com.evdazo.nps_aim.web.WebViewUtil

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @description app升级服务类，用于处理app相关的升级，原生系统升级和H5升级
 */
class AppUpdateServiceImpl(val mActivity: BaseActivity) : AppUpdateService {
    /**
     * Both managers are filled by the app component's inject call in init, so reading either one
     * before that throws as an uninitialized lateinit.
     */
    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager
    @Inject
    lateinit var mDownManager: DownManager
    /**
     * Set by the update click listener just before the download starts, and read by installApk
     * once the download reports 100.
     */
    var mApkSavePath: String? = null
    private var mH5UpdateService: H5UpdateServiceImpl

    /**
     * Kept so that a second check while it is showing does nothing, and so that notifyTheme can
     * restyle it.
     */
    var mUpdateDialog: Tip02Dialog? = null
    private var mServerDialog: Tip03Dialog? = null
    /**
     * Created by the update click listener only after the version info passes its check.
     */
    var mProgressDialog: ProgressDialog? = null

    /**
     * Injection runs before event bus registration, so the managers are ready before any event is
     * delivered.
     */
    init {
        NpsApp.instance.appComponent.inject(this)
        EventBusUtil.register(this)
        mH5UpdateService = H5UpdateServiceImpl(mActivity)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        mH5UpdateService.onDestroy()
    }

    override fun checkUpdateApk() {
        val latestVersion = mAppMemoryManager.latestVersion
        val serverVersion = mAppMemoryManager.serverVersion
        val clientVersionName = VersionUtil.getVersionName(mActivity)
        // The client check comes first. The server check runs only when no client update applies,
        // and the H5 check runs only when neither applies. A declined client update repeats the
        // server check from the cancel handler.
        if (latestVersion != null && VersionUtil.isUpdateApk(latestVersion.latestVersion, clientVersionName, VersionUtil.CLIENT_CLIENT_CHECK_TYPE)) {
            showUpdateDialog(latestVersion)
        } else if (VersionUtil.isUpdateApk(serverVersion, clientVersionName, VersionUtil.CLIENT_SERVER_CHECK_TYPE)) {
            showUpdateServerDialog()
        } else {
            checkUpdateH5()
        }
    }

    override fun checkUpdateH5() {
        mH5UpdateService.checkUpdateH5()
    }

    override fun installApk() {
        // Only a non-empty path ending in apk reaches the installer, so a null path or one ending
        // in tmp gives the long error toast.
        if (!mApkSavePath.isNullOrEmpty() && mApkSavePath!!.endsWith("apk")) {
            val installUtil = InstallUtil(mActivity, mApkSavePath)
            installUtil.install()
        } else {
            ToastUtil.showToast(mActivity, mActivity.resources.getString(R.string.tip_apk_error), ToastUtil.TOAST_TYPE_ERROR, Toast.LENGTH_LONG).show()
        }
    }

    override fun notifyTheme() {
        // A dialog's window may be null, so each one is checked before the style is injected into
        // its decor view.
        if (mUpdateDialog != null && mUpdateDialog!!.window != null) {
            mActivity.injectStyle(mUpdateDialog!!.window!!.decorView)
        }
        if (mServerDialog != null && mServerDialog!!.window != null) {
            mActivity.injectStyle(mServerDialog!!.window!!.decorView)
        }
        mH5UpdateService.notifyTheme()
    }

    private fun showUpdateDialog(lastClientVersion: AppVersion) {
        // Returns when the dialog is already showing, so repeated checks never stack a second
        // dialog.
        if (mUpdateDialog != null && mUpdateDialog!!.isShowing) {
            return
        }
        mUpdateDialog = Tip02Dialog.Builder(mActivity)
                .setMessage(mActivity.resources.getString(R.string.tip_update_msg))
                .setCancelText(mActivity.resources.getString(R.string.cancel_update))
                .setOkText(mActivity.resources.getString(R.string.determine_update)).build()
        mUpdateDialog?.create()
        // create builds the dialog's window first so notifyTheme has a view to style. The click
        // listener then receives the version that the download will use.
        notifyTheme()
        mUpdateDialog?.setOnTip02DialogClick(UpdateDialogClickListener(this, lastClientVersion))
    }

    fun showUpdateServerDialog() {
        if (mServerDialog != null && mServerDialog!!.isShowing) {
            return
        }
        mServerDialog = Tip03Dialog.Builder(mActivity)
                .setMessage(mActivity.resources.getString(R.string.tip_server_update))
                .build()
        mServerDialog!!.create()
        notifyTheme()
        // The dialog's single action reports a version mismatch to the web view, posts a failed
        // server check result, and then closes.
        mServerDialog!!.setOnTip03DialogClick(object : Tip03Dialog.OnTip03DialogClick {
            override fun onOk() {
                WebViewUtil.getInstance(mActivity).send(WebRequestType.handleException.name, WebExceptionType.VERSION_NO_MATCH.code, null)
                EventBus.getDefault().post(CheckServerResultEvent(false))
                mServerDialog!!.dismiss()
            }
        })
    }


    /**
     * Delivered on the main thread, so the dialog views are restyled on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveUpdateTheme(receiveUpdateTheme: ReceiveUpdateTheme) {
        notifyTheme()
    }

}
