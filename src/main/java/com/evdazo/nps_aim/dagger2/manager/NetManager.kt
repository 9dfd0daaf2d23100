/*
 * Holds one OkHttp WebSocket connection to the server and carries traffic both ways. Each outgoing
 * method serializes its bean with Gson, puts the RequestType constant name directly in front of
 * the JSON with no separator, logs the result and sends it as a text frame on the current socket.
 * Until a socket has been created, these calls do nothing. A single shared listener posts incoming
 * frames as sticky EventBus events through ResponseParser, and posts open, close and failure as
 * sticky SocketStatusEvent posts that subscribers read as connection state. checkIP must run
 * before any send has an effect, because it starts the connection that mWebSocket then refers to.
 */
package com.evdazo.nps_aim.dagger2.manager

import android.content.Context

import com.evdazo.comlib.utils.ExceptionUtil
import com.evdazo.comlib.utils.GsonUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.bean.RequestAddMarkLabel
import com.evdazo.nps_aim.bean.RequestAskForModerator
import com.evdazo.nps_aim.bean.RequestAskForSpeaker
import com.evdazo.nps_aim.bean.RequestChangeModerator
import com.evdazo.nps_aim.bean.RequestChangeSpeaker
import com.evdazo.nps_aim.bean.RequestCheckServer
import com.evdazo.nps_aim.bean.RequestMarkByDoc
import com.evdazo.nps_aim.bean.RequestReconnectServer
import com.evdazo.nps_aim.bean.RequestReleaseModerator
import com.evdazo.nps_aim.bean.RequestReleaseSpeaker
import com.evdazo.nps_aim.bean.RequestUpdateDeviceLabel
import com.evdazo.nps_aim.bean.SendConferenceAudioState
import com.evdazo.nps_aim.bean.SendDeviceState
import com.evdazo.nps_aim.bean.SendRefuseAsk
import com.evdazo.nps_aim.bean.SendRemoveMarkLabel
import com.evdazo.nps_aim.bean.SendScanPosition
import com.evdazo.nps_aim.bean.SendScanPositionToParIds
import com.evdazo.nps_aim.bean.SocketStatusEvent
import com.evdazo.nps_aim.bean.enums.RequestType
import com.evdazo.nps_aim.bean.enums.SocketStatusType
import com.evdazo.nps_aim.web.ResponseParser

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.greenrobot.eventbus.EventBus

/**
 * 网络工具类
 */
class NetManager private constructor(private val mOkHttpClient: OkHttpClient, private val mContext: Context) {

    /**
     * The process-wide instance uses double-checked locking. The read outside the lock is cheap
     * once the instance is set, and the second read inside the lock stops two racing threads from
     * each building a manager. Arguments passed after the first successful call are ignored.
     */
    companion object {
        /**
         * Volatile so that a thread reading the field outside the lock sees a fully constructed
         * object.
         */
        @Volatile
        private var instance: NetManager? = null

        fun getInstance(okHttpClient: OkHttpClient, context: Context): NetManager =
            instance ?: synchronized(this) {
                instance ?: NetManager(okHttpClient, context).also { instance = it }
            }
    }

    /**
     * The current socket. It is null until the first connect succeeds and is replaced on each
     * later successful connect. It is written only under the NetManager lock, and listener
     * callbacks compare against it under the same lock. The send methods read it without locking.
     */
    private var mWebSocket: WebSocket? = null

    /**
     * Request.Builder.url throws on a malformed URL. That exception is caught here and turned into
     * a sticky Failure event instead of crashing. Synchronized with the listener's check of
     * mWebSocket, so a new socket's first event waits until the socket is assigned.
     */
    @Synchronized
    private fun connect(url: String) {
        try {
            val request = Request.Builder()
                .url(url)
                .build()
            // newWebSocket returns at once, and the handshake then runs on OkHttp's threads and
            // reports through mWebSocketListener. Any previous socket is not closed here; only
            // checkIP closes it.
            mWebSocket = mOkHttpClient.newWebSocket(request, mWebSocketListener)
        } catch (e: Exception) {
            LogUtil.e(mContext, ExceptionUtil.errorTrackSpace(e))
            // The post is sticky, so a subscriber that registers later still receives the most
            // recent status. The message is the exception's toString().
            EventBus.getDefault().postSticky(SocketStatusEvent(SocketStatusType.Failure, e.toString()))
        }
    }

