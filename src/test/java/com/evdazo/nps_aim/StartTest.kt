/*
 * Starts the app under the host and checks what startup, the privacy flow, the boot broadcast and
 * the crash handler leave behind: the loaded page and its bridge, dialogs, logged screens and
 * intents, stored flags and crash log files. Tests that need a second start stop the host and
 * clear the logged lines and dialogs first, so later assertions see only the new start.
 */
package com.evdazo.nps_aim

import android.content.Intent
import com.evdazo.comlib.log.CrashHandler
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.nps_aim.mvp.view.activity.MainActivity
import com.evdazo.nps_aim.mvp.view.fragment.WebContainerFragment
import com.evdazo.nps_aim.web.JavaScriptService
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Jobs A1-A4: start, privacy policy, auto start, crash handler. */
class StartTest : AppTest() {

    @Test
    fun startShowsTheBundledPageWithTheBridgeRegistered() {
        val activity = host.start()

        // The one visible fragment must be the web container; the shadow of its WebView shows the
        // loaded URL and the object registered as HNPS_Handlers.
        val fragment = activity.supportFragmentManager.fragments.single { it.isVisible } as WebContainerFragment
        val webView = shadowOf(fragment.mWebContainerWv)
        assertEquals("file:///android_asset/h5/index.html?endpointtype=2", webView.lastLoadedUrl)
        assertTrue(webView.getJavascriptInterface("HNPS_Handlers") is JavaScriptService)
        assertTrue("screen: WebContainerFragment" in lines)
    }

    @Test
    fun privacyPolicyUntilAcceptedThenThePermissionGroupIsRequested() {
        host.start()
        assertTrue(lines.any { it.startsWith("dialog: Privacy notice") })

        host.tap("dialog_content_tv")
        assertEquals("screen: AgreementDetailActivity", lines.last())
        host.tap("agreement_back_rl")
        assertEquals("screen: WebContainerFragment", lines.last())

        host.tap("dialog_agree_btn")
        assertTrue(MMKVUtil.getInstance().decodeBoolean("is_agree", false))
        // Agreeing stores is_agree, closes the dialog and goes straight on to the system
        // permission request.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("intent: android.content.pm.action.REQUEST_PERMISSIONS", lines.last())

        // accepted once: the next start asks for the permissions at once, with no dialog
        host.stop()
        lines.clear()
        // Reset so that a null latest dialog proves the second start showed none.
        ShadowDialog.reset()
        host.start()
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue("intent: android.content.pm.action.REQUEST_PERMISSIONS" in lines)
    }

    @Test
    fun bootCompletedStartsMainActivity() {
        host.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Runs the broadcast receiver, which Robolectric posts to the main looper.
        ShadowLooper.idleMainLooper()

        val started = shadowOf(host.app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // Starting an activity from outside an activity needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun crashIsLoggedAndRelaunchesOnlyWhenRestartIsSet() {
        val handler = CrashHandler.getInstance(host.app)
        val log = File(host.app.getExternalFilesDir(null), "NPS/log")

        handler.uncaughtException(Thread.currentThread(), IllegalStateException("first crash"))
        // is_restart is not set, so the crash is logged but nothing is relaunched.
        assertNull(shadowOf(host.app).nextStartedActivity)
        assertTrue(log.listFiles()!!.any { it.readText().contains("first crash") })
        // each line's stream is closed when the next replaces it
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("crash again"))
        assertEquals(1, openUnder(log))

        // With is_restart set, the next crash must start MainActivity.
        MMKVUtil.getInstance().encode("is_restart", true)
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("second crash"))
        assertEquals(MainActivity::class.java.name, shadowOf(host.app).nextStartedActivity.component!!.className)
    }
}
