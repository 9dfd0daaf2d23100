/*
 * Defines the MVP contract for the main activity. Its Presenter handles the topic list, fragment
 * back-stack navigation, APK install, reconnecting, speaker and moderator changes, IP and H5
 * checks, and turning the recorder on or off. Its ActivityView shows toasts, dialogs and the
 * applicant list, and it holds the recorder state. The presenter-side runnables use that recorder
 * state: they set it after the permission check and read it after each recording ends.
 */
package com.evdazo.nps_aim.mvp.contract

import com.evdazo.comlib.base.BaseFragment
import com.evdazo.comlib.mvp.IActivityView
import com.evdazo.comlib.mvp.IPresenter
import com.evdazo.comlib.widget.message.MessageType
import com.evdazo.comlib.widget.message.MessageWindow
import com.evdazo.nps_aim.bean.info.ParticipantInfo

interface MainContract {
  interface Presenter : IPresenter {
    /**
     * 加载主题列表
     *
     */
    fun refreshTopicList()

    /**
     * 返回退出
     *
     * @return 是否直接退出
     */
    fun backFragment(): Boolean

    /**
     * 加载通用View界面
     */
    fun loadWebContainerFragment(isClearOthers: Boolean)

    /**
     * 加载拍照界面
     */
    fun loadTakePhotoFragment()

    /**
     * 指定累计显示的fragment
     */
    fun getAppointFragment(javaClass: Class<*>): BaseFragment?

    /**
     * 清除栈列表
     */
    fun clearFragmentList()

    /**
     * 获取到下载的安装包，安装
     */
    fun installApk()

    /**
     * This has the same signature as the document presenter's sendRefuseAsk and takes the ids of
     * the requests to refuse.
     */
    fun sendRefuseAsk(ids: ArrayList<Int>)
    /**
     * Turns recording on or off. RecorderPermissionRunnable calls it with true when RECORD_AUDIO
     * is granted and with false otherwise.
     */
    fun recorderSwitch(status: Boolean)

    /**
     * 申请建立连接
     * */
    fun requestReconnect()

    /**
     * 结束重连
     * */
    fun cancelReconnectNetTimer()

    /**
     * 切换发言
     */
    fun changeSpeaker(info: ParticipantInfo)

    /**
     * 切换主持
     */
    fun changeModerator(info: ParticipantInfo)

    /**
     * 检查本地IP
     * */
    fun checkIp()
    /**
     * 检查本地的h5是否有跟线上同步
     * */
    fun checkUpdateH5()
  }

  interface ActivityView : IActivityView {
    /**
     * 显示申请发言列表
     */
    fun showApplicantList()
    /**
     * Counterpart of showApplicantList that hides the list.
     */
    fun dismissApplicantList()
    /**
     * 显示提示消息
     * @param msg 需要显示的消息
     */
    fun showToast(msg: String?, toastType: Int)

    /**
     * 显示弹出框
     */
    fun showMessage(title: String, msg: String, type: MessageType,
                    listener: MessageWindow.OnMessageWindowClickListener?)

    /**
     * 设置录音状态
     * */
    fun getRecorderStatus(): Boolean
    /**
     * RecorderPermissionRunnable sets this value. RecordResultHandler reads it back through
     * getRecorderStatus to decide whether recording should restart.
     */
    fun setRecorderStatus(isStart: Boolean)
    /**
     * 设置录音计时器
     * */
    fun setRecorderTimer(second: Int)

    /**
     * RecorderPermissionRunnable passes the conference's isAudioRecord flag when permission is
     * granted and always passes true when it is denied.
     */
    fun showRecorderBar(isShow: Boolean)

    /**
     * 退出当前页面
     * */
    fun dealConferenceEnd()
    /**
     * 进入主题时刷新主题内容
     */
    fun notifyTheme()
  }
}
