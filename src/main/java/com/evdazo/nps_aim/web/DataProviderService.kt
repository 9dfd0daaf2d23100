package com.evdazo.nps_aim.web

import com.evdazo.comlib.base.BaseActivity
import com.evdazo.comlib.mvp.IService
import com.evdazo.comlib.utils.EventBusUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.bean.ResponseForWebViewEvent
import java.net.URLEncoder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Single shared instance until onDestroy. The activity from the first getInstance call is kept,
 * and later activities are ignored.
 */
class DataProviderService private constructor(private val mActivity: BaseActivity) : IService {

    companion object {
        @Volatile
        private var instance: DataProviderService? = null
        fun getInstance(activity: BaseActivity): DataProviderService {
            // Double-checked locking on the @Volatile field lets only one instance register with
            // EventBus.
            return instance ?: synchronized(this) {
                instance ?: DataProviderService(activity).also { instance = it }
            }
        }
    }

    init {
        NpsApp.getInstance().appComponent.inject(this)
        EventBusUtil.register(this)
    }

    /**
     * 转发服务接收到的 消息
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun responseForWebViewEvent(responseForWebViewEvent: ResponseForWebViewEvent) {
        // ASYNC delivery runs off the posting thread. The JSON is URL-encoded as UTF-8 before it
        // is handed to the WebView.
        val json = URLEncoder.encode(responseForWebViewEvent.responseJson,"UTF-8")

        WebViewUtil.getInstance(NpsApp.getInstance()).send(WebRequestType.receiveSocketMessage.name, json, null)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        // A later getInstance builds a new, registered instance.
        instance = null
    }


}
