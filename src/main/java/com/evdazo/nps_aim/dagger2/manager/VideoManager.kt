/*
 * Keeps at most one on-screen player window at a time and routes each playback request to a
 * VLC-based window or a ZST window. showVideo picks the source from the channel: LOCAL uses a
 * DocumentInfo's type, hash or savePath, and other channels use a URL whose scheme chooses the
 * player. Opening one kind of window first dismisses and drops the other kind. Each window's
 * dismiss listener clears its field and the remembered local document, so the next request builds
 * a fresh window. The current channel and local document are shared state read by dismiss and
 * getVideoInfo.
 */
package com.evdazo.nps_aim.dagger2.manager

import android.text.TextUtils
import android.view.View
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.video.VLCVideoWindow
import com.evdazo.comlib.video.ZSTVideoWindow
import com.evdazo.comlib.video.base.OnVideoListener
import com.evdazo.comlib.video.enums.VideoType
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.bean.enums.DocumentType
import com.evdazo.nps_aim.bean.enums.VideoChannelType
import com.evdazo.nps_aim.bean.info.DocumentInfo
import java.util.Locale
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import org.apache.commons.lang3.StringUtils

/**
 * 播放器实例管理器
 */
class VideoManager private constructor() {

    // 内存管理
    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager

    // Activity管理
    @Inject
    lateinit var mActivityManager: ActivityManager

    // VLC播放器
    private var mVLCVideoWindow: VLCVideoWindow? = null

    // ZST播放器
    private var mZSTVideoWindow: ZSTVideoWindow? = null

    // 当前播放的视频通道
    private var mCurrentVideoChannel: VideoChannelType? = null

    // 当前本地播放的视频
    private var mLocalVideoInfo: DocumentInfo? = null

    init {
        // Fills the lateinit managers; every show path reads mAppMemoryManager and
        // mActivityManager, so this must run before any of them.
        NpsApp.instance.appComponent.inject(this)
    }

    companion object {
        /**
         * PUBLICATION lets several threads run the initializer at once, but only the first
         * finished VideoManager is kept and returned to all of them.
         */
        val instance: VideoManager by lazy(mode = LazyThreadSafetyMode.PUBLICATION) {
            VideoManager()
        }
    }

    fun showVideo(channel: VideoChannelType, url: String? = null, doc: DocumentInfo? = null) {
        if (channel == VideoChannelType.LOCAL) {
            if (doc != null) showLocalVideo(doc)
        } else {
            if (StringUtils.isNotEmpty(url)) {
                // Clearing the local document here means a later request for the same document is
                // not skipped by showLocalVideo's duplicate check.
                mLocalVideoInfo = null
                showShareVideo(url!!)
            }
        }
        // Recorded even when nothing was shown (null doc or empty url), so a later
        // dismiss(channel) still matches this channel.
        mCurrentVideoChannel = channel
    }

    fun dismiss(type: VideoChannelType? = null) {
        // A null type closes whatever is showing; a channel other than the current one is ignored.
        if (type != null && type != mCurrentVideoChannel) return
        mVLCVideoWindow?.dismiss()
        mZSTVideoWindow?.dismiss()
    }

    /**
     * VLC is checked first; a window whose view is still null is passed over.
     */
    fun getVideoView(): View? {
        if (mVLCVideoWindow != null) {
            val view = mVLCVideoWindow!!.getWindowView()
            if (view != null) return view
        }
        if (mZSTVideoWindow != null) {
            val view = mZSTVideoWindow!!.getWindowView()
            if (view != null) return view
        }
        return null
    }

    fun getVideoInfo(): DocumentInfo? {
        return mLocalVideoInfo
    }

    fun narrowVideoWindow() {
        mVLCVideoWindow?.narrowScreen()
        mZSTVideoWindow?.narrowScreen()
    }

    fun showing(): Boolean {
        return mVLCVideoWindow != null || mZSTVideoWindow != null
    }

    /**
     * Because each show path releases the other player before creating its own, normally at most
     * one field is set; if both were, ZST's status wins.
     */
    fun getWindowStatus(): Boolean {
        var isOpen = false
        if (mVLCVideoWindow != null) {
            isOpen = mVLCVideoWindow!!.getWindowStatus()
        }
        if (mZSTVideoWindow != null) {
            isOpen = mZSTVideoWindow!!.getWindowStatus()
        }
        return isOpen
    }

    /**
     * 刷新ZST播放器画面
     */
    fun refreshVideoWindow() {
        mZSTVideoWindow?.updateSurfaceFrame()
    }

