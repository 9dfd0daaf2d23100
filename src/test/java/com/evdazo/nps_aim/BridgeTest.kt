/*
 * Tests the page's native calls through the host's fake web view. Each call is sent as a
 * jsCallNative frame or a named handler, and the test checks the "page<-" callback lines the host
 * prints and the files or process state that result. The UDP tests point the app at loopback
 * sockets they control. The close test catches System.exit with a security manager.
 */
package com.evdazo.nps_aim

import android.os.Process
import android.view.View
import android.widget.ImageView
import android_serialport_api.SerialPortFinder
import com.evdazo.comlib.udp.UDPBuild
import com.evdazo.comlib.utils.DateUtil
import com.evdazo.comlib.utils.GsonUtil
import com.evdazo.comlib.utils.MMKVUtil
import com.evdazo.nps_aim.mvp.view.fragment.WebContainerFragment
import com.evdazo.nps_aim.web.JavaScriptService
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.security.Permission
import java.util.Date
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

/** Jobs G1-G4 and G6: the page's calls for serial ports, server discovery, cache, chat, toasts, log and close. */
class BridgeTest : AppTest() {

    @Test
    fun serialPortListAnswersTheDevicePaths() {
        host.start()
        host.page("jsCallNative", """getSerialPortList{"CallBack":"onPorts"}""")
        // The expected paths come from the same SerialPortFinder, so the test holds whatever
        // serial devices the machine has.
        val paths = GsonUtil.toJsonString(SerialPortFinder().allDevicesPath)
        assertTrue("page<- javascript:onPorts('$paths')" in lines)
    }

    @Test
    fun udpTraverseAnswersTheServersFoundAfterTwoSeconds() {
        host.startServer(folder.newFolder(), 18300, 18301)
        host.start()
        host.page("jsCallNative", """clientUdpTraverse{"CallBack":"onServers"}""")
        // At 1500 ms there is no answer yet and at 2200 ms there is one, so the reply is given
        // between those two times.
        host.pass(1500)
        assertFalse(lines.any { it.startsWith("page<- javascript:onServers") })
        host.pass(700)
        assertTrue("""page<- javascript:onServers('[{"Ip":"127.0.0.1","Port":18300,"IsHttps":false}]')""" in lines)
    }

    /** Every reply's addresses are collected for this probe only; an error reply answers at once; no reply answers nothing. */
    @Test
    fun udpRepliesAreParsed() {
        host.start()
        DatagramSocket(0, InetAddress.getByName("127.0.0.1")).use { socket ->
            MMKVUtil.getInstance().encode(UDPBuild.KEY_UDP_HOST, "127.0.0.1")
            // Storing this socket's loopback host and port in MMKV makes the app's discovery probe
            // arrive here.
            MMKVUtil.getInstance().encode(UDPBuild.KEY_UDP_PORT, socket.localPort)
            val replies = mutableListOf<List<String>>()
            // This daemon thread answers each probe it receives with the next queued batch of
            // replies. Closing the socket at the end of use makes receive throw, which ends the
            // loop.
            thread(isDaemon = true) {
                val buffer = ByteArray(64)
                while (true) {
                    val probe = DatagramPacket(buffer, buffer.size)
                    try { socket.receive(probe) } catch (e: Exception) { break }
                    for (reply in synchronized(replies) { replies.removeFirst() }) {
                        socket.send(DatagramPacket(reply.toByteArray(), reply.length, probe.socketAddress))
                    }
                }
            }
            fun traverse(vararg answers: String): List<String> {
                // Each traverse call queues exactly one batch, which the responder thread pairs
                // with the next probe it receives.
                synchronized(replies) { replies.add(answers.toList()) }
                lines.clear()
                host.page("jsCallNative", """clientUdpTraverse{"CallBack":"onServers"}""")
                // The wait of 2200 ms goes past the two-second answer, so every callback for this
                // probe has been printed.
                host.pass(2200)
                return lines.filter { it.startsWith("page<- javascript:onServers") }
            }

            val a = """{"Ip":"127.0.0.1","Port":18300,"IsHttps":false}"""
            val b = """{"Ip":"127.0.0.1","Port":18400,"IsHttps":true}"""
            // The addresses from both replies are joined in arrival order into one answer.
            assertEquals(listOf("page<- javascript:onServers('[$a,$b]')"),
                traverse("""{"ServerTime":"1","Addresses":[$a]}""", """{"ServerTime":"2","Addresses":[$b]}"""))
            // The next probe answers only with its own reply, so addresses found earlier are not
            // carried over.
            assertEquals(listOf("page<- javascript:onServers('[$b]')"), traverse("""{"ServerTime":"3","Addresses":[$b]}"""))
            // the error reply answers with no argument at once, and the timer once more
            assertEquals(listOf("page<- javascript:onServers()", "page<- javascript:onServers()"), traverse("ErorFomart"))
            // With no reply at all, the callback is still made once, with no argument.
            assertEquals(listOf("page<- javascript:onServers()"), traverse())
        }
    }

