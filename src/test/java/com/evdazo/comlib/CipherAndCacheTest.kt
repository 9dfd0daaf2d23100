/*
 * Tests two storage utilities under Robolectric with native graphics. The first test saves a
 * bitmap through BitmapUtil's cipher path and reads it back through its decrypt path. The second
 * fills the external, internal and cache folders, runs CacheUtil.cleanApplicationData, and checks
 * what is left.
 */
package com.evdazo.comlib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import com.evdazo.comlib.utils.BitmapUtil
import com.evdazo.comlib.utils.CacheUtil
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CipherAndCacheTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun pageImageSavedWithCipherReadsBackEqual() {
        // The blue page with one red pixel at (3, 4) makes the comparison fail if even one pixel
        // moves or changes colour.
        val page = Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565)
        page.eraseColor(Color.BLUE)
        page.setPixel(3, 4, Color.RED)
        val path = File(context.getExternalFilesDir(null), "NPS/conference/1/2/src/1").path
        BitmapUtil.saveBitmapToFileWithCipher(page, path, false)

        // stored encrypted: not a PNG on disk
        val stored = File(path).readBytes()
        assertNotEquals(0x89.toByte(), stored[0])
        // The stored bytes are not a plain image, so only the decrypting loader is expected to
        // return the original pixels.
        val read = BitmapUtil.loadBitmapFromFileWithDecrypt(path)
        // Both buffers hold all 40 × 30 = 1200 pixels, with a row stride of 40, so the arrays are
        // compared pixel by pixel.
        val expected = IntArray(40 * 30).also { page.getPixels(it, 0, 40, 0, 0, 40, 30) }
        val actual = IntArray(40 * 30).also { read.getPixels(it, 0, 40, 0, 0, 40, 30) }
        assertArrayEquals(expected, actual)
    }

    @Test
    fun cleaningKeepsTheKeptFoldersAndRemovesTheRest() {
        // Files under NPS in the external folder are split into those that must survive cleaning
        // and those that must go.
        val root = context.getExternalFilesDir(null)!!
        val kept = listOf("NPS/h5/index.html", "NPS/recorder/a.wav", "NPS/tempRecord/b.wav")
        val removed = listOf("NPS/conference/1/2/1.pdf", "NPS/apk/app.apk", "NPS/log/2026-01-01.txt")
        (kept + removed).forEach { File(root, it).apply { parentFile!!.mkdirs() }.writeText("x") }
        // The mmkv store in the internal files folder has to survive, while the cache folder's
        // file has to be deleted.
        File(context.filesDir, "mmkv/mmkv.default").apply { parentFile!!.mkdirs() }.writeText("x")
        File(context.cacheDir, "tmp.bin").writeText("x")

        CacheUtil.cleanApplicationData(context)

        kept.forEach { assertTrue(it, File(root, it).exists()) }
        removed.forEach { assertFalse(it, File(root, it).exists()) }
        assertTrue(File(context.filesDir, "mmkv/mmkv.default").exists())
        assertFalse(File(context.cacheDir, "tmp.bin").exists())
        // Only the kept folders may remain under NPS, so the removed files' folders must be
        // deleted as well. The names are sorted because File.list gives no order.
        assertEquals(listOf("h5", "recorder", "tempRecord"), File(root, "NPS").list()!!.sorted())
    }
}
