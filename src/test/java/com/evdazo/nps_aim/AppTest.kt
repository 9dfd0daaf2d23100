package com.evdazo.nps_aim

import java.io.File
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** What the app's tests share: the app under Robolectric with its host, the lines it prints, a folder for files. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Host.PageWebView::class, Host.LensCamera::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    @get:Rule
    val folder = TemporaryFolder()
    protected val lines: MutableList<String> = CopyOnWriteArrayList()
    protected val host = Host { lines.add(it) }

    @After
    fun stop() = host.stop()

    /** How many files under [dir] this process holds open (Linux's /proc/self/fd). */
    protected fun openUnder(dir: File): Int = File("/proc/self/fd").listFiles()!!
        .count { runCatching { Files.readSymbolicLink(it.toPath()).startsWith(dir.canonicalFile.toPath()) }.getOrDefault(false) }
}
