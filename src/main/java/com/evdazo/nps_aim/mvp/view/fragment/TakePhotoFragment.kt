/*
 * Shows a camera preview in a SurfaceView sized for the screen's orientation, lets the user take a
 * photo or cancel, and sends the photo as a base64 string to the web view before switching back to
 * it. The host MainActivity is captured in onAttach and later used for style injection, the
 * loading dialog and showing the web view. The camera service is built in onViewCreated from the
 * bound surface holder, re-oriented on configuration changes and released in onDestroy, with both
 * later steps skipped while it is still null.
 */
package com.evdazo.nps_aim.mvp.view.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.evdazo.comlib.base.BaseFragment
import com.evdazo.comlib.utils.DisplayUtil
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.mvp.view.activity.MainActivity
import com.evdazo.nps_aim.service.impl.CameraServiceImpl
import com.evdazo.nps_aim.web.WebRequestType
import com.evdazo.nps_aim.web.WebViewUtil

/**
 * 拍照Fragment
 */
class TakePhotoFragment : BaseFragment() {
    @BindView(R.id.take_photo_view_ll)
    lateinit var mTakePhotoViewLl: LinearLayout

    @BindView(R.id.take_photo_sv)
    lateinit var mTakePhotoSurfaceView: SurfaceView

    private lateinit var mMainActivity: MainActivity
    private var mCameraServiceImpl: CameraServiceImpl? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var rootView = inflater.inflate(R.layout.fragment_take_photo, container, false)
        // mMainActivity is already set here because the fragment lifecycle runs onAttach before
        // onCreateView.
        mMainActivity.injectStyle(rootView)
        ButterKnife.bind(this, rootView)
        NpsApp.getInstance().appComponent.inject(this)

        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than MainActivity.
        mMainActivity = context as MainActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changeSurface()
        mCameraServiceImpl = CameraServiceImpl(mMainActivity, mTakePhotoSurfaceView.holder)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The surface is resized before the camera is told to re-orient.
        changeSurface()
        if (null != mCameraServiceImpl)
            mCameraServiceImpl!!.setCameraOrientation()
    }

    private fun changeSurface() {
        var displaySize = DisplayUtil.getNScreenWidthAndHeight(mContext)
        // Wider than tall counts as landscape, and a square screen takes the portrait branch. For
        // example, 1920x1080 gives x932 by x700, while 1080x1920 gives x600 by x700, so only the
        // width changes.
        if (displaySize.x > displaySize.y) {
            // 横屏
            mTakePhotoSurfaceView.layoutParams.width =
                    resources.getDimension(R.dimen.x932).toInt()
            mTakePhotoSurfaceView.layoutParams.height =
                    resources.getDimension(R.dimen.x700).toInt()
        } else {
            // 竖屏
            mTakePhotoSurfaceView.layoutParams.width =
                    resources.getDimension(R.dimen.x600).toInt()
            mTakePhotoSurfaceView.layoutParams.height =
                    resources.getDimension(R.dimen.x700).toInt()
        }
    }

    override fun onDestroy() {
        if (null != mCameraServiceImpl)
            mCameraServiceImpl!!.onDestroy()

        super.onDestroy()
    }


    @OnClick(R.id.take_photo_take_tv)
    fun onOk(view: View) {
        // The loading dialog stays up during capture and is dismissed by onBack on success or in
        // onFail.
        mMainActivity.showLoading(mMainActivity.resources.getString(R.string.tip_take_photo_response))
        mCameraServiceImpl?.takePhoto(object : CameraServiceImpl.OnCameraListener {
            override fun onComplete(base64: String) {
                // The base64 photo is sent under the takePhotoHandler name, with null as the third
                // argument.
                WebViewUtil.getInstance(mContext).send(WebRequestType.takePhotoHandler.name, base64, null)
                onBack()
            }

            override fun onFail() {
                mMainActivity.dismissLoading()
                ToastUtil.showToast(mContext,
                        mContext.resources.getString(R.string.tip_without_camera), ToastUtil.TOAST_TYPE_ERROR).show()
            }

        })
    }

    @OnClick(R.id.take_photo_cancel_tv)
    fun onCancel(view: View) {
        // Cancelling returns to the web view without sending anything to it.
        onBack()
    }

    private fun onBack() {
        // onBack is shared by the success and cancel paths, so it also dismisses the dialog that
        // cancel never opened.
        mMainActivity.dismissLoading()
        mMainActivity.showWeb(true)
    }

    companion object {
        fun instance(): TakePhotoFragment {
            val fragment = TakePhotoFragment()
            val args = Bundle()
            // The fragment gets an empty arguments bundle.
            fragment.arguments = args
            return fragment
        }
    }
}
