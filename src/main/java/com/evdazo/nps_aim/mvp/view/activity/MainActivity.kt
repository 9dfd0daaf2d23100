/*
 * Hosts the main screen and acts as the view half of a presenter pairing. initView applies the
 * saved theme, binds views, injects the managers, registers the activity, and creates the
 * presenter and permission service before anything calls them. Presenter callbacks arrive through
 * the ActivityView overrides, which drive toasts, message windows, loading dialogs, the recorder
 * bar and the applicant dialog. Public helpers let other screens route web, photo, share and video
 * display through the same presenter and video manager. AppMemoryManager holds the applicant and
 * document lists that the dialog listeners and refreshTopicList read and rewrite, and onDestroy
 * closes video, releases both services and unregisters the activity.
 */
package com.evdazo.nps_aim.mvp.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.evdazo.comlib.base.BaseActivity
import com.evdazo.comlib.base.BaseFragment
import com.evdazo.comlib.constant.ThemeType
import com.evdazo.comlib.utils.InstallUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.comlib.widget.dialog.ListDialog
import com.evdazo.comlib.widget.dialog.Tip02Dialog
import com.evdazo.comlib.widget.message.MessageType
import com.evdazo.comlib.widget.message.MessageWindow
import com.evdazo.comlib.widget.recorder.RecorderConsoleBar
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.enums.VideoChannelType
import com.evdazo.nps_aim.bean.info.DocumentInfo
import com.evdazo.nps_aim.bean.info.ParticipantInfo
import com.evdazo.nps_aim.bean.info.WebShareScreen
import com.evdazo.nps_aim.dagger2.manager.ActivityManager
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.dagger2.manager.NetManager
import com.evdazo.nps_aim.dagger2.manager.VideoManager
import com.evdazo.nps_aim.mvp.contract.MainContract
import com.evdazo.nps_aim.mvp.presenter.MainPresenter
import com.evdazo.nps_aim.mvp.view.adapter.ApplicantListAdapter
import com.evdazo.nps_aim.service.impl.PermissionServiceImpl
import javax.inject.Inject

/**
 * 入口
 */
class MainActivity : BaseActivity(), MainContract.ActivityView {

    /**
     * The injected fields are filled only by the appComponent.inject call in initView, so reading
     * any of them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mNetManager: NetManager

    @Inject
    lateinit var mVideoManager: VideoManager

    @Inject
    lateinit var mActivityManager: ActivityManager

    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager

    /**
     * Set by ButterKnife.bind in initView; the recorder listener and the recorder callbacks below
     * read and write its status.
     */
    @BindView(R.id.recorder_rcb)
    lateinit var mRecorderRcb: RecorderConsoleBar       //录制框

    /**
     * Null until initView runs. Most callers use ?. so that calls arriving before setup are
     * skipped, while initView and the recorder listener assert it with !!.
     */
    private var mPresenter: MainPresenter? = null
    var mPermissionService: PermissionServiceImpl? = null
    /**
     * Every window shown by showMessage is kept here so that dealConferenceEnd can dismiss them
     * all; that clear is the only place entries are removed.
     */
    private var mMessageList = ArrayList<MessageWindow>()    //消息盒子列表
    private var mApplicantListDialog: ListDialog? = null
    private var mApplicantListAdapter: ApplicantListAdapter? = null
    /**
     * Built by showLogoutDialog and restyled by notifyTheme whenever the theme changes.
     */
    internal var mLogoutDialog: Tip02Dialog? = null

    /**
     * Set when the install screen returns on systems below Android O; onStart consumes it once,
     * then resets it.
     */
    private var mIsShowCancelInstall = false

    override fun setLayout(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        LogUtil.i("MainActivity 初始化开始")

        //主题风格设置
        val currentStyle = MMKVUtil.getInstance().decodeString("current_theme", ThemeType.DEFAULT.getType())
        // When no "current_theme" value has been stored, the default theme type is used.
        setThemeStyle(currentStyle)

        ButterKnife.bind(this)
        NpsApp.getInstance().appComponent.inject(this)

        // Registering here lets finishAllActivity in the logout flow close this activity with the
        // others; onDestroy removes it again.
        mActivityManager.addActivity(this)

        mPresenter = MainPresenter(this, this)
        mPermissionService = PermissionServiceImpl(this)

        // Clears the stored session id on each creation of this screen, before the first page is
        // loaded.
        mAppMemoryManager.sessionId = ""

        // The true argument is passed as isClearOthers, the same flag that showWeb forwards.
        mPresenter!!.loadWebContainerFragment(true)
        mPermissionService!!.verifyPermissions()

        initApplicantListDialog()

        //录制开关
        mRecorderRcb.setOnRecorderStatusListener(object : RecorderConsoleBar.OnRecorderClicksListener {
            override fun onClick(isStart: Boolean) {
                mPermissionService?.let {
                    // The bar's status and the presenter's recorder switch change only when audio
                    // permission is granted; otherwise the bar is left as it was and an error
                    // toast is shown.
                    if (it.verifyPermissions(Manifest.permission.RECORD_AUDIO)) {
                        mRecorderRcb.status = isStart
                        mPresenter!!.recorderSwitch(isStart)
                    } else {
                        showToast(resources.getString(R.string.tip_audio_permission), ToastUtil.TOAST_TYPE_ERROR)
                    }
                }
            }
        })
    }

