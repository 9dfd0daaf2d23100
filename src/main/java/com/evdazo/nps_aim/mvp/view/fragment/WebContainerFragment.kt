/*
 * Hosts a transparent WebView that loads an H5 page, either the copy bundled in the APK assets or
 * a locally stored copy, picked by comparing the two config versions, and keeps a
 * TableCardPresentation on a second display when one exists. onViewCreated drives the setup in
 * order: it configures the WebView, loads the chosen URI, registers a display listener, then
 * checks the attached displays. The display listener and initSecondaryScreen both set
 * mExistSecondaryDisplay and then call changeDisplay, which reads that flag to decide whether to
 * replace or dismiss the presentation. Teardown is split: the listener is unregistered in
 * onDetach, while the presentation and data service are released in onDestroy.
 */
package com.evdazo.nps_aim.mvp.view.fragment

import android.app.ActivityOptions
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.evdazo.comlib.base.BaseFragment
import com.evdazo.comlib.utils.AssetUtil
import com.evdazo.comlib.utils.FileUtil
import com.evdazo.comlib.utils.GsonUtil
import com.evdazo.comlib.utils.LocalUriUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.comlib.utils.VersionUtil
import com.evdazo.comlib.widget.MyWebView
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.info.WebConfigInfo
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.mvp.view.activity.MainActivity
import com.evdazo.nps_aim.mvp.view.presentation.TableCardPresentation
import com.evdazo.nps_aim.web.DataProviderService
import com.evdazo.nps_aim.web.JavaScriptService
import com.evdazo.nps_aim.web.WebViewUtil

import java.io.File

import javax.inject.Inject

class WebContainerFragment : BaseFragment() {

    companion object {
        /**
         * Always attaches an empty Bundle as arguments, so callers get a fragment with arguments
         * present but holding no keys.
         */
        fun instance(): WebContainerFragment {
            val fragment = WebContainerFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Set in onAttach by casting the context, so a host that is not a BaseActivity fails there
     * with a ClassCastException.
     */
    private lateinit var mActivity: BaseActivity

    @BindView(R.id.web_container_wv)
    lateinit var mWebContainerWv: MyWebView

    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager

    /**
     * The full page URL including the query suffix, kept so onReceivedHttpError can tell a
     * main-page failure from a subresource failure.
     */
    private var mUri: String = ""

    /**
     * Created lazily on the first page that finishes at full progress, and released in onDestroy
     * if it was ever created.
     */
    private var mWebViewDataService: DataProviderService? = null


    /**
     * Read by changeDisplay to decide between showing a presentation and dismissing it, so it must
     * be set before each call.
     */
    private var mExistSecondaryDisplay: Boolean = false
    private var mDisplayManager: DisplayManager? = null
    private var mTableCardPresentation: TableCardPresentation? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as BaseActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.fragment_web_container, container, false)
        // Views are bound and dependencies injected here, before onViewCreated uses
        // mWebContainerWv and mAppMemoryManager.
        ButterKnife.bind(this, rootView)
        NpsApp.instance.appComponent.inject(this)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Settings, clients and the JavaScript interface must be in place before loadUri starts
        // the first load, or that load would run without them.
        initWebView()
        loadUri()

        mDisplayManager = mActivity.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // The listener is registered before the initial display check, so a display added in
        // between still triggers changeDisplay.
        mDisplayManager?.registerDisplayListener(mDisplayListener, null)

        initSecondaryScreen()
    }

    override fun onDetach() {
        mDisplayManager?.unregisterDisplayListener(mDisplayListener)
        super.onDetach()
    }

    override fun onDestroy() {
        mTableCardPresentation?.dismiss()
        mWebViewDataService?.onDestroy()
        super.onDestroy()
    }

    private fun initWebView() {

        // Keeps the keyboard hidden on entry and resizes the window when it opens, so page inputs
        // stay visible.
        mActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only a debuggable build lets its web contents be inspected.
            MyWebView.setWebContentsDebuggingEnabled((mActivity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }
        WebViewUtil.getInstance(mActivity).clearWebCache()

        // Background colour and drawable alpha are both zeroed so the view is fully transparent.
        mWebContainerWv.setBackgroundColor(0)
        mWebContainerWv.background.setAlpha(0)

        mWebContainerWv.isScrollContainer = false
        mWebContainerWv.isVerticalScrollBarEnabled = false
        mWebContainerWv.isHorizontalScrollBarEnabled = false

        val webSettings = mWebContainerWv.settings
        webSettings.javaScriptEnabled = true
        webSettings.displayZoomControls = false
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        webSettings.setSupportZoom(true)
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.allowContentAccess = true
        webSettings.domStorageEnabled = true
        webSettings.setAppCacheEnabled(true)
        webSettings.savePassword = false
        webSettings.saveFormData = false

        mWebContainerWv.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // The cast requires the host to be MainActivity; page scripts reach the JavaScriptService
        // through the global object HNPS_Handlers.
        mWebContainerWv.addJavascriptInterface(JavaScriptService(mActivity as MainActivity), "HNPS_Handlers")

        WebViewUtil.getInstance(mActivity).initWebView(mWebContainerWv)

        mWebContainerWv.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Network images are blocked while a page loads and unblocked in onPageFinished,
                // so text and layout load first.
                mWebContainerWv.settings.blockNetworkImage = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {

                // onPageFinished can fire more than once per load, so work is only done once
                // progress reports 100.
                if (mWebContainerWv.progress == 100) {
                    view?.run {
                        if (mWebViewDataService == null) {
                            mWebViewDataService = DataProviderService.getInstance(mActivity)
                        }
                        mWebContainerWv.settings.blockNetworkImage = false
                    }
                }
                super.onPageFinished(view, url)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                // Only an error on the main document shows a toast; because mUri carries the query
                // suffix, the request URL must match it exactly, including the suffix.
                if (request != null && request.url.toString() == mUri) {
                    ToastUtil.showToast(
                        mActivity,
                        NpsApp.instance.resources.getString(R.string.tip_web_page_error),
                        2
                    ).show()
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling aborts any load that hits a certificate error instead of proceeding.
                handler?.cancel()
            }
        }

        mWebContainerWv.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(webView: WebView, newProgress: Int) {
            }
        }
    }

