/*
 * Shows a disconnection notice over the activity and, after a delay, checks the stored server
 * address so the connection can be re-established. reconnectNet shows or updates the pop and posts
 * mReconnectRunnable after mInterval seconds. When it fires, checkIp reads the saved IP, port and
 * HTTPS flag and hands them to NetManager, or shows an error toast if no IP is saved.
 * requestReconnect separately builds a reconnect request from the session, device and meeting data
 * held in memory and sends it. dismissDisconnectionPop resets the interval, closes the pop and
 * cancels any pending check, and onDestroy runs it after unregistering from the event bus.
 */
package com.evdazo.nps_aim.service.impl

import android.annotation.SuppressLint
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.evdazo.comlib.base.BaseActivity
import com.evdazo.comlib.constant.CommonConstant
import com.evdazo.comlib.utils.EventBusUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.comlib.utils.VersionUtil
import com.evdazo.comlib.utils.WifiUtil
import com.evdazo.comlib.widget.popview.CommonPop
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.RequestReconnectServer
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.dagger2.manager.NetManager
import com.evdazo.nps_aim.service.ReconnectService
import javax.inject.Inject

class ReconnectServiceImpl(private val mActivity: BaseActivity) : ReconnectService {

    @Inject
    lateinit var mNetManager: NetManager

    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager

    private var mDisconnectionPop: CommonPop? = null

    /**
     * Handler() with no Looper binds to the Looper of the thread that builds this object, so the
     * delayed check runs on that thread.
     */
    private var mHandler: Handler = Handler()

    private var mIntervalDefault = 10L//默认的重连间隔时间
    /**
     * Measured in seconds: startCountDownTimer multiplies it by 1000, so the default of 10 gives a
     * 10000 ms delay.
     */
    private var mInterval = mIntervalDefault//重连间隔时间

    init {
        // Fills the @Inject fields; it must run before any method reads mNetManager or
        // mAppMemoryManager.
        NpsApp.getInstance().appComponent.inject(this)
    }

    override fun reconnectNet(isReConnect: Boolean) {
        showDisconnectionPop(isReConnect)
        LogUtil.i(NpsApp.getInstance(), "系统启用断线重联，进行Socket重连")
        startCountDownTimer()
    }

    override fun requestReconnect() {
        // Each id falls back to 0 when its info object is null, matching the values put into the
        // request below.
        LogUtil.i(NpsApp.getInstance(), "userId = ${mAppMemoryManager.userInfo?.userId ?: 0}")
        LogUtil.i(NpsApp.getInstance(), "participantId = ${mAppMemoryManager.myParticipantInfo?.participantId ?: 0}")
        LogUtil.i(NpsApp.getInstance(), "conferenceId = ${mAppMemoryManager.conferenceInfo?.conferenceId ?: 0}")
        // The old session id goes with the request, alongside the device id, Wi-Fi IP, app version
        // and battery level.
        val data = RequestReconnectServer().apply {
            oldSessionId = mAppMemoryManager.sessionId
            endPointId = NpsApp.getInstance().getDeviceUniqueId()
            endPointIP = WifiUtil.getInstance(mActivity).getConnectionWifiIPAddress()
            clientVersion = VersionUtil.getVersionName(mActivity)
            battery = mAppMemoryManager.battery
            userId = mAppMemoryManager.userInfo?.userId ?: 0
            participantId = mAppMemoryManager.myParticipantInfo?.participantId ?: 0
            conferenceId = mAppMemoryManager.conferenceInfo?.conferenceId ?: 0
        }

        mNetManager.requestReconnectServer(data)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        dismissDisconnectionPop()
    }

    override fun dismissDisconnectionPop() {
        mInterval = mIntervalDefault//重置时间间隔
        mDisconnectionPop?.apply {
            // The reference is cleared only when the pop was showing; a hidden pop is rebuilt by
            // showDisconnectionPop anyway.
            if (isShowing) {
                dismiss()
                mDisconnectionPop = null
            }
        }

        //移除重连定时器
        mHandler.removeCallbacks(mReconnectRunnable)
    }

    /**
     * 开启重连倒计时
     */
    private fun startCountDownTimer() {
        LogUtil.i(NpsApp.getInstance(), "断线重联计时器间隔时间：$mInterval")
        // Repeated reconnectNet calls each post this same runnable; removeCallbacks in
        // dismissDisconnectionPop removes every pending post of it.
        mHandler.postDelayed(mReconnectRunnable, mInterval * 1000)
    }

    /**
     * 重连定时器
     */
    private val mReconnectRunnable = Runnable {
        checkIp()
    }

    @SuppressLint("CheckResult")
    private fun checkIp() {
        // Values are read fresh on every tick, so an address saved after scheduling is still
        // picked up.
        val ip = MMKVUtil.getInstance().decodeString("server_ip")
        val port = MMKVUtil.getInstance().decodeInt("server_port", CommonConstant.SERVER_DEFAULT_PORT)
        val isHttps = MMKVUtil.getInstance().decodeBoolean("is_https")
        // With an empty IP, only the toast is shown and no further check is scheduled here.
        if (ip.isNotEmpty()) {
            mNetManager.checkIP(ip, port, isHttps, false)
        } else {
            ToastUtil.showToast(mActivity, mActivity.resources.getString(R.string.tip_ip_lose_error), ToastUtil.TOAST_TYPE_ERROR).show()
        }
    }

    /**
     * 显示断线重联提示
     */
    private fun showDisconnectionPop(isReConnect: Boolean) {
        // A new view is inflated on every call, but it is attached only when a new pop is built
        // below; an already-showing pop keeps its current text.
        val pop = View.inflate(mActivity, R.layout.pop_disconnection_tip, null)
        pop.bringToFront()
        val popDisconnectTv = pop.findViewById<TextView>(R.id.pop_disconnect_tv)
        if (isReConnect) {
            popDisconnectTv.text = mActivity.resources.getString(R.string.tip_reconnection)
        } else {
            popDisconnectTv.text = mActivity.resources.getString(R.string.tip_disconnection)
        }
        // Rebuild only when there is no pop or the old one is hidden, so a visible notice is never
        // shown twice.
        if (mDisconnectionPop == null || !mDisconnectionPop!!.isShowing) {
            mDisconnectionPop = CommonPop.Builder(mActivity).setView(pop).setOutsideTouchable(false).create()
        }

        // Anchored to the window's decor view at top centre with zero offsets.
        if (!mDisconnectionPop!!.isShowing) mDisconnectionPop!!.showAtLocation(mActivity.window.decorView, Gravity.CENTER_HORIZONTAL or Gravity.TOP, 0, 0)
    }
}