    @Test
    fun clearSystemCacheKeepsTheKeptFoldersAndAnswers() {
        host.start()
        val root = host.app.getExternalFilesDir(null)!!
        // Besides the h5, recorder and tempRecord folders, the errorAndroid and errorWeb folders
        // must also survive clearSystemCache.
        val kept = listOf("h5/index.html", "recorder/a.wav", "tempRecord/b.wav", "errorAndroid/e.txt", "errorWeb/w.txt").map { "NPS/$it" }
        val removed = listOf("conference/1/2/1.pdf", "apk/nps.apk", "zipH5/h5.zip", "webLog/day.txt").map { "NPS/$it" }
        (kept + removed).forEach { File(root, it).apply { parentFile!!.mkdirs() }.writeText("x") }

        host.page("jsCallNative", """clearSystemCache{"CallBack":"onCleared"}""")

        assertTrue("""page<- javascript:onCleared('{"IsSuccess":true}')""" in lines)
        kept.forEach { assertTrue(it, File(root, it).exists()) }
        removed.forEach { assertFalse(it, File(root, it).exists()) }
    }

    @Test
    fun chatWindowToastsAndWebLog() {
        host.start()
        host.page("jsCallNative", """showChatMessage{"ParticipantId":9,"DisplayName":"Bob","Message":"See slide 3"}""")
        assertTrue("window: Bob | Close | See slide 3" in lines)
        // Tapping the chat window's title asks the page to open the IM page for the sender,
        // participant 9.
        host.tap("message_title_tv")
        assertTrue("""page<- javascript:navigateToPage('{"PageName":"IM","Params":{"ParticipantId":9}}')""" in lines)

        // Each toast type is paired with the icon it should show. An expected 0 means no visible
        // icon, as the info toast expects.
        for ((type, icon) in listOf("success" to com.evdazo.comlib.R.drawable.icon_tip_success, "info" to 0, "error" to com.evdazo.comlib.R.drawable.icon_tip_error)) {
            host.page("showToast", """{"type":"$type","content":"$type text"}""")
            assertTrue("toast: $type text" in lines)
            val iv = ShadowToast.getLatestToast().view!!.findViewById<ImageView>(com.evdazo.comlib.R.id.toast_tip_iv)
            // A hidden icon counts as 0, so the info case passes only if its image view is not
            // visible.
            assertEquals(type, icon, if (iv.visibility == View.VISIBLE) shadowOf(iv.drawable).createdFromResId else 0)
        }

        host.page("log", "page started")
        host.page("log", "page shown")
        val log = File(host.app.getExternalFilesDir(null), "NPS/webLog/${DateUtil.getYYMMDD(Date())}.txt")
        // Only the last two lines of today's web log are compared. The text before " - " is cut
        // off each line.
        assertEquals(listOf("page started", "page shown"), log.readLines().takeLast(2).map { it.substringAfter(" - ") })
        // the first line's stream is closed once the second replaces it
        assertEquals(1, openUnder(log.parentFile!!))
    }

    /** exitProcess would end this JVM: a security manager turns it into an exception, where the host allows one. */
    @Suppress("DEPRECATION")
    @Test
    fun closeWindowFinishesTheActivitiesAndEndsTheProcess() {
        val activity = host.start()
        val web = activity.supportFragmentManager.fragments.single { it.isVisible } as WebContainerFragment
        // The JavaScriptService is fetched from the shadowed web view under the name the page
        // uses, so closeWindow is called directly.
        val handlers = shadowOf(web.mWebContainerWv).getJavascriptInterface("HNPS_Handlers") as JavaScriptService
        val exits = mutableListOf<Int>()
        val trap = object : SecurityManager() {
            // This empty permission check lets every other guarded action go ahead, including
            // setting and removing this manager.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exits.add(status)
                throw SecurityException("exit $status")
            }
        }
        // Some JVMs refuse to install a security manager with UnsupportedOperationException. The
        // test is then skipped through assumeTrue instead of failing.
        val trapped = try {
            System.setSecurityManager(trap)
            true
        } catch (e: UnsupportedOperationException) {
            false
        }
        assumeTrue("this JVM cannot stop System.exit", trapped)
        try {
            // The SecurityException thrown by checkExit is expected and swallowed. The finally
            // block removes the trap so the rest of the JVM can exit normally.
            handlers.jsCallNative("closeWindow{}")
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }

        assertTrue(activity.isFinishing)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        // Exactly one exit, with status 0, is recorded.
        assertEquals(listOf(0), exits)
    }
}