    private fun loadUri() {
        // Either config may be missing or fail to parse, which is why the versions below are read
        // with safe calls.
        val apkH5ConfigJson = AssetUtil.getText(mContext, "h5/config.json")
        val localH5ConfigJson = FileUtil.readText(LocalUriUtil.getLocalH5Config(mActivity))
        val apkH5Config = GsonUtil.gsonToBean(apkH5ConfigJson, WebConfigInfo::class.java)
        val localH5Config = GsonUtil.gsonToBean(localH5ConfigJson, WebConfigInfo::class.java)

        LogUtil.i(mContext, "apkH5ConfigJson：$apkH5ConfigJson")
        LogUtil.i(mContext, "localH5ConfigJson：$localH5ConfigJson")

        val localH5Index = LocalUriUtil.getLocalH5Index(mActivity)
        // When VersionUtil.checkVersion returns true for the APK version against the local
        // version, the bundled asset page is used; otherwise the local copy is used if its index
        // file exists, and the asset page is the fallback.
        if (VersionUtil.checkVersion(apkH5Config?.version, localH5Config?.version)) {
            // The version of whichever copy is loaded is recorded in AppMemoryManager.
            mAppMemoryManager.currentH5Version = apkH5Config?.version
            mUri = "file:///android_asset/h5/index.html"
        } else if (File(localH5Index).exists()) {
            mAppMemoryManager.currentH5Version = localH5Config?.version
            mUri = LocalUriUtil.getLocalUri(mActivity)
        } else {
            mAppMemoryManager.currentH5Version = apkH5Config?.version
            mUri = "file:///android_asset/h5/index.html"
        }
        mUri += "?endpointtype=2"

        LogUtil.i(NpsApp.instance, "连接H5 - $mUri")
        mWebContainerWv.loadUrl(mUri)
    }

    private fun initSecondaryScreen() {

        val displays: Array<Display>? = mDisplayManager?.displays
        LogUtil.i(mActivity, "Double Screen : displays size is " + displays?.size)
        // Any count above one counts as a second screen, and only displays[1] gets the
        // presentation; with three displays, the third is logged but unused.
        if (displays != null && displays.isNotEmpty() && displays.size > 1) {
            mExistSecondaryDisplay = true
            for (display in displays) {
                LogUtil.i("${display.displayId} - ${display.name} - ${display.flags} - ${display.isValid}")
            }
            changeDisplay(displays[1])
        } else {
            mExistSecondaryDisplay = false
            // With a single display, a presentation left from earlier is dismissed.
            changeDisplay(null)
        }
    }

    private fun initSecondaryScreen2() {
        val displays: Array<Display>? = mDisplayManager?.displays
        LogUtil.i(mActivity, "Double Screen : displays size is " + displays?.size)
        if (displays != null && displays.isNotEmpty() && displays.size > 1) {
            for (display in displays) {
                LogUtil.i("${display.displayId} - ${display.name} - ${display.flags} - ${display.isValid}")
            }
            val display = displays[1]

            mTableCardPresentation = TableCardPresentation(mActivity, display)
            mTableCardPresentation?.show()


            LogUtil.i(
                "onCreate: have android.software.activities_on_secondary_displays   " +
                        mActivity.packageManager.hasSystemFeature(PackageManager.FEATURE_ACTIVITIES_ON_SECONDARY_DISPLAYS).toString()
            )
            val ops = ActivityOptions.makeBasic()
            ops.launchDisplayId = displays[1].displayId
        }
    }


    /**
     * Acts on the flag rather than the argument: if the flag is true and a display is given, the
     * presentation is replaced; if the flag is true and the display is null, nothing happens; if
     * the flag is false, it is dismissed.
     */
    private fun changeDisplay(display: Display?) {

        if (mExistSecondaryDisplay) {

            if (display != null) {

                Thread.sleep(100)
                // The old presentation is dismissed before the new one is created, so at most one
                // stays on screen.
                mTableCardPresentation?.dismiss()
                mTableCardPresentation = TableCardPresentation(mActivity, display)
                mTableCardPresentation?.show()

            }
        } else {
            mTableCardPresentation?.dismiss()
        }

    }

    val mDisplayListener: DisplayManager.DisplayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {
            LogUtil.i(" --- onDisplayAdded - $displayId --- ")
            mExistSecondaryDisplay = true
            // Uses the newly added display id rather than index 1; getDisplay returns null if that
            // display is already gone, in which case changeDisplay does nothing.
            changeDisplay(mDisplayManager?.getDisplay(displayId))
        }

        override fun onDisplayRemoved(displayId: Int) {
            LogUtil.i(" --- onDisplayRemoved - $displayId --- ")
            // Any removal clears the flag and dismisses the presentation, whichever display id was
            // removed.
            mExistSecondaryDisplay = false
            changeDisplay(null)
        }

        // Changes to a display are only logged and do not move or recreate the presentation.
        override fun onDisplayChanged(displayId: Int) {
            LogUtil.i(" --- onDisplayChanged - $displayId --- ")
        }
    }


}