    override fun onBackPressed() {
        //屏蔽物理返回键
    }

    override fun showToast(msg: String?, toastType: Int) {
        ToastUtil.showToast(this, msg, toastType).show()
    }

    override fun showMessage(title: String, msg: String, type: MessageType, listener: MessageWindow.OnMessageWindowClickListener?) {
        // Building, showing and tracking all run on the UI thread, so callers on any thread can
        // use this and the list is only modified there.
        runOnUiThread {
            val messageWindow = MessageWindow.Builder(this)
                .setTitle(title)
                .setContent(msg)
                .setType(type)
                .setListener(listener)
                .build()

            messageWindow.show()
            mMessageList.add(messageWindow)
        }
    }

    override fun dealConferenceEnd() {
        // Closes every tracked message window, then the video windows, then asks the presenter to
        // clear its fragments.
        for (window in mMessageList) {
            window.dismiss()
        }

        mMessageList.clear()

        mVideoManager.dismiss()
        mPresenter?.clearFragmentList()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the video window layout after rotation or another configuration change.
        mVideoManager.refreshVideoWindow()
    }

    override fun notifyTheme() {
        // Each surface is restyled only if it exists; a dialog that was never built is skipped.
        mLogoutDialog?.window?.let { injectStyle(it.decorView) }
        mApplicantListDialog?.window?.let { injectStyle(it.decorView) }
        mVideoManager.getVideoView()?.let { injectStyle(it) }
    }

    override fun setRecorderTimer(second: Int) {
        mRecorderRcb.setTimeText(second)
    }

    override fun getRecorderStatus(): Boolean {
        return mRecorderRcb.status
    }

    override fun setRecorderStatus(isStart: Boolean) {
        mRecorderRcb.status = isStart
    }

    override fun showRecorderBar(isShow: Boolean) {
        if (isShow) {
            mRecorderRcb.setVisibility(View.VISIBLE)
        } else {
            mRecorderRcb.setVisibility(View.GONE)
        }
    }

    override fun showApplicantList() {
        // The adapter is reloaded from the shared applicant list before each showing, so
        // applicants added since the last showing appear.
        mApplicantListAdapter?.setData(mAppMemoryManager.applicantList)
        mApplicantListDialog?.show()
    }

    override fun dismissApplicantList() {
        mApplicantListDialog?.dismiss()
    }

    override fun showLoading(msg: String?) {
        runOnUiThread { showLoadingDialog(msg) }
    }

    override fun dismissLoading() {
        runOnUiThread { dismissLoadingDialog() }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        LogUtil.i("---------------- 后台返回前台进行断线重连")
        // Restoring saved state means the activity was rebuilt after being in the background, so
        // the presenter is asked to reconnect.
        mPresenter?.requestReconnect()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Unknown-sources result: granted installs the APK, anything else falls back to the H5
        // update check. Install result: from O onward the H5 check runs at once; below O it is
        // deferred to onStart through mIsShowCancelInstall.
        when (requestCode) {
            InstallUtil.REQUEST_CODE_UNKNOWN_SOURCES -> {
                if (resultCode == Activity.RESULT_OK) {
                    mPresenter?.installApk()
                } else {
                    mPresenter?.checkUpdateH5()
                }
            }
            InstallUtil.REQUEST_CODE_INSTALL -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mPresenter?.checkUpdateH5()
                } else {
                    mIsShowCancelInstall = true
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Example: on a pre-O device the install screen returns, the flag becomes true, and this
        // next onStart clears it and runs checkUpdateH5 exactly once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && mIsShowCancelInstall) {
            mIsShowCancelInstall = false
            mPresenter?.checkUpdateH5()
        }
    }

    override fun onDestroy() {
        // Video is closed and both services are released before the activity is unregistered and
        // super.onDestroy runs.
        mVideoManager.dismiss()
        mPermissionService?.onDestroy()
        mPresenter?.onDistory()
        mActivityManager.removeActivity(this)
        super.onDestroy()
    }

