/*
 * Bridges a web page and the native Android app: the page calls the `@JavascriptInterface`
 * methods, and `jsCallNative` splits a "name{json}" string and sends each method name to a private
 * handler. Handlers read or write MMKV settings, drive `MainActivity` and `MainPresenter`, and
 * usually reply through `WebViewUtil.send` using the callback name the page supplied. The UDP
 * traverse shares `mUdpNetInfoList` between the receive callback, which fills it, and a delayed
 * Handler task, which replies with it and stops the socket after 2000 ms. The injected managers
 * are set in `init`, so nothing that uses them may run before construction completes.
 */
package com.evdazo.nps_aim.web

import android.os.Handler
import android.webkit.JavascriptInterface

import android_serialport_api.SerialPortFinder

import com.evdazo.comlib.constant.CommonConstant
import com.evdazo.comlib.constant.ThemeType
import com.evdazo.comlib.log.WebLogUtil
import com.evdazo.comlib.thread.Priority
import com.evdazo.comlib.thread.PriorityExecutor
import com.evdazo.comlib.thread.PriorityRunnable
import com.evdazo.comlib.udp.UDPBuild
import com.evdazo.comlib.utils.CacheUtil
import com.evdazo.comlib.utils.GsonUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.comlib.utils.VersionUtil
import com.evdazo.comlib.utils.WifiUtil
import com.evdazo.comlib.widget.message.MessageType
import com.evdazo.comlib.widget.message.MessageWindow
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.WebResponseVo
import com.evdazo.nps_aim.bean.enums.WebDocOpenType
import com.evdazo.nps_aim.bean.enums.WebExceptionType
import com.evdazo.nps_aim.bean.enums.WebMethodType
import com.evdazo.nps_aim.bean.enums.WebToastType
import com.evdazo.nps_aim.bean.info.UdpNetInfo
import com.evdazo.nps_aim.bean.info.WebCallback
import com.evdazo.nps_aim.bean.info.WebChatInfo
import com.evdazo.nps_aim.bean.info.WebDeviceNo
import com.evdazo.nps_aim.bean.info.WebGetSettingInfo
import com.evdazo.nps_aim.bean.info.WebNavToPageInfo
import com.evdazo.nps_aim.bean.info.WebOpenDocumentInfo
import com.evdazo.nps_aim.bean.info.WebOpenTakePhoto
import com.evdazo.nps_aim.bean.info.WebParamsInfo
import com.evdazo.nps_aim.bean.info.WebSettingInfo
import com.evdazo.nps_aim.bean.info.WebShareScreen
import com.evdazo.nps_aim.bean.info.WebToastInfo
import com.evdazo.nps_aim.bean.response.UdpNetListVo
import com.evdazo.nps_aim.dagger2.manager.ActivityManager
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.dagger2.manager.NetManager
import com.evdazo.nps_aim.dagger2.manager.VideoManager
import com.evdazo.nps_aim.mvp.presenter.MainPresenter
import com.evdazo.nps_aim.mvp.view.activity.MainActivity

import java.net.DatagramPacket
import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

import kotlin.system.exitProcess

/**
 * Description: js服务接口
 */
class JavaScriptService(private val mMainActivity: MainActivity) {

    /**
     * The lateinit fields below are filled by the component `inject` call in `init`; reading any
     * of them before that call throws `UninitializedPropertyAccessException`.
     */
    @Inject
    lateinit var mNetManager: NetManager

    @Inject
    lateinit var mActivityManager: ActivityManager

    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager

    @Inject
    lateinit var mVideoManager: VideoManager

    /**
     * Used in the shown code only to run `getSettingInfo` at NORMAL priority, so the settings
     * reply is built asynchronously rather than inside `jsCallNative`.
     */
    @Inject
    lateinit var mPriorityExecutor: PriorityExecutor

    /*** 服务回调处理 */
    private var mMainPresenter: MainPresenter? = null

    /*** 延时用 */
    private val mHandler = Handler()

    /*** 穿透ip列表 */
    private val mUdpNetInfoList = ArrayList<UdpNetInfo>()

    /*** UDP */
    private val mUdpBuild = UDPBuild.getUdpBuild()

    /**
     * Injection runs first so the managers exist before any bridge call. The presenter is read
     * once here, and the presenter calls below use `?.`, so if it is null those actions are
     * silently skipped.
     */
    init {
        NpsApp.instance.appComponent.inject(this)
        mMainPresenter = mMainActivity.getMainPresenter()
    }

