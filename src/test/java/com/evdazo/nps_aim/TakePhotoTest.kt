package com.evdazo.nps_aim

import android.Manifest
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

/** Job E3: the page asks for a photo, the front camera takes it and the page gets it as base64 JPEG. */
class TakePhotoTest : AppTest() {

    @Test
    fun takenPhotoGoesToThePageAsBase64Jpeg() {
        host.start()
        host.acceptPolicy()
        host.page("jsCallNative", """takePhoto{"visible":true}""")
        assertEquals("screen: TakePhotoFragment", lines.last())

        host.tap("take_photo_take_tv")
        host.pass(100)
        val call = lines.single { it.startsWith("page<- javascript:takePhotoHandler(") }
        val jpeg = Base64.decode(call.substringAfter("('").substringBefore("')"), Base64.DEFAULT)
        val photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        // the 640x480 frame, mirrored and cut to its middle 4/7 for the landscape screen
        assertEquals(364 to 480, photo.width to photo.height)
        assertEquals("screen: WebContainerFragment", lines.last())
    }

    @Test
    fun cancelNoCameraAndNoPermission() {
        host.start()
        host.acceptPolicy()
        host.page("jsCallNative", """takePhoto{"visible":false}""")
        assertEquals(0, lines.count { it == "screen: TakePhotoFragment" })

        host.page("jsCallNative", """takePhoto{"visible":true}""")
        host.tap("take_photo_cancel_tv")
        assertEquals(listOf("screen: TakePhotoFragment", "screen: WebContainerFragment"), lines.takeLast(2))

        // a device without a camera: the take gives a tip and the photo view stays
        ShadowCamera.clearCameraInfo()
        host.page("jsCallNative", """takePhoto{"visible":true}""")
        host.tap("take_photo_take_tv")
        assertEquals(listOf("screen: TakePhotoFragment", "toast: No camera was found"), lines.takeLast(2))
        host.tap("take_photo_cancel_tv")
        // nor one with a back camera only
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        host.page("jsCallNative", """takePhoto{"visible":true}""")
        host.tap("take_photo_take_tv")
        assertEquals(listOf("screen: TakePhotoFragment", "toast: No camera was found"), lines.takeLast(2))
        host.tap("take_photo_cancel_tv")

        // without the camera permission (taken off the app's granted list) the view does not open
        val info = shadowOf(host.app.packageManager).getInternalMutablePackageInfo(host.app.packageName)
        info.requestedPermissions[info.requestedPermissions.indexOf(Manifest.permission.CAMERA)] = "denied"
        lines.clear()
        host.page("jsCallNative", """takePhoto{"visible":true}""")
        assertEquals(listOf("toast: Taking photos needs the camera permission"), lines)
        assertTrue(lines.none { it.startsWith("page<- javascript:takePhotoHandler(") })
    }
}