    /**
     * 权限申请结果回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            PermissionServiceImpl.REQUEST_PERMISSIONS_GROUP_CODE -> {
                LogUtil.i(NpsApp.getInstance(), "用户过滤完所有权限！")
                //设置永久不休眠
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
                    Settings.System.putInt(this.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, -1)
                }
            }
        }
    }

    fun getMainPresenter(): MainPresenter? {
        return mPresenter
    }

    /**
     * socket网络请求的是否可用
     */
    fun netCheckIp() {
        val ip = MMKVUtil.getInstance().decodeString("server_ip")
        // The presenter check runs only when a non-empty server_ip has been stored.
        if (ip.isNotEmpty()) {
            mPresenter?.checkIp()
        }
    }

    /**
     * 显示web页面的统一入口
     */
    fun showWeb(isClearOthers: Boolean): Unit? {
        // Returns null when the presenter is not yet created, Unit otherwise.
        return mPresenter?.loadWebContainerFragment(isClearOthers)
    }

    /**
     * 显示拍照Fragment
     */
    fun showTakePhotoView() {
        mPermissionService?.let {
            // The photo fragment loads only with camera permission; without it an error toast is
            // shown instead.
            if (it.verifyPermissions(Manifest.permission.CAMERA)) {
                mPresenter?.loadTakePhotoFragment()
            } else {
                showToast(resources.getString(R.string.tip_camera_permission), ToastUtil.TOAST_TYPE_ERROR)
            }
        }
    }

    /**
     * 显示视频窗口的统一入口
     * 调用前切记打开权限先
     */
    fun showVideo(showVideoChannelType: VideoChannelType, videoUrl: String? = null,
                  documentInfo: DocumentInfo? = null) {
        mVideoManager.showVideo(showVideoChannelType, videoUrl, documentInfo)
        // Any loading dialog is dismissed once the video manager has shown the window.
        dismissLoading()
    }

    /**
     * 处理共享屏幕请求
     */
    fun dealShareVideo(webShareScreen: WebShareScreen) {
        // An open request needs a non-empty mediaUrl, otherwise nothing happens. A close request
        // dismisses only the PUSH channel.
        if (!webShareScreen.isClose) {
            //共享屏幕
            if (!webShareScreen.mediaUrl.isNullOrEmpty()) {
                showVideo(VideoChannelType.PUSH, webShareScreen.mediaUrl)
            }
        } else {
            //关闭屏幕共享
            mVideoManager.dismiss(VideoChannelType.PUSH)
        }
    }

    /**
     * 主题删除时间
     */
    fun refreshTopicList() {
        //如果当前正在播放视频 判断播放的是否是该话题的文档，如果是，全部关闭
        if (mVideoManager.showing()) {
            var nextDocumentInfo: DocumentInfo? = null

            // Scans the whole document list for the document whose id matches the playing video;
            // if several match, the last one wins. With no video info nothing matches, so the
            // video is closed below.
            for (index in 0 until mAppMemoryManager.getDocumentList().size) {
                if (mVideoManager.getVideoInfo() != null) {
                    if (mAppMemoryManager.getDocumentList()[index].documentId == mVideoManager.getVideoInfo()!!.documentId) {
                        nextDocumentInfo = mAppMemoryManager.getDocumentList()[index]
                    }
                }
            }

            // Example: the playing document has id 7. If the new list holds 7 with visible false,
            // the local video closes with the permission toast. If 7 is absent, it closes with the
            // delete toast.
            if (nextDocumentInfo != null) {
                //说明拷贝的视频对象在新的话题列表中有 判断可见行
                if (!nextDocumentInfo.visible) {
                    mVideoManager.dismiss(VideoChannelType.LOCAL)
                    showToast(resources.getString(R.string.tip_media_permission), ToastUtil.TOAST_TYPE_ERROR)
                }
            } else {
                //说明拷贝的视频对象在新的话题列表中没有 直接关闭视频
                mVideoManager.dismiss(VideoChannelType.LOCAL)
                showToast(resources.getString(R.string.tip_media_delete), ToastUtil.TOAST_TYPE_ERROR)
            }
        }

        // The presenter refresh runs whether or not a video was showing.
        mPresenter?.refreshTopicList()
    }

    fun getAppointFragment(target: Class<*>): BaseFragment? {
        return mPresenter?.getAppointFragment(target)
    }

    fun cancelReconnectNetTimer() {
        runOnUiThread { mPresenter?.cancelReconnectNetTimer() }
    }