    /**
     * 发送socket消息
     */
    @JavascriptInterface
    fun sendSocketMessage(params: String) {
        // Passes the page's string unchanged to the network manager, with no parsing or validation
        // here.
        mNetManager.webToSend(params)
    }

    /**
     * js调用原生
     */
    @android.webkit.JavascriptInterface
    fun jsCallNative(message: String) {
        // 打印Web调用日志
        LogUtil.i(NpsApp.instance, "web调用原生：" + message)
        // A blank or whitespace-only message is dropped without any reply or log beyond the line
        // above.
        if (message.isBlank()) return

        val response = WebResponseVo()
        // For example, `getSettingInfo {"callBack":"cb1"}` gives the name "getSettingInfo" and the
        // JSON `{"callBack":"cb1"}`. Without a "{", both substring calls return the whole message,
        // so "closeWindow" gives the name "closeWindow" and the JSON "{closeWindow". That is
        // harmless, because that branch never parses JSON.
        response.methodName = message.substringBefore("{").trim()
        response.responseJson = "{" + message.substringAfter("{")

        // Names are matched against the enum constant names exactly, after trimming. An unknown
        // name matches no branch and the page gets no reply.
        when(response.methodName) {
            WebMethodType.getSerialPortList.name -> getSerialPortList(GsonUtil.gsonToBean(response.responseJson, WebCallback::class.java).callBack)
            WebMethodType.clientUdpTraverse.name -> clientUdpTraverse(GsonUtil.gsonToBean(response.responseJson, WebCallback::class.java).callBack)
            WebMethodType.clearSystemCache.name -> clearSystemCache(GsonUtil.gsonToBean(response.responseJson, WebCallback::class.java).callBack)
            WebMethodType.getSettingInfo.name -> {
                val webGetSettingInfo = GsonUtil.gsonToBean(response.responseJson, WebGetSettingInfo::class.java)
                // The bean is parsed here, on the calling thread, and only the MMKV and Wi-Fi
                // reads and the reply run on the executor.
                mPriorityExecutor.execute(PriorityRunnable(Priority.NORMAL, Runnable { getSettingInfo(webGetSettingInfo) }))
            }
            WebMethodType.saveSettingInfo.name -> saveSettingInfo(GsonUtil.gsonToBean(response.responseJson, WebSettingInfo::class.java))
            WebMethodType.setDeviceNoCommand.name -> saveDeviceNo(GsonUtil.gsonToBean(response.responseJson, WebDeviceNo::class.java).deviceNo)
            WebMethodType.showChatMessage.name -> showChatMessage(GsonUtil.gsonToBean(response.responseJson, WebChatInfo::class.java))
            WebMethodType.openDocument.name -> openDocument(GsonUtil.gsonToBean(response.responseJson, WebOpenDocumentInfo::class.java))
            WebMethodType.closeDocument.name -> closeDocument()
            WebMethodType.takePhoto.name -> openTakePhoneView(GsonUtil.gsonToBean(response.responseJson, WebOpenTakePhoto::class.java))
            WebMethodType.shareScreen.name -> shareScreen(GsonUtil.gsonToBean(response.responseJson, WebShareScreen::class.java))
            // Activities are finished before the process is killed, so they get their normal
            // finish calls before the process ends.
            WebMethodType.closeWindow.name -> {
                LogUtil.i("关闭应用")
                mActivityManager.finishAllActivity()
                android.os.Process.killProcess(android.os.Process.myPid())
                exitProcess(0)
            }
        }
    }

    @android.webkit.JavascriptInterface
    fun log(msg: String) {
        // Forwards the page's log text to the web log utility unchanged.
        WebLogUtil.log(NpsApp.instance, msg)
    }

    /**
     * 显示Toast
     */
    @android.webkit.JavascriptInterface
    fun showToast(msg: String) {
        // Only the three listed types show a toast. Any other value, including null, matches no
        // branch and nothing is shown.
        val webToastInfo = GsonUtil.gsonToBean(msg, WebToastInfo::class.java)
        when (webToastInfo.type) {
            WebToastType.success -> ToastUtil.showToast(
                mMainActivity,
                webToastInfo.content,
                ToastUtil.TOAST_TYPE_SUCCESS
            ).show()
            WebToastType.info -> ToastUtil.showToast(mMainActivity, webToastInfo.content).show()
            WebToastType.error -> ToastUtil.showToast(
                mMainActivity,
                webToastInfo.content,
                ToastUtil.TOAST_TYPE_ERROR
            ).show()
        }
    }

