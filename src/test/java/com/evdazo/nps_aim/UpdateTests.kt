package com.evdazo.nps_aim

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.provider.Settings
import com.evdazo.comlib.utils.LocalUriUtil
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.comlib.utils.VersionUtil
import com.evdazo.comlib.widget.NumberProgressView
import com.evdazo.comlib.widget.dialog.ProgressDialog
import com.evdazo.nps_aim.mvp.view.activity.MainActivity
import com.evdazo.nps_aim.mvp.view.fragment.WebContainerFragment
import java.io.File
import java.net.InetAddress
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A start against the server stand-in for the update jobs (F1, F2); each class below starts the app once. */
abstract class UpdateStart : AppTest() {
    protected lateinit var activity: MainActivity
    protected val apk = ByteArray(300_000) { (it * 7).toByte() }

    /** Starts the app against the server stand-in, with an APK and an H5 zip (index.html, config.json 1.0.1) on it. */
    protected fun start(apk: Boolean = false, zip: Boolean = false) {
        val files = File(folder.root, "server").apply { mkdirs() }
        if (apk) File(files, "nps-1.0.1.apk").writeBytes(this.apk)
        if (zip) ZipOutputStream(File(files, "h5-1.0.1.zip").outputStream()).use { out ->
            for ((name, text) in listOf("index.html" to "<p>pages 1.0.1</p>", "config.json" to """{"version":"1.0.1"}""")) {
                out.putNextEntry(ZipEntry(name))
                out.write(text.toByteArray())
            }
        }
        host.startServer(files, 18300, 18301)
        activity = host.start()
        // accepted once for the whole JVM: the settings store outlives a test
        if (lines.any { it.startsWith("dialog: Privacy") }) host.tap("dialog_agree_btn")
        host.page("jsCallNative", """saveSettingInfo{"Ip":"127.0.0.1","Port":18300,"IsHttps":false,"BaudRate":2400,"PortName":""}""")
    }

    /** The server answers the app's check, offering those versions. */
    protected fun check(latest: String, h5: String = "1.0.0", server: String = "1.0.0") {
        until { host.server!!.received.firstOrNull { it.startsWith("RequestCheckServer") } }
        host.server("""ResponseCheckServer{"Result":1,"SessionId":"s-1","DeviceId":7,"Theme":"default","ServerVersion":"$server",""" +
                """"LatestVersion":{"LatestVersion":"$latest","FileName":"nps-$latest.apk","FileHash":"h","H5Version":"$h5","H5FileName":"h5-$h5.zip"},""" +
                """"ClientConfigDic":{"EnableClientReconnect":1},"ToolBarButtons":[],"SideToolBar":[],"BottomToolBar":1,"AudioRecordTime":1}""")
    }

    /** The next activity the app started for a result, past the permission request of the start. */
    protected fun startedForResult() = until {
        generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
    }

    protected fun shown(message: Int) = lines.any { it.startsWith("dialog: " + host.app.getString(message)) }

    protected fun <T> until(get: () -> T?): T {
        repeat(100) {
            get()?.let { return it }
            host.pass(100)
        }
        error("not within 10 s")
    }
}

/** Job F1: a newer client is downloaded and handed to the installer; the version rules. */
class AppUpdateTest : UpdateStart() {

    @Test
    fun newerClientIsDownloadedWithProgressAndHandedToTheInstaller() {
        start(apk = true)
        host.grant(Manifest.permission.REQUEST_INSTALL_PACKAGES)
        check(latest = "1.0.1", h5 = "1.0.1")
        assertTrue(shown(R.string.tip_update_msg))

        host.tap("tip02_ok_tv")
        assertTrue(ShadowDialog.getShownDialogs().any { it is ProgressDialog })
        val install = startedForResult()
        assertEquals(2020, install.requestCode)
        assertEquals(Intent.ACTION_VIEW, install.intent.action)
        assertEquals("application/vnd.android.package-archive", install.intent.type)
        assertTrue(install.intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertArrayEquals(apk, host.app.contentResolver.openInputStream(install.intent.data!!)!!.use { it.readBytes() })
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing })
        assertTrue(lines.any { it.startsWith("intent: android.intent.action.VIEW content://com.evdazo.nps_aim.fileprovider/apk/") })

