/*
 * Shows a web page on a secondary display and hands it the current participant's table card once
 * the page has loaded. onCreate sets the layout, binds the view and injects AppMemoryManager. Only
 * then does it configure the web view in initWebView and pick and load the page in loadUri.
 * loadUri stores the final URL in mUri, which the error callback reads later. When a load finishes
 * at full progress, onPageFinished calls sendSingleTableCard, which serialises data from
 * AppMemoryManager and sends it through TableCardWebViewUtil.
 */
package com.evdazo.nps_aim.mvp.view.presentation

import android.app.Presentation
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import butterknife.BindView
import butterknife.ButterKnife
import com.evdazo.comlib.base.BaseActivity
import com.evdazo.comlib.constant.CommonConstant
import com.evdazo.comlib.utils.AssetUtil
import com.evdazo.comlib.utils.FileUtil
import com.evdazo.comlib.utils.GsonUtil
import com.evdazo.comlib.utils.LocalUriUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.comlib.utils.VersionUtil
import com.evdazo.comlib.widget.MyWebView
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.info.WebConfigInfo
import com.evdazo.nps_aim.bean.info.WebInitTableCard
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.mvp.view.activity.MainActivity
import com.evdazo.nps_aim.web.DataProviderService
import com.evdazo.nps_aim.web.JavaScriptService
import com.evdazo.nps_aim.web.TableCardWebViewUtil
import com.evdazo.nps_aim.web.WebRequestType
import java.io.File
import javax.inject.Inject

/**
 * mActivity has to be a MainActivity, because initWebView casts it to one when it registers the
 * JavaScript bridge, and that cast throws a ClassCastException for any other BaseActivity.
 */
class TableCardPresentation(val mActivity: BaseActivity, display: Display): Presentation(mActivity, display) {
    /**
     * Set by the inject call in onCreate, so it is only usable after that call; both loadUri and
     * sendSingleTableCard read or write it.
     */
    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager

    @BindView(R.id.table_web_container_wv)
    lateinit var mWebContainerWv: MyWebView

    private var mWebViewDataService: DataProviderService? = null

    /**
     * Holds the full page URL, including the query and the route fragment, and onReceivedHttpError
     * compares request URLs against it.
     */
    private var mUri = ""

    /**
     * setContentView must come before ButterKnife.bind so the bound view exists, and injection
     * must come before initWebView and loadUri because both use mAppMemoryManager; the settings
     * and clients are applied before the first loadUrl.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.presentation_table_card_screen)
        ButterKnife.bind(this)
        NpsApp.instance.appComponent.inject(this@TableCardPresentation)
        initWebView()
        loadUri()
    }

    /**
     * endPointType 2 matches the endpointtype=2 query that loadUri adds to the page URL. The card
     * is serialised to JSON and sent under the setLabelTemplate request name, with null as the
     * third argument.
     */
    private fun sendSingleTableCard(){
        val card = WebInitTableCard()
        card.conferenceName = mAppMemoryManager.conferenceInfo?.displayName
        card.baseUrl = getUploadUrl()
        card.endPointType = 2

        card.participant = mAppMemoryManager.myParticipantInfo
        card.labelTemplate = mAppMemoryManager.labelTemplateInfo

        TableCardWebViewUtil.getInstance(NpsApp.instance).send(WebRequestType.setLabelTemplate.name,
            GsonUtil.toJsonString(card),
            null)
    }

    private fun getUploadUrl(): String{
        val remoteIp = MMKVUtil.getInstance().decodeString("server_ip")
        val remotePort = MMKVUtil.getInstance().decodeInt("server_port", CommonConstant.SERVER_DEFAULT_PORT)
        var baseUrl = "http://$remoteIp:$remotePort"
        val isHttps = MMKVUtil.getInstance().decodeBoolean("is_https")
        // replace swaps every case-sensitive "http" in the string, and the scheme at the start is
        // one of them.
        if(isHttps){
            baseUrl = baseUrl.replace("http", "https", false)
        }
        return baseUrl
    }