    /**
     * 播放本地视频
     */
    private fun showLocalVideo(info: DocumentInfo) {
        val documentId = info.documentId
        // Selecting the document that is already playing does nothing, so playback is not
        // restarted.
        if (mLocalVideoInfo != null && documentId == mLocalVideoInfo!!.documentId) return
        mLocalVideoInfo = info
        val type = info.type
        // Only MediaUrl, MediaFile and AudioFile types play; any other type has been remembered in
        // mLocalVideoInfo but opens no window.
        if (type == DocumentType.MediaUrl.code) {
            // 网络视频
            if (StringUtils.isNotEmpty(info.hash)) {
                val url = info.hash!!
                val isRtsp = judgeRtsp(url)
                if (isRtsp) {
                    // Rtsp视频
                    showZSTVideo(url)
                } else {
                    // 普通视频
                    showVLCVideo(url, VideoType.RTSP_VIDEO, false)
                }
            } else {
                LogUtil.e(NpsApp.instance, "本地议题文件【${info.displayName}】缺少播放地址，Hash = [${info.hash}]")
            }

        } else if (type == DocumentType.MediaFile.code) {
            // 本地视频
            if (StringUtils.isNotEmpty(info.savePath)) {
                val playerUrl = info.savePath!!
                showVLCVideo(playerUrl, VideoType.LOCAL_VIDEO, false)
            } else {
                LogUtil.e(NpsApp.instance, "本地议题文件【${info.displayName}】缺少播放地址，savePath = [${info.savePath}]")
            }

        } else if (type == DocumentType.AudioFile.code) {
            // 本地音频
            if (StringUtils.isNotEmpty(info.savePath)) {
                val playerUrl = info.savePath!!
                // Audio files reuse the VLC window with isAudio set to true.
                showVLCVideo(playerUrl, VideoType.LOCAL_VIDEO, true)
            } else {
                LogUtil.e(NpsApp.instance, "本地议题文件【${info.displayName}】缺少播放地址，savePath = [${info.savePath}]")
            }
        }
    }

    /**
     * 播放分享视频
     * @param playerUrl 播放地址
     */
    private fun showShareVideo(playerUrl: String) {
        val isRtsp = judgeRtsp(playerUrl)
        if (isRtsp) {
            // Rtsp视频
            showZSTVideo(playerUrl)
        } else {
            // 普通视频
            showVLCVideo(playerUrl, VideoType.RTSP_VIDEO, false)
        }
    }

    /**
     * 创建VLC播放器
     * @param playerUrl 播放地址
     */
    private fun showVLCVideo(playerUrl: String, videoType: VideoType, isAudio: Boolean) {
        // The config value is split on ';', e.g. "a;b" gives [a, b]; without the entry there are none.
        val parameters = mAppMemoryManager.getConfigInfoMap()["VlcParameters"]?.split(";")?.toTypedArray()
        // An existing VLC window is reused with the new URL, so the VlcParameters config only
        // takes effect when a window is created.
        if (mVLCVideoWindow == null) {
            // 释放 ZST 播放器
            if (mZSTVideoWindow != null) {
                mZSTVideoWindow!!.dismiss()
                mZSTVideoWindow = null
            }
            // 创建/播放 VLC播放器
            val context = mActivityManager.getCurrentActivity()
            mVLCVideoWindow = VLCVideoWindow(context, parameters)
            mVLCVideoWindow!!.play(playerUrl, videoType, isAudio)
            // The listener is attached after play starts; on dismiss it clears the field and the
            // local document so the next request creates a new window.
            mVLCVideoWindow!!.setOnVideoListener(object : OnVideoListener {
                override fun dismiss() {
                    mVLCVideoWindow = null
                    mLocalVideoInfo = null
                }
            })
        } else {
            mVLCVideoWindow?.play(playerUrl, videoType, isAudio)
        }
    }

    /**
     * 创建ZST播放器
     */
    private fun showZSTVideo(playerUrl: String) {
        var videoScreenShowMode: Int
        var videoWindowType: Int

        // 获取屏幕配置
        val screenMode = mAppMemoryManager.getConfigInfoMap()["Media_ScreenMode"]
        val protocol = mAppMemoryManager.getConfigInfoMap()["Media_Protocol"]

        // A missing or empty Media_ScreenMode gives 0; a non-numeric value makes parseInt throw
        // NumberFormatException.
        videoScreenShowMode = if (TextUtils.isEmpty(screenMode)) {
            0
        } else {
            Integer.parseInt(screenMode!!)
        }
        videoWindowType = if (TextUtils.isEmpty(protocol)) {
            0
        } else {
            Integer.parseInt(protocol!!)
        }
        // Creation order matters: the VLC window is released first so both players never show
        // together, then the ZST window is built on the current Activity.
        if (mZSTVideoWindow == null) {
            if (mVLCVideoWindow != null) {
                mVLCVideoWindow!!.dismiss()
                mVLCVideoWindow = null
            }
            val context = mActivityManager.getCurrentActivity()
            mZSTVideoWindow = ZSTVideoWindow(context, playerUrl, videoWindowType, videoScreenShowMode)
            mZSTVideoWindow!!.setOnVideoListener(object : OnVideoListener {
                override fun dismiss() {
                    mZSTVideoWindow = null
                    mLocalVideoInfo = null
                }
            })
        } else {
            // An open ZST window switches streams with changeUrl; the screen mode and protocol
            // values read above are only used when a window is created.
            mZSTVideoWindow!!.changeUrl(playerUrl)
        }
    }

    /**
     * 判断协议
     * @param playerUrl 播放地址
     * @return true = rtsp，false = 其他协议
     */
    private fun judgeRtsp(playerUrl: String): Boolean {
        val urlScheme = playerUrl.split("://")
        if (urlScheme.isNotEmpty() && "rtsp" == urlScheme[0].lowercase(Locale.ROOT)) return true
        return false
    }
}