        // the installer comes back (the user cancels): the H5 check follows
        shadowOf(activity).receiveResult(install.intent, Activity.RESULT_CANCELED, null)
        host.settle()
        assertTrue(shown(R.string.tip_update_h5_msg))

        // the progress dialog as a download opens it, at 0 %: its label is drawn inside the bar's view
        val dialog = ProgressDialog(activity).apply { show(); setProgressValue(0) }
        host.settle()
        val bar = dialog.findViewById<NumberProgressView>(R.id.progress_bar)
        val drawn = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }
        assertTrue(IntArray(bar.width * bar.height).also { drawn.getPixels(it, 0, bar.width, 0, 0, bar.width, bar.height) }
            .any { Color.alpha(it) > 128 && Color.green(it) > 200 && Color.red(it) < 100 })
        dialog.dismiss()
    }

    @Test
    fun versionComparison() {
        // client check: numeric, part by part, over the new version's parts
        assertTrue(VersionUtil.isUpdateApk("1.2.10", "1.2.9", VersionUtil.CLIENT_CLIENT_CHECK_TYPE))
        assertFalse(VersionUtil.isUpdateApk("1.2.9", "1.2.10", VersionUtil.CLIENT_CLIENT_CHECK_TYPE))
        assertFalse(VersionUtil.isUpdateApk("1.2.0", "1.2.0", VersionUtil.CLIENT_CLIENT_CHECK_TYPE))
        assertTrue(VersionUtil.isUpdateApk("2.0.0", "1.9.9", VersionUtil.CLIENT_CLIENT_CHECK_TYPE))
        // a part the old version lacks counts as 0
        assertTrue(VersionUtil.isUpdateApk("1.2.0.1", "1.2.0", VersionUtil.CLIENT_CLIENT_CHECK_TYPE))
        assertFalse(VersionUtil.isUpdateApk("1.2.0", "1.2.0.1", VersionUtil.CLIENT_CLIENT_CHECK_TYPE))
        // server check: any difference in major.minor, either way; the patch is not looked at
        assertTrue(VersionUtil.isUpdateApk("1.3.0", "1.2.9", VersionUtil.CLIENT_SERVER_CHECK_TYPE))
        assertTrue(VersionUtil.isUpdateApk("1.1.0", "1.2.0", VersionUtil.CLIENT_SERVER_CHECK_TYPE))
        assertFalse(VersionUtil.isUpdateApk("1.2.7", "1.2.0", VersionUtil.CLIENT_SERVER_CHECK_TYPE))
        // no dot, null or a part that is no number: no update
        assertFalse(VersionUtil.isUpdateApk("2", "1.0.0", VersionUtil.CLIENT_CLIENT_CHECK_TYPE))
        assertFalse(VersionUtil.isUpdateApk(null, "1.0.0", VersionUtil.CLIENT_SERVER_CHECK_TYPE))
        assertFalse(VersionUtil.isUpdateApk("1.x.0", "1.0.0", VersionUtil.CLIENT_CLIENT_CHECK_TYPE))
        // H5: newer only when a part is greater before any is smaller
        assertTrue(VersionUtil.isUpdateH5("1.0.10", "1.0.9"))
        assertFalse(VersionUtil.isUpdateH5("1.0.1", "1.0.1"))
        assertFalse(VersionUtil.isUpdateH5("0.9.9", "1.0.0"))
        assertTrue(VersionUtil.isUpdateH5("1.0.0.1", "1.0.0"))
        // the bundled page wins over the downloaded one only when it is newer
        assertTrue(VersionUtil.checkVersion("1.1.0", "1.0.1"))
        assertFalse(VersionUtil.checkVersion("1.0.0", "1.0.1"))
        assertTrue(VersionUtil.checkVersion("1.0.1.1", "1.0.1"))
        assertFalse(VersionUtil.checkVersion("1.0.0", null))
    }
}

/** Job F2: newer pages are downloaded, unzipped into /NPS/h5 and loaded from there. */
class H5UpdateTest : UpdateStart() {

    @Test
    fun newerPagesAreUnzippedIntoNpsH5AndThePageReloadsFromThere() {
        start(zip = true)
        check(latest = "1.0.0", h5 = "1.0.1")
        assertTrue(shown(R.string.tip_update_h5_msg))

        host.tap("tip02_ok_tv")
        val local = LocalUriUtil.getLocalUri(activity) + "?endpointtype=2"
        until { lines.firstOrNull { it == "page: $local" } }
        assertEquals("<p>pages 1.0.1</p>", File(LocalUriUtil.getLocalH5Index(activity)).readText())
        val web = activity.supportFragmentManager.fragments.single { it.isVisible } as WebContainerFragment
        assertEquals(local, shadowOf(web.mWebContainerWv).lastLoadedUrl)
    }
}

