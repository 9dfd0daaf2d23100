/*
 * Opens the first front-facing camera on construction, shows its preview on the given
 * SurfaceHolder, and on request captures a photo that reaches the caller as Base64 text. The
 * constructor injects fields, registers this object as the holder's callback and opens the camera,
 * so surfaceCreated and surfaceChanged can attach the preview. takePhoto stores the listener,
 * autofocuses and captures. The picture callback decodes the JPEG bytes, mirrors and crops or
 * rotates them in cutBitmap, encodes the result for the listener, then recycles the bitmap.
 * onDestroy releases the camera, after which takePhoto reports onFail.
 */
package com.evdazo.nps_aim.service.impl

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import com.evdazo.comlib.utils.BitmapUtil
import com.evdazo.comlib.utils.DisplayUtil
import com.evdazo.comlib.utils.ExceptionUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.service.CameraService
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.ref.SoftReference
import javax.inject.Inject

class CameraServiceImpl constructor(private val mActivity: Activity,
                                    private val mHolder: SurfaceHolder) : CameraService, SurfaceHolder.Callback {
    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager

    private var mOnCameraListener: OnCameraListener? = null

    private var mCamera: Camera? = null

    /**
     * Filled by openFrontCamera for each camera id in turn; after the loop breaks it holds the
     * info of the opened camera, which setCameraOrientation reads.
     */
    private val mCameraInfo = Camera.CameraInfo()

    private var mPictureCallback: Camera.PictureCallback? = null

    private var mBitmap: Bitmap? = null

    /**
     * Set by setCameraOrientation and applied only to the preview display; cutBitmap picks the
     * rotation of captured pictures from the screen shape instead.
     */
    private var mResultDegrees = 0

    init {
        // Injection and callback registration come before the camera opens, so the holder's
        // surface events find both the injected fields and mCamera in place.
        NpsApp.instance.appComponent.inject(this)
        mHolder.addCallback(this)
        openFrontCamera()
        // 照相后回调
        mPictureCallback = Camera.PictureCallback { bs, _ ->
            val opt = BitmapFactory.Options()
            // Decodes with default options; if decoding fails or the soft reference is already
            // cleared, cutBitmap gets null and mBitmap becomes null.
            val softReference = SoftReference(BitmapFactory.decodeStream(ByteArrayInputStream(bs), null, opt))
            mBitmap = cutBitmap(softReference.get())
            mOnCameraListener?.let {
                val base64 = BitmapUtil.bitmapToBase64(mBitmap)
                it.onComplete(base64)
            }
            // Runs after the listener has its Base64 string, so recycling cannot affect the data
            // already handed over.
            clearBitmap()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            mCamera?.setPreviewDisplay(holder)
            mCamera?.startPreview()
        } catch (e: IOException) {
            LogUtil.e(NpsApp.instance, "Error setting camera preview: " + ExceptionUtil.errorTrackSpace(e))
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (holder.surface == null) {
            return
        }
        // The preview is stopped before the display is attached again and restarted afterwards, so
        // it follows the new surface size or format.
        mCamera?.stopPreview()
        try {
            mCamera?.setPreviewDisplay(mHolder)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        mCamera?.startPreview()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    override fun takePhoto(onCameraListener: OnCameraListener) {
        mOnCameraListener = onCameraListener
        // The listener is stored before this check so onFail reaches it. Without a front camera
        // none was opened.
        if (Camera.getNumberOfCameras() <= 0 || mCamera == null) {
            mOnCameraListener?.onFail()
            return
        }

        val parameters = mCamera?.parameters
        parameters?.setPictureFormat(ImageFormat.JPEG)
        parameters?.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO)
        mCamera?.autoFocus(object : Camera.AutoFocusCallback {
            override fun onAutoFocus(success: Boolean, camera: Camera?) {
                // A capture happens only when focusing succeeds; else the listener is told.
                if (success)
                    mCamera!!.takePicture(null, null, mPictureCallback)
                else
                    mOnCameraListener?.onFail()
            }
        })
    }

    override fun onDestroy() {
        if (mCamera != null) {
            mCamera!!.stopPreview()
            mCamera!!.setPreviewCallback(null)
            mCamera!!.release()
            mCamera = null
        }
    }

    /**
     * 打开前置摄像头
     */
    private fun openFrontCamera() {
        val numberOfCameras = Camera.getNumberOfCameras()// 获取摄像头个数
        // With zero cameras the range is empty and mCamera stays null, which takePhoto later turns
        // into onFail.
        for (cameraId in 0..(numberOfCameras - 1)) {
            Camera.getCameraInfo(cameraId, mCameraInfo)
            // 打开前置摄像头
            if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCamera = Camera.open(cameraId)// 打开指定摄像头
                setCameraOrientation()// 矫正显示的方向
                val parameters = mCamera?.getParameters()
                val pictureSizes = parameters?.getSupportedPictureSizes()
                if (pictureSizes != null)
                    for (item in pictureSizes) {
                        // Only 640 x 480 is applied to both preview and picture; if the camera
                        // does not list it, its own default sizes stay. Every supported size is
                        // logged either way.
                        if (item.width == 640 && item.height == 480) {
                            parameters?.setPreviewSize(item.width, item.height)
                            parameters?.setPictureSize(item.width, item.height)
                            mCamera?.setParameters(parameters)
                        }
                        LogUtil.i("当前设备支持的摄像尺寸：" + item.width + " x " + item.height)
                    }
                // Reads the preview size back from the camera, so the log shows the size actually
                // in effect.
                LogUtil.i(NpsApp.instance, "最终选择的摄像尺寸，" + mCamera!!.parameters.previewSize.width + " x " + mCamera!!.parameters.previewSize.height)
                // The first front camera is the one kept open.
                break
            }
        }
    }

    fun setCameraOrientation() {
        val rotation = mActivity.windowManager.defaultDisplay.rotation
        var degrees = 0

        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }
        val cameraOrientation = mCameraInfo.orientation

        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {// 判断此方向的摄像头是前置还是后置
            // A front camera's preview is mirrored, so the sum is negated. Sensor 270 with display
            // rotation 0 gives 270, then (360 - 270) % 360 = 90. Sensor 270 with rotation 90 gives
            // 0 and stays 0.
            mResultDegrees = (cameraOrientation + degrees) % 360
            mResultDegrees = (360 - mResultDegrees) % 360
        } else {
            // Back camera: sensor 90 with rotation 0 gives (90 - 0 + 360) % 360 = 90.
            mResultDegrees = (cameraOrientation - degrees + 360) % 360
        }
        mCamera?.setDisplayOrientation(mResultDegrees)
    }

    private fun cutBitmap(bm: Bitmap?): Bitmap? {
        var retBitmap: Bitmap? = null
        val matrix = Matrix()
        val xy = DisplayUtil.getNScreenWidthAndHeight(mActivity)
        val x = xy.x
        val y = xy.y

        if (bm != null) {
            // Landscape screen: the picture is mirrored and only the centre 4/7 of its width is
            // kept at full height. For width 640, integer division gives end = 91 * 4 = 364 and a
            // left edge of (640 - 364) / 2 = 138.
            if (x > y) {    // 摄像机显示方向与屏幕方向在用一个方向，无需旋转
                matrix.setScale(-1f, 1f)// 水平镜像翻转
                val end = bm.width / 7 * 4
                retBitmap = Bitmap.createBitmap(bm, (bm.width - end) / 2, 0, end, bm.height, matrix, true)
            } else {    // 摄像机显示方向与屏幕方向不是在用一个方向，旋转图片
                matrix.setScale(-1f, 1f)// 水平镜像翻转
                // Portrait screen: mirrored, then turned 90 degrees, with no crop; the filter flag
                // smooths the transformed pixels.
                matrix.postRotate(90f)// 旋转90度
                retBitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            }
        }

        return retBitmap
    }

    private fun clearBitmap() {
        if (mBitmap != null) {
            // 判断图片是否被回收
            if (!mBitmap!!.isRecycled) {
                mBitmap?.recycle()
            }
            // Nulling the field after recycle keeps a later call from touching the recycled
            // bitmap.
            mBitmap = null
            System.gc()
        }
    }

    /**
     * onComplete gets the processed picture as Base64 text from BitmapUtil; onFail is called when
     * no camera is open or autofocus fails.
     */
    interface OnCameraListener {
        fun onComplete(base64: String)

        fun onFail()
    }
}