    private fun initApplicantListDialog() {
        // Leaves a showing dialog untouched; otherwise it builds a fresh adapter and dialog,
        // replacing any earlier ones.
        if (mApplicantListDialog != null && mApplicantListDialog!!.isShowing) return
        mApplicantListAdapter = ApplicantListAdapter(this, mAppMemoryManager.applicantList)
        mApplicantListAdapter!!.setOnApplicantItemClickListener(mOnApplicantItemClickListener)

        mApplicantListDialog = ListDialog.Builder(this)
            .setTitle(resources.getString(R.string.dialog_applicant))
            .setRvAdapter(mApplicantListAdapter)
            .build()

        // create() builds the dialog's content before its decor view is styled.
        mApplicantListDialog!!.create()
        injectStyle(mApplicantListDialog!!.window!!.decorView)
        mApplicantListDialog!!.setOnListDialogClickListener(object : ListDialog.OnListDialogClickListener {
            override fun onAllIgnore() {
                // Collects every applicant id into one refuse request, then empties the shared
                // list and closes the dialog.
                val refuseIds = ArrayList<Int>()
                for (info in mAppMemoryManager.applicantList) {
                    refuseIds.add(info.participantId)
                }

                mPresenter?.sendRefuseAsk(refuseIds)

                mAppMemoryManager.applicantList.clear()
                mApplicantListDialog!!.dismiss()
            }
        })
    }

    private val mOnApplicantItemClickListener =
        object : ApplicantListAdapter.OnApplicantItemClickListener {
            override fun onAgree(info: ParticipantInfo) {
                // A type 1 agreement is blocked with a toast while any type 2 applicant remains.
                // Otherwise the presenter changes the moderator and the whole list is cleared.
                // Other applyType values do nothing.
                if (info.applyType == 1) {
                    //判断是否有发言人
                    var hasSpeaker = false
                    for (participantInfo in mAppMemoryManager.applicantList) {
                        if (participantInfo.applyType == 2) {
                            hasSpeaker = true
                            break
                        }
                    }

                    if (hasSpeaker) {
                        showToast(getString(R.string.tip_deal_speaker), ToastUtil.TOAST_TYPE_NONE)
                        return
                    }

                    mPresenter?.changeModerator(info)

                    mAppMemoryManager.applicantList.clear()
                    mApplicantListDialog?.dismiss()
                } else if (info.applyType == 2) {
                    // After changeSpeaker, only type 1 entries are kept. Example: [A type 2, B
                    // type 1, C type 2]; agreeing to A leaves [B], so C is dropped too and the
                    // dialog stays open for B.
                    mPresenter?.changeSpeaker(info)

                    val newUserList = ArrayList<ParticipantInfo>()
                    for (participantInfo in mAppMemoryManager.applicantList) {
                        if (participantInfo.applyType == 1) {
                            newUserList.add(participantInfo)
                        }
                    }

                    mAppMemoryManager.applicantList.clear()
                    mAppMemoryManager.applicantList.addAll(newUserList)
                    mApplicantListAdapter?.setData(mAppMemoryManager.applicantList)

                    if (mAppMemoryManager.applicantList.isEmpty()) {
                        mApplicantListDialog?.dismiss()
                    }
                }
            }

            override fun onIgnore(info: ParticipantInfo) {
                // Removes only this applicant, sends a single-id refuse request, reloads the
                // adapter and closes the dialog once the list is empty.
                mAppMemoryManager.applicantList.remove(info)

                val refuseIds = ArrayList<Int>()
                refuseIds.add(info.participantId)
                mPresenter?.sendRefuseAsk(refuseIds)

                mApplicantListAdapter?.setData(mAppMemoryManager.applicantList)
                if (mAppMemoryManager.applicantList.isEmpty()) {
                    mApplicantListDialog?.dismiss()
                }
            }
        }

    private fun showLogoutDialog() {
        // Returns early while the dialog is showing; otherwise a new dialog replaces the old one.
        if (mLogoutDialog != null && mLogoutDialog!!.isShowing) return

        // The dialog is built, styled and wired on the UI thread.
        runOnUiThread {
            mLogoutDialog = Tip02Dialog.Builder(this)
                .setMessage(resources.getString(R.string.tip_logout))
                .build()

            mLogoutDialog!!.create()
            injectStyle(mLogoutDialog!!.window!!.decorView)
            mLogoutDialog!!.setOnTip02DialogClick(object : Tip02Dialog.OnTip02DialogClick {
                override fun onCancel() {
                    mLogoutDialog!!.dismiss()
                }

                override fun onOk() {
                    // Teardown order: dismiss, clear fragments, cancel the reconnect timer and
                    // finish every registered activity before the process is killed, since nothing
                    // runs after killProcess.
                    mLogoutDialog!!.dismiss()
                    mPresenter?.clearFragmentList()
                    mPresenter?.cancelReconnectNetTimer()
                    mActivityManager.finishAllActivity()
                    android.os.Process.killProcess(android.os.Process.myPid())
                }
            })
        }
    }
}