/** F1's branches, in one start. */
class UpdateBranchTest : UpdateStart() {

    /**
     * The check's order: a newer client first; declining it goes on to the server check, whose major.minor mismatch
     * tells the page. Install leave (2019) and the installer's return (2020) go on to the H5 check; a failed download
     * closes its dialog.
     */
    @Test
    fun declinedRefusedAndFailedUpdatesGoOn() {
        start(apk = true)
        check(latest = "1.0.1", server = "1.1.0")
        assertTrue(shown(R.string.tip_update_msg))
        host.tap("tip02_cancel_tv")
        assertTrue(shown(R.string.tip_server_update))
        host.tap("tip03_ok_tv")
        until { lines.firstOrNull { it == "page<- javascript:handleException('2')" } }

        // only major.minor counts against the server; nothing newer anywhere goes straight to the page's data
        lines.clear()
        check(latest = "1.0.0", server = "1.0.7", h5 = "1.0.0")
        assertFalse(lines.any { it.startsWith("dialog:") })
        assertTrue(lines.any { it.startsWith("page<- javascript:receiveSocketMessage('ResponseCheckServer") })

        // a newer client without leave to install: the setting is opened (2019)
        check(latest = "1.0.1", h5 = "1.0.1")
        host.tap("tip02_ok_tv")
        val leave = startedForResult()
        assertEquals(2019, leave.requestCode)
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, leave.intent.action)
        assertEquals("package:com.evdazo.nps_aim", leave.intent.dataString)
        // the user comes back without allowing it: the H5 update is offered
        lines.clear()
        shadowOf(activity).receiveResult(leave.intent, Activity.RESULT_CANCELED, null)
        host.settle()
        assertTrue(shown(R.string.tip_update_h5_msg))
        host.tap("tip02_cancel_tv")

        // allowed: the installer follows, and its return goes on to the H5 check too
        check(latest = "1.0.1", h5 = "1.0.1")
        host.tap("tip02_ok_tv")
        val again = startedForResult()
        shadowOf(host.app.packageManager).setCanRequestPackageInstalls(true)
        shadowOf(activity).receiveResult(again.intent, Activity.RESULT_OK, null)
        val install = startedForResult()
        assertEquals(2020, install.requestCode)
        lines.clear()
        shadowOf(activity).receiveResult(install.intent, Activity.RESULT_CANCELED, null)
        host.settle()
        assertTrue(shown(R.string.tip_update_h5_msg))
        host.tap("tip02_cancel_tv")

        // the server has no package: the progress dialog closes with a toast
        File(folder.root, "server").listFiles()!!.forEach { it.delete() }
        lines.clear()
        check(latest = "1.0.1")
        host.tap("tip02_ok_tv")
        until { lines.firstOrNull { it.startsWith("toast: ") } }
        assertTrue(ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing })

        // the downloads are answered with an error page: nothing is installed or unzipped, and the pages go on
        MockWebServer().use { failing ->
            repeat(2) { failing.enqueue(MockResponse().setResponseCode(500).setBody("<html>Internal Server Error</html>")) }
            failing.start(InetAddress.getByName("127.0.0.1"), 0)
            MMKVUtil.getInstance().encode("server_port", failing.port)
            val error = "toast: " + host.app.getString(R.string.tip_server_error)
            lines.clear()
            check(latest = "1.0.1")
            host.tap("tip02_ok_tv")
            until { lines.firstOrNull { it == error } }
            assertFalse(lines.any { it.startsWith("intent: ") || it.startsWith("file: NPS/apk/") })

            lines.clear()
            check(latest = "1.0.0", h5 = "1.0.1")
            host.tap("tip02_ok_tv")
            until { lines.firstOrNull { it == error } }
            assertFalse(lines.any { it.startsWith("page: ") || it.startsWith("file: NPS/") })
            assertTrue(lines.any { it.startsWith("page<- javascript:receiveSocketMessage('ResponseCheckServer") })
        }
    }
}