    /**
     * 获取串口列表
     */
    private fun getSerialPortList(callBack: String) {
        // The reply is a JSON array of device path strings, and an empty scan yields an empty
        // array.
        val devicePaths = SerialPortFinder().allDevicesPath
        LogUtil.i(NpsApp.instance, "扫描到的串口号列表：" + devicePaths.contentToString())
        WebViewUtil.getInstance(mMainActivity)
            .send(callBack, GsonUtil.toJsonString(devicePaths), null)
    }

    /**
     * UDP穿透方法
     */
    private fun clientUdpTraverse(callBack: String) {
        // The list is cleared so addresses from an earlier traverse do not leak into this reply.
        // The delayed reply timer is started right after the broadcast, and the receive callback
        // is registered after that.
        mUdpNetInfoList.clear()
        mUdpBuild.sendMessage(mMainActivity, "server")
        startDelayedOperation(callBack)
        // Each datagram is decoded as a `UdpNetListVo`, and its addresses are appended to the
        // shared list, which the delayed task reads. Empty text or text containing "ErorFomart"
        // sends an immediate null reply to the callback.
        mUdpBuild.setUdpReceiveCallback(object : UDPBuild.OnUDPReceiveCallbackBlock {
            override fun OnParserComplete(packet: DatagramPacket) {
                // Packets that arrive after the socket has been stopped are ignored.
                if (mUdpBuild.runState) {
                    // Only the first `packet.length` bytes are decoded, because the receive buffer
                    // can be longer than the payload.
                    val receiveString = String(packet.data, 0, packet.length)
                    LogUtil.i(NpsApp.instance, "接收到UDP返回的数据：$receiveString")
                    if (receiveString.isNotEmpty() && !receiveString.contains("ErorFomart")) {
                        val data = GsonUtil.gsonToBean(
                            receiveString, UdpNetListVo::class.java)
                        if (data != null && data.addresses.isNotEmpty()) {
                            mUdpNetInfoList.addAll(data.addresses)
                        }
                    } else {
                        WebViewUtil.getInstance(mMainActivity).send(callBack, null, null)
                    }
                }
            }
        })
    }

    /**
     * 开启延时发送
     */
    private fun startDelayedOperation(callBack: String) {
        // After 2000 ms the page gets the collected list, or null if it is empty, and the socket
        // is then stopped, so later answers are dropped. For example, if two servers answer in
        // time with 1 and 2 addresses, the reply is a JSON array of 3 entries.
        mHandler.postDelayed({
            if (mUdpNetInfoList.isNotEmpty()) {
                WebViewUtil.getInstance(mMainActivity)
                    .send(callBack, GsonUtil.toJsonString(mUdpNetInfoList), null)
            } else {
                WebViewUtil.getInstance(mMainActivity)
                    .send(callBack, null, null)
            }
            mUdpBuild.stopUDPSocket()
        }, 2000)
    }

    /**
     * 获取设置信息
     */
    private fun getSettingInfo(webGetSettingInfo: WebGetSettingInfo) {
        // Builds a snapshot from stored values. When a key is missing, the port falls back to
        // `SERVER_DEFAULT_PORT`, the baud rate to `DEFAULT_BAUD_RATE` and the theme to
        // `ThemeType.DEFAULT.type`.
        val webSettingInfo = WebSettingInfo()
        webSettingInfo.ip = MMKVUtil.getInstance().decodeString("server_ip")
        webSettingInfo.port = MMKVUtil.getInstance().decodeInt("server_port", CommonConstant.SERVER_DEFAULT_PORT)
        webSettingInfo.isHttps = MMKVUtil.getInstance().decodeBoolean("is_https")
        webSettingInfo.deviceLabel = mAppMemoryManager.deviceLabel
        webSettingInfo.baudRate = MMKVUtil.getInstance().decodeInt("baudRate", CommonConstant.DEFAULT_BAUD_RATE)
        webSettingInfo.portName = MMKVUtil.getInstance().decodeString("serialPort")
        webSettingInfo.clientIP = WifiUtil.getInstance(mMainActivity).connectionWifiIPAddress
        webSettingInfo.clientVersion = VersionUtil.getVersionName(mMainActivity)
        // The title is a fixed string, not a stored setting.
        webSettingInfo.systemTitle = "智能多媒体交互平台"
        webSettingInfo.theme = MMKVUtil.getInstance().decodeString("current_theme", ThemeType.DEFAULT.type)
        WebViewUtil.getInstance(mMainActivity)
            .send(webGetSettingInfo.callBack, GsonUtil.toJsonString(webSettingInfo), null)
    }

