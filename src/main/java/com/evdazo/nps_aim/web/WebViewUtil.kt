/*
 * Gives the app one shared helper that drives JavaScript in a registered WebView. initWebView must
 * be called first; until then send returns false and clearWebCache is skipped. Each send posts a
 * "javascript:" call to the view's thread, runs it with evaluateJavascript on API 19+ (passing the
 * result, stripped of double quotes, to the callback) or loadUrl on older systems. initH5Data
 * sends the stored server JSON, URL-encoded, to the page's receiveSocketMessage function.
 */
package com.evdazo.nps_aim.web

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.nps_aim.NpsApp
import java.net.URLEncoder

/**
 * Reached only through getInstance.
 */
class WebViewUtil private constructor(private val mContext: Context) {
    /**
     * Stays null until initWebView; all JavaScript calls depend on it.
     */
    private var mWebView: WebView? = null

    fun initWebView(webView: WebView) {
        mWebView = webView
    }

    fun clearWebCache() {
        if (mWebView != null) {
            try {
                // API 21+ clears cookies asynchronously with no callback; earlier versions need
                // CookieSyncManager created before syncing the removal.
                if (Build.VERSION.SDK_INT >= 21) {
                    CookieManager.getInstance().removeAllCookies(null)
                } else {
                    CookieSyncManager.createInstance(mContext)
                    CookieManager.getInstance().removeAllCookie()
                    CookieSyncManager.getInstance().sync()
                }
                // A throwaway WebView clears the app-wide cache and is then destroyed to release
                // its resources.
                val webView = WebView(mContext)
                webView.clearCache(true)
                webView.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //取本地数据，给h5初始化本地数据
    fun initH5Data() {
        val ss = MMKVUtil.getInstance().decodeString("check_server_json")
        // URL-encoding removes raw quotes, so the JSON can sit inside '...' without closing the
        // string early.
        val serverStop = URLEncoder.encode(ss, "UTF-8")
        send(WebRequestType.receiveSocketMessage.name, serverStop, null)
    }

    fun send(methodName: String, param: String?, callback: JsReceiveCallback?): Boolean {
        mWebView?.let {
            val jsMethod = "javascript:$methodName"
            // For example, methodName "bar" and param "y" yield "javascript:bar('y')"; null or
            // empty gives "javascript:bar()".
            val jsArguments = if (param == null || param.isEmpty()) "()" else "('$param')"
            val func = jsMethod + jsArguments
            // Posting lets send be called from any thread; the return value reports only that a
            // view was present.
            it.post {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    it.evaluateJavascript(func) { value ->
                        val result = value.replace("\"", "")
                        callback?.onJsReceive(result)
                    }
                } else {
                    // No result comes back on this path, so callback stays uncalled.
                    it.loadUrl(func)
                }
            }
            return true
        }
        return false
    }

    fun send(methodName: String, param: Int, callback: JsReceiveCallback?): Boolean {
        mWebView?.let {
            val jsMethod = "javascript:$methodName"
            // Zero is treated as no argument: 7 gives "bar(7)", 0 gives "bar()".
            val jsArguments = if (param == 0) "()" else "($param)"
            val func = jsMethod + jsArguments
            LogUtil.i(NpsApp.getInstance(), func)
            it.post {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    it.evaluateJavascript(func) { value ->
                        val result = value.replace("\"", "")
                        callback?.onJsReceive(result)
                    }
                } else {
                    it.loadUrl(func)
                }
            }
            return true
        }
        return false
    }

    companion object {
        @Volatile
        private var instance: WebViewUtil? = null

        /**
         * Only the first call's context is used; the volatile field and second null check prevent
         * two threads from creating separate instances.
         */
        fun getInstance(context: Context): WebViewUtil {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = WebViewUtil(context)
                    }
                }
            }
            return instance!!
        }
    }
}
