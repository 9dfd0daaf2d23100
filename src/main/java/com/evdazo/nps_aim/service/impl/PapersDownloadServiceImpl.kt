/*
 * Downloads a conference's meeting documents one by one, sends each finished or already present
 * PDF to PapersImageServiceImpl for thumbnail generation, and reports every state change to the
 * web page as JSON through WebViewUtil. downloadFile walks the list and stamps each document with
 * the conference id and save path. It then either skips straight to thumbnails when the PDF exists
 * or asks DownManager to download it, mapping each progress event to a DocumentState. One shared
 * WebDownLoadProgressInfo is rewritten and sent for each step, while thumbnail completion sends a
 * fresh object. setInterruptFlag stops the loop at the next document and passes the flag on to the
 * image service.
 */
package com.evdazo.nps_aim.service.impl

import android.app.Activity
import com.evdazo.comlib.utils.GsonUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.DownloadInfoEvent
import com.evdazo.nps_aim.bean.enums.DocumentState
import com.evdazo.nps_aim.bean.enums.DownloadType
import com.evdazo.nps_aim.bean.info.DocumentInfo
import com.evdazo.nps_aim.bean.info.WebDownLoadProgressInfo
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager
import com.evdazo.nps_aim.dagger2.manager.DownManager
import com.evdazo.nps_aim.pdf.PDFUtil
import com.evdazo.nps_aim.service.PapersDownloadService
import com.evdazo.nps_aim.web.WebRequestType
import com.evdazo.nps_aim.web.WebViewUtil
import javax.inject.Inject

/**
 * 文件说明：下载会议资料 Service 层实现。
 */
class PapersDownloadServiceImpl(private val mActivity: Activity) : PapersDownloadService {

    /**
     * Filled by the inject call in init, so it can be used once the constructor has returned.
     */
    @Inject
    lateinit var mAppMemoryManager: AppMemoryManager

    @Inject
    lateinit var mDownManager: DownManager

    /**
     * One instance is reused for every document and callback; its documentId, percent and state
     * are overwritten before each send.
     */
    private val mWebDownLoadProgressInfo = WebDownLoadProgressInfo()
    /**
     * Read only at the top of each loop pass, so the document already in progress is not skipped
     * by this flag alone.
     */
    private var mIsInterrupt = false

    // 处理下载资料对应 缩略图/清晰图
    private val mPapersImageService: PapersImageServiceImpl

    /**
     * Injection runs first so the managers are set before anything else in this object uses them.
     */
    init {
        // 注入依赖
        NpsApp.getInstance().appComponent.inject(this)

        mPapersImageService = PapersImageServiceImpl(mActivity)
    }


    /**
     * Only releases the image service; it neither sets the interrupt flag nor cancels DownManager
     * tasks.
     */
    override fun onDestroy() {
        mPapersImageService.onDestroy()
    }