    /**
     * 保存设置信息
     */
    private fun saveSettingInfo(webSettingInfo: WebSettingInfo?) {
        // Rejects a null bean, an empty IP or a port that `isNetPort` refuses. It reports
        // `CONNECT_ERROR` through the `handleException` request name, not the page's callback, and
        // stores nothing.
        if (webSettingInfo == null || webSettingInfo.ip.isEmpty() || !WifiUtil.getInstance(mMainActivity).isNetPort(webSettingInfo.port)) {
            // 发送连接异常
            WebViewUtil.getInstance(mMainActivity)
                .send(WebRequestType.handleException.name, WebExceptionType.CONNECT_ERROR.code, null)
            return
        }
        // 判断当前是否正在重连网络
        if (mAppMemoryManager.isReconnectNet) {
            // Clears the reconnect flag and cancels the reconnect timer before the new address is
            // stored and checked.
            mAppMemoryManager.isReconnectNet = false
            mMainActivity.cancelReconnectNetTimer()
        }
        // These keys match the ones `getSettingInfo` reads. The device label and theme are not
        // written here.
        MMKVUtil.getInstance().encode("server_ip", webSettingInfo.ip)
        MMKVUtil.getInstance().encode("server_port", webSettingInfo.port)
        MMKVUtil.getInstance().encode("is_https", webSettingInfo.isHttps)
        MMKVUtil.getInstance().encode("baudRate", webSettingInfo.baudRate)
        MMKVUtil.getInstance().encode("serialPort", webSettingInfo.portName)
        // 检测ip可达性
        mMainActivity.netCheckIp()
    }

    /**
     * 设置设备编号
     */
    private fun saveDeviceNo(deviceNo: String) {
        // Changing the label requires both an existing label and a stored server IP that are not
        // blank. Otherwise a toast asks the user to set the IP and port, and nothing changes.
        val netIp = MMKVUtil.getInstance().decodeString("server_ip")
        // deviceLabel 或 ip 为空，不能设置
        if (mAppMemoryManager.deviceLabel.isBlank() || netIp.isBlank()) {
            val msg = mMainActivity.resources.getString(R.string.tip_set_ip_port)
            showMainToast(msg)
            return
        }
        // The in-memory label is updated before the presenter is told, so later reads see the new
        // value.
        mAppMemoryManager.deviceLabel = deviceNo
        mMainPresenter?.updateDeviceLabel(deviceNo)
    }

    /**
     * 显示聊天消息
     */
    private fun showChatMessage(chatInfo: WebChatInfo) {
        // Clicking the chat popup shrinks the video window, then asks the page to navigate to the
        // "IM" page with the sender's `participantId`.
        mMainActivity.showMessage(chatInfo.displayName, chatInfo.message, MessageType.CHAT, object : MessageWindow.OnMessageWindowClickListener {
            override fun onClick() {
                mVideoManager.narrowVideoWindow()
                WebViewUtil.getInstance(mMainActivity).send(
                    WebRequestType.navigateToPage.name,
                    GsonUtil.toJsonString(WebNavToPageInfo().apply {
                        pageName = "IM"
                        params = WebParamsInfo().apply {
                            participantId = chatInfo.participantId
                        }
                    }),
                    null
                )
            }
        })
    }

    /**
     * 清除系统缓存
     */
    private fun clearSystemCache(callBack: String) {
        // The reply is always `{"IsSuccess":true}` once `cleanApplicationData` returns.
        CacheUtil.cleanApplicationData(mMainActivity)
        val resultMap = HashMap<String, Any>()
        resultMap["IsSuccess"] = true
        WebViewUtil.getInstance(mMainActivity)
            .send(callBack, GsonUtil.toJsonString(resultMap), null)
    }

