package com.evdazo.nps_aim

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.BatteryManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.Spanned
import android.view.Gravity
import android.view.MotionEvent
import android.view.TextureView
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import com.evdazo.comlib.log.CrashHandler
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.nps_aim.dagger2.manager.ActivityManager
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.dagger2.manager.DownManager
import com.evdazo.nps_aim.dagger2.manager.NetManager
import com.evdazo.nps_aim.dagger2.manager.UploadManager
import com.evdazo.nps_aim.dagger2.manager.VideoManager
import com.evdazo.nps_aim.web.DataProviderService
import com.evdazo.nps_aim.web.TableCardWebViewUtil
import com.evdazo.nps_aim.web.WebViewUtil
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import com.evdazo.comlib.udp.UDPBuild
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.nps_aim.mvp.view.activity.MainActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import meetingserver.MeetingServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

/**
 * The host's part of a run under Robolectric, and no more: it starts the app's real classes, plays
 * the WebView engine (pages load at once; calls into a page are reported), starts the activities
 * the app asks for, and reports each thing a user or peer would see, one line each. Lines go to
 * standard error, since the app's LogUtil takes System.out for its log file.
 */
class Host(private val out: (String) -> Unit = System.err::println) {
    val app: Application = RuntimeEnvironment.getApplication()
    var server: MeetingServer? = null
    lateinit var main: ActivityController<MainActivity>
    private val started = mutableListOf<ActivityController<out Activity>>()
    private val seen: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())
    private val loaded = IdentityHashMap<WebView, String>()
    private val textures: MutableSet<TextureView> = Collections.newSetFromMap(IdentityHashMap())
    private val files = mutableSetOf<String>()
    private var screen = ""
    private var toastCount = 0
    /** The root shell's log is kept across runs: only commands sent from this start on are reported. */
    private var shellLines = System.getenv("SU_LOG")?.let { File(it) }?.takeIf { it.exists() }?.readLines()?.size ?: 0
    private var serialBytes = 0L

    init {
        current = this
        freshProcess()
        // what a device always has: its own id, a battery level and a front camera
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f1c2a9b7d3e4c60")
        battery(80)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT; orientation = 270 })
    }

    /** Starts the server stand-in on 127.0.0.1 and points the app's discovery setting at it. */
    fun startServer(folder: File, port: Int = 18080, udpPort: Int = 8899) {
        server = MeetingServer(folder.apply { mkdirs() }, port, udpPort, out).apply { start() }
        MMKVUtil.getInstance().encode(UDPBuild.KEY_UDP_HOST, "127.0.0.1")
        MMKVUtil.getInstance().encode(UDPBuild.KEY_UDP_PORT, udpPort)
    }

    fun start(): MainActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        return main.get()
    }

    fun stop() {
        server?.shutdown()
        if (::main.isInitialized) main.pause().stop().destroy()
    }

    /** Runs what is due on the main thread, then reports. */
    fun settle() {
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idle()
            loadPages()
            giveSurfaces()
            startActivities()
        }
        report()
    }

    /** Lets [ms] pass, in real time for the app's threads and on the main looper's clock. */
    fun pass(ms: Long) {
        var left = ms
        while (left > 0) {
            val step = minOf(50L, left)
            Thread.sleep(step)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            settle()
            frame()
            left -= step
        }
    }

    private var frameBuffer: Bitmap? = null

    /** The display's part: the windows that changed are drawn, as a device does on each frame. */
    private fun frame() {
        for (root in roots().filter { it.isDirty && it.width > 0 && it.height > 0 }) {
            val buffer = frameBuffer?.takeIf { it.width >= root.width && it.height >= root.height }
                ?: Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { frameBuffer = it }
            root.draw(Canvas(buffer))
        }
    }

    /** The WebView's bridge thread, with its own looper as on a device. */
    private val bridge = Handler(HandlerThread("JavaBridge").apply { start() }.looper)

    /** Calls a `@JavascriptInterface` method of `HNPS_Handlers` on the bridge thread, as a page does. */
    fun page(method: String, argument: String?) {
        val handlers = webViews().firstNotNullOf { shadowOf(it).getJavascriptInterface("HNPS_Handlers") }
        val call = handlers.javaClass.methods.first { it.name == method }
        val done = CountDownLatch(1)
        bridge.post {
            try {
                if (call.parameterCount == 0) call.invoke(handlers) else call.invoke(handlers, argument)
            } finally {
                done.countDown()
            }
        }
        done.await(10, TimeUnit.SECONDS)
        pass(100)
    }

    /** Sends a frame from the server, or drops the connection for `drop`. */
    fun server(frame: String) {
        if (frame == "drop") server!!.drop() else server!!.send(frame)
        pass(300)
    }

    /** Clicks the topmost shown view with that id (`id#n`: its n-th one, as in a list); a link in a text is followed. */
    fun tap(idName: String) {
        val view = shown(idName)
        val text = (view as? TextView)?.text
        val link = (text as? Spanned)?.getSpans(0, text.length, ClickableSpan::class.java)?.firstOrNull()
        if (link != null) link.onClick(view) else if (view.hasOnClickListeners()) view.performClick() else touch(view)
        settle()
    }

    /**
     * Touches the shown view with that id as a finger does: down at the first point, a move to each
     * further one, up at the last, 20 ms apart; points are (x, y) in pixels from the view's top left,
     * none is its centre (a tap). The events go to the view's window, so they reach what lies there.
     */
    fun touch(idName: String, points: List<Pair<Float, Float>>) = touch(shown(idName), points)

    /** Drags a finger across the shown view with that id, from its left edge to [fraction] of its width. */
    fun drag(idName: String, fraction: Float) {
        val view = shown(idName)
        touch(view, listOf(0f to view.height / 2f, view.width * fraction to view.height / 2f))
    }

    private fun touch(view: View, points: List<Pair<Float, Float>> = emptyList()) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val path = points.ifEmpty { listOf(view.width / 2f to view.height / 2f) }
        val steps = listOf(MotionEvent.ACTION_DOWN to path.first()) + path.drop(1).map { MotionEvent.ACTION_MOVE to it } +
            listOf(MotionEvent.ACTION_UP to path.last())
        val down = SystemClock.uptimeMillis()
        steps.forEachIndexed { i, (action, point) ->
            val event = MotionEvent.obtain(down, down + 20L * i, action, at[0] + point.first, at[1] + point.second, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        settle()
    }

    private fun shown(idName: String): View {
        val id = app.resources.getIdentifier(idName.substringBefore('#'), "id", app.packageName)
        val n = idName.substringAfter('#', "1").toInt()
        return roots().reversed().firstNotNullOfOrNull { root -> find(root, id).getOrNull(n - 1) } ?: error("no shown view $idName")
    }

    fun display() {
        ShadowDisplayManager.addDisplay("w1280dp-h720dp")
        settle()
    }

    fun battery(level: Int) {
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level)
    }

    /** Grants the permission; for REQUEST_INSTALL_PACKAGES the device's setting lets the app install apps. */
    fun grant(permission: String) {
        shadowOf(app).grantPermissions(permission)
        if (permission == Manifest.permission.REQUEST_INSTALL_PACKAGES) shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
    }

    /** Draws every window, bottom to top, into one picture. */
    fun shot(file: File) {
        val roots = roots()
        val base = roots.first()
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val location = IntArray(2)
        for (root in roots) {
            val params = root.layoutParams as? WindowManager.LayoutParams
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            root.getLocationOnScreen(location)
            if (params != null && params.gravity == Gravity.CENTER && location[0] == params.x && location[1] == params.y) {
                // placed as the system does: centred, moved by x and y, kept on the screen
                location[0] = ((base.width - root.width) / 2 + params.x).coerceIn(0, maxOf(0, base.width - root.width))
                location[1] = ((base.height - root.height) / 2 + params.y).coerceIn(0, maxOf(0, base.height - root.height))
            }
            canvas.save()
            canvas.translate(location[0].toFloat(), location[1].toFloat())
            root.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Every window's root view, bottom to top by window type. */
    private fun roots(): List<View> = WindowManagerGlobal.getInstance().let { global ->
        global.viewRootNames.mapNotNull { global.getRootView(it) }
            .sortedBy { (it.layoutParams as? WindowManager.LayoutParams)?.type ?: 0 }
    }

    private fun find(view: View, id: Int): List<View> =
        if (!view.isShown) emptyList()
        else if (view.id == id) listOf(view)
        else if (view is ViewGroup) (0 until view.childCount).flatMap { find(view.getChildAt(it), id) }
        else emptyList()

    private fun texts(view: View): List<String> =
        if (view.visibility != View.VISIBLE) emptyList()
        else if (view is TextView) listOf(view.text.toString().replace('\n', ' ')).filter { it.isNotBlank() }
        else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else emptyList()

    private fun webViews(): List<WebView> {
        val found = mutableListOf<WebView>()
        fun collect(view: View) {
            if (view is WebView) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        roots().forEach(::collect)
        return found
    }

    /** A page the app loads finishes loading at once. */
    private fun loadPages() {
        for (webView in webViews()) {
            val url = shadowOf(webView).lastLoadedUrl ?: continue
            if (loaded[webView] != url) {
                loaded[webView] = url
                out("page: $url")
                shadowOf(webView).webViewClient?.onPageStarted(webView, url, null)
                shadowOf(webView).webChromeClient?.onProgressChanged(webView, 100)
                shadowOf(webView).webViewClient?.onPageFinished(webView, url)
            }
        }
    }

    /** The device's renderer gives each shown TextureView its surface once, as a hardware-accelerated window does. */
    private fun giveSurfaces() {
        fun visit(view: View) {
            if (view is TextureView && view.isShown && textures.add(view)) {
                view.surfaceTextureListener?.onSurfaceTextureAvailable(SurfaceTexture(false), view.width, view.height)
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        roots().forEach(::visit)
    }

    /** Starts the app's own activities it asks for; other intents are reported. */
    private fun startActivities() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            val name = intent.component?.className
            @Suppress("UNCHECKED_CAST")
            val type = name?.takeIf { it.startsWith(app.packageName) && it != MainActivity::class.java.name }
                ?.let { Class.forName(it) as Class<Activity> }
            if (type != null) started.add(Robolectric.buildActivity(type, intent).setup())
            else out("intent: ${intent.action ?: name} ${intent.data ?: ""}".trim())
        }
        started.removeAll { controller ->
            controller.get().isFinishing.also { if (it) controller.pause().stop().destroy() }
        }
    }

    private fun report() {
        val toasts = shadowOf(app).shownToasts
        toasts.drop(toastCount).forEach { out("toast: ${toastText(it)}") }
        toastCount = toasts.size
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }
        dialogs.filter { seen.add(it) }.forEach { out("dialog: ${texts(it.window!!.decorView).joinToString(" | ")}") }
        val known = dialogs.map { it.window!!.decorView } + listOf(main.get()) .plus(started.map { it.get() }).map { it.window.decorView }
        roots().filter { root -> known.none { it === root } && root.isShown && seen.add(root) }
            .forEach { out("window: ${texts(it).joinToString(" | ")}") }
        val now = started.lastOrNull()?.get()?.javaClass?.simpleName
            ?: main.get().supportFragmentManager.fragments.lastOrNull { it.isVisible }?.javaClass?.simpleName
            ?: MainActivity::class.java.simpleName
        if (now != screen) out("screen: $now").also { screen = now }
        reportFiles()
        reportShell()
        reportSerial()
    }

    private fun toastText(toast: Toast): String =
        toast.view?.let { texts(it).joinToString(" | ") }?.takeIf { it.isNotEmpty() } ?: ShadowToast.getTextOfLatestToast()

    private fun reportFiles() {
        val root = app.getExternalFilesDir(null) ?: return
        val now = File(root, "NPS").walkTopDown().filter { it.isFile }.map { it.relativeTo(root).path }.toSet()
        now.filter { files.add(it) }.sorted().forEach { out("file: $it") }
        files.filter { it !in now }.sorted().forEach { out("file gone: $it"); files.remove(it) }
    }

    private fun reportShell() {
        val log = File(System.getenv("SU_LOG") ?: return)
        if (!log.exists()) return
        val lines = log.readLines()
        lines.drop(shellLines).forEach { out("shell: $it") }
        shellLines = lines.size
    }

    private fun reportSerial() {
        val device = File(MMKVUtil.getInstance().decodeString("serialPort", ""))
        if (!device.isFile || device.length() <= serialBytes) return
        val bytes = device.readBytes().drop(serialBytes.toInt())
        out("serial: ${device.path} ${bytes.joinToString(" ") { "%02X".format(it) }}")
        serialBytes = device.length()
    }

    /**
     * Each run or test is a new process on a device. Robolectric keeps one class loader for a test
     * class, so the app's singletons from an earlier test are cleared here (the app was created
     * fresh already).
     */
    private fun freshProcess() {
        fun clear(type: Class<*>, field: String, value: Any? = null) =
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
        fun relazy(type: Class<*>) = type.getDeclaredField("instance\$delegate").apply { isAccessible = true }.get(null).let { lazy ->
            val fresh = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, fresh)
        }
        listOf(NetManager::class.java, DownManager::class.java, UploadManager::class.java, WebViewUtil::class.java,
            TableCardWebViewUtil::class.java, DataProviderService::class.java).forEach { clear(it, "instance") }
        listOf(AppMemoryManager::class.java, VideoManager::class.java, ActivityManager::class.java).forEach(::relazy)
        clear(EventBus::class.java, "defaultInstance")
        clear(MMKVUtil::class.java, "mkv", MMKV.defaultMMKV())
        clear(ToastUtil::class.java, "mToast")
        clear(UDPBuild::class.java, "sUdpBuild")
        clear(CrashHandler::class.java, "instance")
    }

    companion object {
        var current: Host? = null
    }

    /** The WebView engine's side: calls into a page are reported, and a load completes at once. */
    @Implements(WebView::class)
    class PageWebView : ShadowWebView() {
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            super.evaluateJavascript(script, callback)
            current?.out?.invoke("page<- $script")
        }

        @Implementation
        override fun loadUrl(url: String) {
            super.loadUrl(url)
            if (url.startsWith("javascript:")) current?.out?.invoke("page<- $url")
        }

        @Implementation
        protected fun getProgress(): Int = 100
    }

    /** The camera's side: focusing succeeds, and a picture is a JPEG of what the lens sees (a plain 640x480 frame). */
    @Implements(Camera::class)
    class LensCamera : ShadowCamera() {
        @RealObject
        private lateinit var camera: Camera
        private val main = Handler(Looper.getMainLooper())

        @Implementation
        override fun autoFocus(callback: Camera.AutoFocusCallback?) {
            main.post { callback?.onAutoFocus(true, camera) }
        }

        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            val frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(96, 125, 139)) }
            Canvas(frame).drawCircle(320f, 240f, 120f, Paint().apply { color = Color.rgb(255, 204, 128) })
            val bytes = ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            main.post {
                shutter?.onShutter()
                jpeg?.onPictureTaken(bytes, camera)
            }
        }
    }
}
