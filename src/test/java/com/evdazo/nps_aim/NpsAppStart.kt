package com.evdazo.nps_aim

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: runs the app under Robolectric against the meeting server stand-in and plays a script,
 * one action a line (see README):
 * `mvn -q test -Dtest=NpsAppStart -Dscript=run.txt [-Dfiles=server-files] [-Dport=18080]` (UDP on the next port,
 * 8899 by default).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Host.PageWebView::class, Host.LensCamera::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NpsAppStart {

    /** The ReqId of the last frame the server received that has one: a server answers with it (`$ReqId` in a frame). */
    private fun lastReqId(host: Host) =
        host.server!!.received.reversed().firstNotNullOfOrNull { Regex("\"ReqId\":\"([^\"]*)\"").find(it)?.groupValues?.get(1) } ?: ""

    @Test
    fun start() {
        val script = File(System.getProperty("script") ?: error("-Dscript=<file> is needed"))
        if (System.getProperty("debug") != null) org.robolectric.shadows.ShadowLog.stream = System.err
        val host = Host()
        val port = System.getProperty("port")?.toInt()
        host.startServer(File(System.getProperty("files") ?: "target/server-files"), port ?: 18080, port?.plus(1) ?: 8899)
        try {
            host.start()
            for (line in script.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
                val action = line.substringBefore(' ')
                val argument = line.substringAfter(' ', "").trim()
                when (action) {
                    "page" -> host.page(argument.substringBefore(' '), argument.substringAfter(' ', "").trim())
                    "server" -> host.server(argument.replace("\$ReqId", lastReqId(host)))
                    "tap" -> host.tap(argument)
                    "drag" -> host.drag(argument.substringBefore(' '), argument.substringAfter(' ').toFloat())
                    "touch" -> host.touch(argument.substringBefore(' '), argument.split(' ').drop(1).filter { it.isNotBlank() }
                        .map { it.substringBefore(',').toFloat() to it.substringAfter(',').toFloat() })
                    "display" -> host.display()
                    "grant" -> host.grant(argument)
                    "wait" -> host.pass(argument.toLong())
                    "shot" -> host.shot(File(argument))
                    else -> error("unknown action: $line")
                }
            }
        } finally {
            if (System.getProperty("debug") != null) File(host.app.getExternalFilesDir(null), "NPS/log").walk().filter { it.isFile }.forEach { System.err.println(it.readText()) }
            host.stop()
        }
    }
}