    /**
     * 打开/关闭文档
     */
    private fun openDocument(params: WebOpenDocumentInfo) {

        val conferenceInfo = mAppMemoryManager.conferenceInfo
        // With no conference information, every document command, including plain opens, is
        // ignored.
        if(conferenceInfo == null) return

        // A `documentId` equal to one of the `WebDocOpenType` codes is a sync or display command.
        // Any other non-null value is treated as a real document id by the `else` branch.
        when(params.documentId) {
            null -> LogUtil.e(NpsApp.instance, "openDocument 返回异常")

            // 主持人同步所有人
            WebDocOpenType.MODERATOR_SYNC.code ->  {
                // A sync without a scan position is ignored.
                val clientPosition = params.scanPosition
                if(clientPosition != null) {
                    mAppMemoryManager.currentPosition = clientPosition
                    mMainPresenter?.showDocument(WebDocOpenType.MODERATOR_SYNC.code, callBack = params.callBack)
                }
            }
            // 发言人同步所有人
            WebDocOpenType.SPEAKER_SYNC.code -> {
                val clientPosition = params.scanPosition
                if(clientPosition!=null) {
                    // 仅在跟随状态下同步
                    if(mAppMemoryManager.isFollow) {
                        mAppMemoryManager.currentPosition = clientPosition
                        mMainPresenter?.showDocument(WebDocOpenType.SPEAKER_SYNC.code, callBack = params.callBack)
                    }
                }
            }
            // 显示文档
            WebDocOpenType.OPEN_DOC.code -> mMainPresenter?.showDocument(WebDocOpenType.OPEN_DOC.code, callBack = params.callBack)

            // 当前发言人允许当前会场发言者同步切换文档
            WebDocOpenType.SPEAKER_FORCE_SYNC.code -> {
                val clientPosition = params.scanPosition
                if(clientPosition != null) {
                    // 判断自己是否是主持人，主持人不跟随同步
                    val moderatorId = conferenceInfo.moderatorId
                    val myParticipantInfo = mAppMemoryManager.myParticipantInfo
                    // Switches to the sender's position and turns on following, unless this client
                    // is the moderator. If the participant info is unknown, it is treated as not
                    // the moderator.
                    if(myParticipantInfo == null || moderatorId != myParticipantInfo.participantId) {
                        mAppMemoryManager.currentPosition = clientPosition
                        mAppMemoryManager.isFollow = true
                        mMainPresenter?.showDocument(WebDocOpenType.SPEAKER_FORCE_SYNC.code, callBack = params.callBack)
                    }
                }
            }

            // 多端同步浏览
            WebDocOpenType.SYNC_BROWSE.code -> {

            // The speaker who is this client gets a toast instead of a sync, because syncing to
            // oneself has no effect.
            val speakerId = conferenceInfo.speakerId
            val myParticipantInfo = mAppMemoryManager.myParticipantInfo
            // 自己是发言人时不同步
            if(myParticipantInfo != null && speakerId == myParticipantInfo.participantId) {
                val msg = mMainActivity.resources.getString(R.string.tip_speaker_sync)
                showMainToast(msg)
            } else {
                // 同步无人发言，无法同步
                if (speakerId == 0) {
                    val msg = mMainActivity.resources.getString(R.string.tip_no_speaker)
                    showMainToast(msg)
                } else {
                    val clientPosition = params.scanPosition
                    if (clientPosition != null) {
                        // 当前为多端同步模式，切换同步者
                        mAppMemoryManager.currentPosition = clientPosition
                        mAppMemoryManager.isFollow = true
                        mMainPresenter?.showDocument(WebDocOpenType.SYNC_BROWSE.code, callBack = params.callBack)
                    }
                }
            }
            }

            else -> {
                // 关闭多端同步模式，显示document
                mAppMemoryManager.isFollow = false
                // Opening a specific document turns following off and forces a re-download.
                // `documentId` is non-null here, because the null case was matched first.
                mMainPresenter?.showDocument(params.documentId!!, isReDownload = true, params.callBack)
            }
        }
    }

    /**
     * 关闭文档显示窗口
     */
    private fun closeDocument() {
        // Takes no payload and only hides the web document window.
        mMainActivity.showWeb(false)
    }

    /**
     * 打开拍照显示窗口
     */
    private fun openTakePhoneView(params: WebOpenTakePhoto) {

        // Only a visible request does anything; this path has no way to hide the photo view.
        if(!params.visible) return

        mMainActivity.showTakePhotoView()
    }

    /**
     * 分享屏幕
     */
    private fun shareScreen(webShareScreen: WebShareScreen) {
        // Bridge calls arrive on a WebView background thread, so the video work is posted to the
        // UI thread.
        mMainActivity.runOnUiThread { mMainActivity.dealShareVideo(webShareScreen) }
    }

    /**
     * 显示 Toast
     */
    private fun showMainToast(msg: String) {
        // Posted to the UI thread, because it is called from bridge handlers that run off the main
        // thread.
        mMainActivity.runOnUiThread {  ToastUtil.showToast(mMainActivity, msg).show() }
    }
}