    /**
     * 作用：处理下载会议资料的所有流程；
     * 流程：遍历文档列表 ->
     * 判断文档是否需要下载（是、否） ->
     * 是：下载 -> 处理缩略图
     * 否：处理缩略图
     *
     * @param documentList
     */
    override fun downloadFile(documentList: ArrayList<DocumentInfo>) {
        // An empty list returns before any state is read or any progress is sent.
        if (documentList.isEmpty()) {
            return
        }
        val conferenceInfo = mAppMemoryManager.conferenceInfo
        // A conference id of 0 is treated the same as missing info. runOnUiThread posts the toast
        // to the main thread whichever thread called downloadFile.
        if (conferenceInfo == null || conferenceInfo.conferenceId == 0) {
            mActivity.runOnUiThread {
                ToastUtil.showToast(
                    mActivity,
                    mActivity.resources.getString(R.string.tip_update_info_error),
                    ToastUtil.TOAST_TYPE_ERROR
                ).show()
            }
            LogUtil.e(NpsApp.getInstance(), "会议信息返回为空！")
            return
        }

        for (docInfo in documentList) {
            if (mIsInterrupt) {
                LogUtil.i(NpsApp.getInstance(), " ----- 触发下载队列的中断")
                return
            }
            // The id is stamped before the calls below that take docInfo, so they see it.
            docInfo.conferenceId = conferenceInfo.conferenceId
            docInfo.savePath = mDownManager.getMeetingFilePath(docInfo)
            docInfo.documentState = DocumentState.Wait

            // Every document is first reported as Wait at 0%, before the check for an existing
            // file.
            mWebDownLoadProgressInfo.documentId = docInfo.documentId
            mWebDownLoadProgressInfo.percent = 0
            mWebDownLoadProgressInfo.state = DocumentState.Wait.code
            syncProgressForH5(mWebDownLoadProgressInfo)

            // 1. 判断文档是否下载
            if (PDFUtil.isHavePdfFile(docInfo)) {
                LogUtil.i(NpsApp.getInstance(), "${docInfo.displayName} --- 已下载，不需要再次下载")
                // An existing file skips the download and is reported as Processing at 100%.
                docInfo.documentState = DocumentState.Processing
                mWebDownLoadProgressInfo.percent = 100
                mWebDownLoadProgressInfo.state = DocumentState.Processing.code
                syncProgressForH5(mWebDownLoadProgressInfo)

                // 2. 下载完成后，处理缩略图
                dealThumbnails(docInfo)
            } else {
                LogUtil.i(NpsApp.getInstance(), "${docInfo.displayName} --- 未下载，需要下载")
                // Blocks the calling thread for 500 ms before each download request.
                Thread.sleep(500)
                mDownManager.downloadMeetingFile(
                    docInfo,
                    object : DownManager.OnProgressListener {
                        override fun onProgress(downloadInfoEvent: DownloadInfoEvent) {
                            with(downloadInfoEvent) {
                                // Events of any other download type are ignored, and nothing is
                                // synced for them.
                                if (DownloadType.MEETING_DATA == downloadType) {
                                    val progress = downloadInfoEvent.progress
                                    if (isSuccess) {
                                        // Progress 0 maps to Wait, 1 to 99 to Downloading, 100 to
                                        // Processing when the file matches its hash (else Fail) and
                                        // -1 to Fail. Any other value keeps the previous state but is
                                        // still synced.
                                        if (progress == 0L) {
                                            docInfo.documentState = DocumentState.Wait
                                            mWebDownLoadProgressInfo.state =
                                                DocumentState.Wait.code
                                            mWebDownLoadProgressInfo.percent = 0
                                        } else if (1L <= progress && 99L >= progress) {
                                            docInfo.documentState = DocumentState.Downloading
                                            mWebDownLoadProgressInfo.state =
                                                DocumentState.Downloading.code
                                            mWebDownLoadProgressInfo.percent =
                                                progress.toInt()
                                        } else if (progress == 100L && PDFUtil.isHavePdfFile(docInfo)) {
                                            docInfo.documentState = DocumentState.Processing
                                            mWebDownLoadProgressInfo.percent = 100
                                            mWebDownLoadProgressInfo.state =
                                                DocumentState.Processing.code
                                        } else if (progress == 100L || progress == -1L) {
                                            // Percent is left at its last value, so a failure at
                                            // 40% is sent as Fail with 40.
                                            docInfo.documentState = DocumentState.Fail
                                            mWebDownLoadProgressInfo.state =
                                                DocumentState.Fail.code
                                        }
                                    } else {
                                        // A failed event marks Fail whatever its progress value,
                                        // again without touching percent.
                                        docInfo.documentState = DocumentState.Fail
                                        mWebDownLoadProgressInfo.state = DocumentState.Fail.code
                                    }
                                    syncProgressForH5(mWebDownLoadProgressInfo)

                                    // Thumbnails start only from an event that ended in
                                    // Processing; Wait, Downloading and Fail events stop after the
                                    // sync.
                                    if (docInfo.documentState == DocumentState.Processing) {
                                        // 2. 下载完成后，处理缩略图
                                        dealThumbnails(docInfo)
                                    }
                                }
                            }
                        }
                    })

            }
        }
    }

    /**
     * cancelTask runs on every call, even when isInterrupt is false.
     */
    override fun setInterruptFlag(isInterrupt: Boolean) {
        mIsInterrupt = isInterrupt
        mDownManager.cancelTask(DownloadType.MEETING_DATA)
        mPapersImageService.setThumbInterruptFlag(isInterrupt)
        mPapersImageService.setSrcInterruptFlag(isInterrupt)
    }


    /**
     * 作用：处理缩略图
     *
     * @param documentInfo
     */
    private fun dealThumbnails(documentInfo: DocumentInfo) {
        LogUtil.i(NpsApp.getInstance(), "${documentInfo.displayName} --- 下载完成，进行缩略图处理！")

        // The current flag is copied to the thumbnail service before each generation, so clearing
        // the interrupt also clears it there.
        mPapersImageService.setThumbInterruptFlag(mIsInterrupt)

        mPapersImageService.generateThumb(
            documentInfo,
            object : PapersImageServiceImpl.OnPapersImageListener {
                override fun onComplete(documentInfo: DocumentInfo) {
                    // Updates the entry in the app-wide list with the same documentId, not
                    // necessarily the object passed in. Only the first match is changed.
                    for (info in mAppMemoryManager.documentList) {
                        if (documentInfo.documentId == info.documentId) {
                            // 4、文件处理全部完成修改状态
                            info.documentState = DocumentState.ProcessCompleted
                            break
                        }
                    }

                    // A new object is used here, so the shared progress info is left as it was.
                    // Only the id and state are set.
                    val info = WebDownLoadProgressInfo()
                    info.documentId = documentInfo.documentId
                    info.state = DocumentState.ProcessCompleted.code
                    syncProgressForH5(info)
                }
            })
    }

    /**
     * Every update goes out under the documentProgressChanged request name, with the info
     * serialised by GsonUtil and null as the third argument.
     */
    private fun syncProgressForH5(info: WebDownLoadProgressInfo) {
        WebViewUtil.getInstance(mActivity).send(
            WebRequestType.documentProgressChanged.name,
            GsonUtil.toJsonString(info), null
        )
    }
}