    /**
     * Reads the version from the bundled config and from the local config file. When checkVersion
     * returns true for the pair, the bundled asset page is used; otherwise the local copy is used
     * if its index file exists, and the asset page if not. The chosen version is recorded as
     * currentH5Version in every branch.
     */
    private fun loadUri(){
        val apkH5ConfigJson = AssetUtil.getText(mActivity, "h5/config.json")
        val apkH5Config: WebConfigInfo? = GsonUtil.gsonToBean(apkH5ConfigJson, WebConfigInfo::class.java)
        val localH5ConfigJson = FileUtil.readText(LocalUriUtil.getLocalH5Config(mActivity))
        val localH5Config: WebConfigInfo? = GsonUtil.gsonToBean(localH5ConfigJson, WebConfigInfo::class.java)
        LogUtil.i(mActivity, "apkH5ConfigJson：$apkH5ConfigJson")
        LogUtil.i(mActivity, "localH5ConfigJson：$localH5ConfigJson")
        val hasLocalH5 = File(LocalUriUtil.getLocalH5Index(mActivity)).exists()
        if(VersionUtil.checkVersion(apkH5Config?.version, localH5Config?.version)){
            mAppMemoryManager.currentH5Version = apkH5Config?.version
            mUri = "file:///android_asset/h5/index.html"
        }else{
            if(hasLocalH5){
                mAppMemoryManager.currentH5Version = localH5Config?.version
                mUri = LocalUriUtil.getLocalUri(mActivity)
            }else{
                mAppMemoryManager.currentH5Version = apkH5Config?.version
                mUri = "file:///android_asset/h5/index.html"
            }
        }
        mUri += "?endpointtype=2#/single-table-card"
        LogUtil.i(NpsApp.instance, "连接H5 - $mUri")
        mWebContainerWv.loadUrl(mUri)
    }

    private fun initWebView() {
        // This changes the soft-input mode on the host activity's window, not on this
        // presentation's window.
        mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only a debuggable build lets its web contents be inspected.
            MyWebView.setWebContentsDebuggingEnabled((mActivity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }

        //清除web缓存
        TableCardWebViewUtil.getInstance(mActivity).clearWebCache()

        // The background colour and the background alpha are both cleared, so the page is drawn
        // over a transparent view.
        mWebContainerWv.setBackgroundColor(Color.TRANSPARENT)
        mWebContainerWv.background.alpha = 0
        mWebContainerWv.isScrollContainer = false
        mWebContainerWv.isVerticalScrollBarEnabled = false
        mWebContainerWv.isHorizontalScrollBarEnabled = false

        val webSettings: WebSettings = mWebContainerWv.settings
        webSettings.javaScriptEnabled = true
        webSettings.displayZoomControls = false
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT //缓存
        webSettings.allowContentAccess = true
        webSettings.domStorageEnabled = true //使web拥有更好的交互能力
        webSettings.setAppCacheEnabled(true)
        webSettings.savePassword = false
        webSettings.saveFormData = false

        mWebContainerWv.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Page scripts can reach JavaScriptService under the name HNPS_Handlers.
        mWebContainerWv.addJavascriptInterface(
            JavaScriptService(mActivity as MainActivity),
            "HNPS_Handlers"
        )

        // 设置WebView客户端
        TableCardWebViewUtil.getInstance(mActivity).initWebView(mWebContainerWv)
        // This client is set after TableCardWebViewUtil.initWebView, so it replaces any
        // WebViewClient that call set.
        mWebContainerWv.webViewClient = object : WebViewClient() {
            // Network images are blocked while the page loads and unblocked in onPageFinished.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                val settings: WebSettings = mWebContainerWv.settings
                settings.blockNetworkImage = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // onPageFinished can fire more than once, but the card is sent and images
                // unblocked only when progress is 100 and the view is non-null.
                if (mWebContainerWv.progress == 100 && view != null) {
                    if (mWebViewDataService == null) {
                        DataProviderService.getInstance(mActivity)
                    }
                    mWebContainerWv.settings.blockNetworkImage = false
                    sendSingleTableCard()
                }
                super.onPageFinished(view, url)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // Only an HTTP error on the main page URL shows a toast; errors on sub-resources
                // are ignored.
                if (request != null && request.url.toString() == mUri) {
                    ToastUtil.showToast(
                        mActivity,
                        NpsApp.instance.resources.getString(R.string.tip_web_page_error),
                        ToastUtil.TOAST_TYPE_ERROR
                    ).show()
                }
            }

            // Any certificate error cancels the load, as in the main web view.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }
        }
        // The progress callback is overridden with an empty body.
        mWebContainerWv.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView, newProgress: Int) {

            }
        }
    }

    /**
     * Does nothing beyond the superclass call.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