    /**
     * 通过当前IP地址和端口号建立连接
     * @param isDisconnectSocket 是否断开socket
     */
    fun checkIP(serverIP: String, serverPort: Int, isHttps: Boolean, isDisconnectSocket: Boolean) {
        val url = when (isHttps) {
            true -> "wss://$serverIP:$serverPort/nps/ws"
            false -> "ws://$serverIP:$serverPort/nps/ws"
        }
        // When this is false, the old socket stays open beside the new one. Its messages still
        // reach the shared listener and are posted, but its Closed and Failure events are dropped
        // once mWebSocket points to the new socket.
        if (isDisconnectSocket)
            // 1001 is the WebSocket "going away" close code. All sockets share mWebSocketListener,
            // which posts the Closed and Failure events of the current socket only, so the old
            // socket ending after the new one opened does not replace the new one's state.
            mWebSocket?.close(1001, "close my web socket ！")
        connect(url)
    }

    /**
     * Every socket this manager creates shares this one listener. Callbacks run on OkHttp's
     * threads, so EventBus subscribers receive them off the main thread unless their thread mode
     * moves them.
     */
    private val mWebSocketListener: WebSocketListener = object : WebSocketListener() {

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            LogUtil.i(NpsApp.instance, "客户端WebSocket开启成功")
            // Unlike onClosed and onFailure, this does not compare webSocket with mWebSocket, so
            // an Open event from any socket is posted.
            EventBus.getDefault().postSticky(SocketStatusEvent(SocketStatusType.Open, "WebSocket连接成功"))
        }

        override fun onMessage(webSocket: WebSocket, text: String?) {
            super.onMessage(webSocket, text)
            // A null or blank frame is only logged as an error, and nothing is posted for it.
            if (!text.isNullOrBlank()) {
                LogUtil.i(NpsApp.instance, "网络接收消息:$text")
                // Each frame can produce two sticky posts. The result of getResponseBody is posted
                // as it is, and the result of getLocalResponseBody is posted only when it is
                // non-null.
                val serverResponse = ResponseParser.getResponseBody(text)
                EventBus.getDefault().postSticky(serverResponse)
                ResponseParser.getLocalResponseBody(text)?.let { responseBody ->
                    EventBus.getDefault().postSticky(responseBody)
                }
            } else {
                LogUtil.e(NpsApp.instance, "网络响应失败:$text")
            }
        }

        // This method only logs. The Closed status is posted later in onClosed.
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            LogUtil.i(NpsApp.instance, "客户端WebSocket关闭中")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            LogUtil.i(NpsApp.instance, "客户端WebSocket关闭成功")
            // The lock is the same one connect holds, so the comparison sees the latest
            // assignment. A socket that is no longer current is logged above, but no event is
            // posted for it.
            if (synchronized(this@NetManager) { webSocket != mWebSocket }) return
            EventBus.getDefault().postSticky(SocketStatusEvent(SocketStatusType.Closed, reason))
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            // The failure is logged before the currency check, so failures of replaced sockets
            // still appear in the log.
            val errorInfo = ExceptionUtil.errorTrackSpace(t)
            LogUtil.e(NpsApp.instance, "服务端连接异常:$errorInfo")
            if (synchronized(this@NetManager) { webSocket != mWebSocket }) return
            EventBus.getDefault().postSticky(SocketStatusEvent(SocketStatusType.Failure, t.toString()))
        }
    }

    /**
     * 检测服务
     */
    fun checkServer(requestCheckServer: RequestCheckServer) {
        // Wire format: the enum name followed directly by the JSON, for example
        // "RequestCheckServer{...}". Each send method below repeats this pattern with its own
        // RequestType constant.
        val json = GsonUtil.toJsonString(requestCheckServer)
        val requestBody = RequestType.RequestCheckServer.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        // This returns without waiting for delivery. When mWebSocket is null the frame is dropped
        // silently, and no error reaches the caller.
        mWebSocket?.send(requestBody)
    }

    /**
     * 请求重连服务
     */
    fun requestReconnectServer(requestReconnectServer: RequestReconnectServer) {
        val json = GsonUtil.toJsonString(requestReconnectServer)
        val requestBody = RequestType.RequestReconnectServer.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 发送当前设备信息
     */
    fun sendDeviceState(sendDeviceState: SendDeviceState) {
        val json = GsonUtil.toJsonString(sendDeviceState)
        val requestBody = RequestType.SendDeviceState.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 请求修改设备标签
     */
    fun requestUpdateDeviceLabel(requestUpdateDeviceLabel: RequestUpdateDeviceLabel) {
        val json = GsonUtil.toJsonString(requestUpdateDeviceLabel)
        val requestBody = RequestType.RequestUpdateDeviceLabel.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 请求通过文件夹批量标注
     */
    fun requestMarkByDoc(requestMarkByDoc: RequestMarkByDoc) {
        val json = GsonUtil.toJsonString(requestMarkByDoc)
        val requestBody = RequestType.RequestMarkByDoc.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 请求添加标记标签
     */
    fun requestAddMarkLabel(requestAddMarkLabel: RequestAddMarkLabel) {
        val json = GsonUtil.toJsonString(requestAddMarkLabel)
        val requestBody = RequestType.RequestAddMarkLabel.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 通知移除的标签
     */
    fun sendRemoveMarkLabel(sendRemoveMarkLabel: SendRemoveMarkLabel) {
        val json = GsonUtil.toJsonString(sendRemoveMarkLabel)
        val requestBody = RequestType.SendRemoveMarkLabel.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 请求申请成为主持人
     */
    fun requestAskForModerator(requestAskForModerator: RequestAskForModerator) {
        val json = GsonUtil.toJsonString(requestAskForModerator)
        val requestBody = RequestType.RequestAskForModerator.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 请求是否释放主持人
     */
    fun requestReleaseModerator(requestReleaseModerator: RequestReleaseModerator) {
        val json = GsonUtil.toJsonString(requestReleaseModerator)
        val requestBody = RequestType.RequestReleaseModerator.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 请求与指定参会人交换主持人
     */
    fun requestChangeModerator(requestChangeModerator: RequestChangeModerator) {
        val json = GsonUtil.toJsonString(requestChangeModerator)
        val requestBody = RequestType.RequestChangeModerator.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 申请发言
     */
    fun requestAskForSpeaker(requestAskForSpeaker: RequestAskForSpeaker) {
        val json = GsonUtil.toJsonString(requestAskForSpeaker)
        val requestBody = RequestType.RequestAskForSpeaker.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 请求释放发言
     */
    fun requestReleaseSpeaker(requestReleaseSpeaker: RequestReleaseSpeaker) {
        val json = GsonUtil.toJsonString(requestReleaseSpeaker)
        val requestBody = RequestType.RequestReleaseSpeaker.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 拒绝主持人或发言人申请
     */
    fun sendRefuseAsk(sendRefuseAsk: SendRefuseAsk) {
        val json = GsonUtil.toJsonString(sendRefuseAsk)
        val requestBody = RequestType.SendRefuseAsk.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 主持人将发言权交给他人
     */
    fun requestChangeSpeaker(requestChangeSpeaker: RequestChangeSpeaker) {
        val json = GsonUtil.toJsonString(requestChangeSpeaker)
        val requestBody = RequestType.RequestChangeSpeaker.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 发送视频扫描位置
     */
    fun sendScanPosition(sendScanPosition: SendScanPosition) {
        val json = GsonUtil.toJsonString(sendScanPosition)
        val requestBody = RequestType.SendScanPosition.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 发送视频扫描位置给指定参会单位
     */
    fun sendScanPositionToParIds(send: SendScanPositionToParIds) {
        // Same framing as the other send methods, with the SendScanPositionToParIds constant as
        // the prefix.
        val json = GsonUtil.toJsonString(send)
        val requestBody = RequestType.SendScanPositionToParIds.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * 发送音频状态
     */
    fun sendConferenceAudioState(sendConferenceAudioState: SendConferenceAudioState) {
        val json = GsonUtil.toJsonString(sendConferenceAudioState)
        val requestBody = RequestType.SendConferenceAudioState.name + json
        LogUtil.i(NpsApp.instance, requestBody)
        mWebSocket?.send(requestBody)
    }

    /**
     * WebJS发送数据
     */
    fun webToSend(params: String) {
        LogUtil.i(NpsApp.instance, params)
        // Unlike the other send methods, params is sent verbatim with no RequestType prefix and no
        // Gson step, so the caller supplies the complete framed text.
        mWebSocket?.send(params)
    }
}
