/*
 * Renders the pages of a document file into JPEG images on a background priority executor: small
 * thumbnails first, then screen-sized full images. generateThumb filters the document, then on a
 * HIGH priority task assigns the thumb and src folders, fills pageList with one PageInfo per page
 * and renders any missing thumbnails. generateSrc relies on that pass, because it walks pageList
 * and builds file names from saveSrcPath, both set only by generateThumbPrepare. Two volatile
 * flags, set from another thread, stop either loop between pages. mCurrentSrcDocument keeps a
 * second full-image request for the same documentId from starting.
 */
package com.evdazo.nps_aim.service.impl

import android.content.Context
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import com.shockwave.pdfium.PdfiumCore
import com.evdazo.comlib.thread.Priority
import com.evdazo.comlib.thread.PriorityExecutor
import com.evdazo.comlib.thread.PriorityRunnable
import com.evdazo.comlib.utils.BitmapUtil
import com.evdazo.comlib.utils.DisplayUtil
import com.evdazo.comlib.utils.ExceptionUtil
import com.evdazo.comlib.utils.FileHelpUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.PageInfo
import com.evdazo.nps_aim.bean.enums.DocumentType
import com.evdazo.nps_aim.bean.info.DocumentInfo
import com.evdazo.nps_aim.service.PapersImageService
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject

/**
 * 处理文档缩略图的工具类
 */
class PapersImageServiceImpl(private val mContext: Context) : PapersImageService {
    /**
     * 当前文档原图
     *
     * 避免对同一文档重复执行原图生成
     */
    private var mCurrentSrcDocument: DocumentInfo? = null

    /**
     * 缩略图生成中断标记
     *
     * 切换界面时需要强制中断缩略图的生成处理
     */
    @Volatile
    private var mThumbInterruptFlag = false

    /**
     * 原图生成中断标记
     *
     * 切换界面时需要强制中断文档原图的生成处理
     */
    @Volatile
    private var mSrcInterruptFlag = false

    /**
     * Set by the app component in init, so it is ready before either generate method can queue
     * work.
     */
    @Inject
    lateinit var mPriorityExecutor: PriorityExecutor

    /**
     * pdf渲染器
     */
    private val mPdfiumCore: PdfiumCore

    /**
     * Captured once at construction; pdf2Src uses the larger of the two as the rendered width, so
     * a later rotation does not change the output size.
     */
    private var mScreenWidth: Int = 0
    private var mScreenHeight: Int = 0

    init {
        NpsApp.instance.appComponent.inject(this)

        this.mPdfiumCore = PdfiumCore(mContext)
        val point = DisplayUtil.getNScreenWidthAndHeight(mContext)
        this.mScreenWidth = point.x
        this.mScreenHeight = point.y
    }

    /**
     * 根据文档生成缩略图
     */
    override fun generateThumb(documentInfo: DocumentInfo, onListener: OnPapersImageListener) {
        // Media, audio, URL and None types, a null savePath, a path with no parent folder, or a
        // missing file all skip rendering. The listener is still called, synchronously on the
        // caller's thread, so the caller always gets a completion.
        if ((documentInfo.type == DocumentType.MediaFile.code
                        || documentInfo.type == DocumentType.AudioFile.code
                        || documentInfo.type == DocumentType.MediaUrl.code
                        || documentInfo.type == DocumentType.None.code)
                || documentInfo.savePath == null
                || File(documentInfo.savePath!!).parent == null
                || !File(documentInfo.savePath!!).exists()) {
            onListener.onComplete(documentInfo)
            LogUtil.i(NpsApp.instance, "${documentInfo.displayName} - 是音视频文件，不进行缩略图处理")
            return
        }

        // onComplete runs on the executor thread after generateThumbPrepare returns, including
        // when it stopped early on the interrupt flag.
        this.mPriorityExecutor.execute(PriorityRunnable(Priority.HIGH, Runnable {
            generateThumbPrepare(documentInfo)
            onListener.onComplete(documentInfo)
        }))
    }

    /**
     * Example: savePath /a/b/doc.pdf gives thumb folder /a/b/thumb/ and src folder /a/b/src/, both
     * stored on documentInfo for the src pass.
     */
    private fun generateThumbPrepare(documentInfo: DocumentInfo) {
        val pdfPath = File(documentInfo.savePath!!)
        // 文档所在文件夹
        val documentParent = documentInfo.savePath!!.let { File(it).parent!! }
        val thumbDirPath = "$documentParent/thumb/"
        val srcDirPath = "$documentParent/src/"
        documentInfo.saveThumbPath = thumbDirPath
        documentInfo.saveSrcPath = srcDirPath
        // 创建缩略图存放文件夹
        FileHelpUtil.createFolder(thumbDirPath)
        // 创建文档原图存放文件夹
        FileHelpUtil.createFolder(srcDirPath)

        try {
            // With pageCount zero nothing is rendered. The flag is read before each page, so a
            // stop takes effect between pages, and entries already added stay in pageList.
            for (i in 0 until documentInfo.pageCount) {
                if (this.mThumbInterruptFlag) {
                    LogUtil.i(NpsApp.instance, " ----- 触发生成缩略图 中断 处理")
                    Thread.currentThread().interrupt()
                    return
                }

                // pageNo is 1-based while the file name uses the 0-based index: i = 0 gives pageNo
                // 1 and thumb/0.jpg.
                val pageInfo = PageInfo().apply {
                    this.pageNo = i + 1
                    this.thumbPath = "$thumbDirPath$i.jpg"
                }
                try {
                    // The entry is added before rendering, so the page stays in the list even if
                    // pdf2Thumb fails. An existing thumbnail file is reused without rendering.
                    documentInfo.pageList.add(pageInfo)
                    if (!FileHelpUtil.isFileExist(pageInfo.thumbPath)) {
                        this.pdf2Thumb(i, pageInfo.thumbPath!!, pdfPath)
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    LogUtil.e(NpsApp.instance, ExceptionUtil.errorTrackSpace(e))
                }
            }
            if (documentInfo.pageList.size > 1) {
                documentInfo.pageList.sortBy { it.pageNo }
            }
            LogUtil.i(NpsApp.instance, "${documentInfo.displayName} - 缩略图处理完成")
        } catch (e: IOException) {
            LogUtil.e(NpsApp.instance, "${documentInfo.displayName} - 文档打开失败！")
        }
    }

    /**
     * 读取PDF文档页缩略图
     * @param index 页
     * @param thumbPath 缩略图缓存地址
     * @param pdfFile pdf文件
     */
    private fun pdf2Thumb(index: Int, thumbPath: String, pdfFile: File) {
        // Each call opens its own descriptor and document for a single page. Any failure,
        // including a bad index, is caught here and only logged.
        try {
            val pfd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            val pdfDocument = this.mPdfiumCore.newDocument(pfd, "<PDF_PASSWORD>")
            this.mPdfiumCore.openPage(pdfDocument, index)

            val width = this.mPdfiumCore.getPageWidth(pdfDocument, index).toFloat()
            val height = this.mPdfiumCore.getPageHeight(pdfDocument, index).toFloat()
            //计算最小缩放大小
            val pageWidth = this.mContext.resources.getDimensionPixelOffset(R.dimen.x242)
            // Width comes from a dimension resource and height keeps the page's aspect ratio: a
            // 600×800 page at width 242 px gives 242*800/600 = 322.67, truncated to 322.
            val pageHeight = (pageWidth * height / width).toInt()
            val bitmap = Bitmap.createBitmap(pageWidth, pageHeight, android.graphics.Bitmap.Config.RGB_565)
            this.mPdfiumCore.renderPageBitmap(pdfDocument, bitmap, index, 0, 0, pageWidth, pageHeight)
            // The bitmap is recycled only after saving, because the save needs its pixels.
            BitmapUtil.saveBitmapToFileWithCipher(bitmap, thumbPath, true)
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            this.mPdfiumCore.closeDocument(pdfDocument)
            pfd.close()
        } catch (e: Exception) {
            LogUtil.e(NpsApp.instance, "PDF文档页打开失败index:$index")
        }
    }

    /**
     * 根据文档生成原图
     */
    override fun generateSrc(documentInfo: DocumentInfo, onListener: OnPapersImageListener) {
        // A repeat request for the current documentId returns without calling the listener. The
        // record is set before the type and file checks, so even a skipped document blocks repeats
        // until setSrcInterruptFlag(true) clears it.
        if (this.mCurrentSrcDocument != null && this.mCurrentSrcDocument!!.documentId == documentInfo.documentId) {
            LogUtil.i(NpsApp.instance, "${documentInfo.displayName} - 不重复执行文档原图转换")
            return
        }
        this.mCurrentSrcDocument = documentInfo
        if ((documentInfo.type == DocumentType.MediaFile.code
                        || documentInfo.type == DocumentType.AudioFile.code
                        || documentInfo.type == DocumentType.MediaUrl.code
                        || documentInfo.type == DocumentType.None.code)
                || documentInfo.savePath == null
                || File(documentInfo.savePath!!).parent == null
                || !File(documentInfo.savePath!!).exists()) {
            onListener.onComplete(documentInfo)
            LogUtil.i(NpsApp.instance, "${documentInfo.displayName} - 是音视频文件，不进行文件原图处理")
            return
        }

        this.mPriorityExecutor.execute(PriorityRunnable(Priority.HIGH, Runnable {
            generateSrcPrepare(documentInfo)
            onListener.onComplete(documentInfo)
        }))
    }

    private fun generateSrcPrepare(documentInfo: DocumentInfo) {
        val pdfPath = File(documentInfo.savePath!!)
        try {
            // The loop also stops when another document has become current, either through a newer
            // generateSrc call or because setSrcInterruptFlag(true) cleared the record.
            for (i in 0 until documentInfo.pageList.size) {
                if (this.mSrcInterruptFlag || this.mCurrentSrcDocument == null
                        || this.mCurrentSrcDocument!!.documentId != documentInfo.documentId) {
                    LogUtil.i(NpsApp.instance, " ----- 触发生成文档原图 中断 处理")
                    Thread.currentThread().interrupt()
                    return
                }

                // srcPath is assigned whether or not rendering later succeeds or the file already
                // exists.
                documentInfo.pageList[i].srcPath = "${documentInfo.saveSrcPath}$i.jpg"
                try {
                    if (!FileHelpUtil.isFileExist(documentInfo.pageList[i].srcPath)) {
                        this.pdf2Src(i, documentInfo.pageList[i].srcPath!!, pdfPath)
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    LogUtil.e(NpsApp.instance, ExceptionUtil.errorTrackSpace(e))
                }
            }
            LogUtil.i(NpsApp.instance, "${documentInfo.displayName} - 文档原图处理完成")
        } catch (e: IOException) {
            LogUtil.e(NpsApp.instance, "${documentInfo.displayName} - 文档打开失败！")
        }
    }

    /**
     * 读取PDF文档页原图
     * @param index 页
     * @param srcPath 原图缓存地址
     * @param pdfFile pdf文件
     */
    private fun pdf2Src(index: Int, srcPath: String, pdfFile: File) {
        try {
            val pfd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            val pdfDocument = this.mPdfiumCore.newDocument(pfd, "<PDF_PASSWORD>")
            this.mPdfiumCore.openPage(pdfDocument, index)

            val width = this.mPdfiumCore.getPageWidth(pdfDocument, index)
            val height = this.mPdfiumCore.getPageHeight(pdfDocument, index)

            // The longer screen side is the output width in either orientation.
            val showWidth = if (mScreenWidth > mScreenHeight) {
                mScreenWidth
            } else {
                mScreenHeight
            }

            // The scale is rounded to 4 places. Example: page width 600, showWidth 1920 gives
            // 0.3125, and height 800 / 0.3125 gives showHeight 2560. A zero page width throws
            // ArithmeticException, which the catch below logs.
            val divide = BigDecimal(width).divide(BigDecimal(showWidth), 4, RoundingMode.HALF_UP)
            val showHeight = BigDecimal(height).divide(divide, 2, BigDecimal.ROUND_HALF_UP).toInt()

            val bitmap = Bitmap.createBitmap(showWidth, showHeight, android.graphics.Bitmap.Config.RGB_565)
            this.mPdfiumCore.renderPageBitmap(pdfDocument, bitmap, index, 0, 0, showWidth, showHeight)
            BitmapUtil.saveBitmapToFileWithCipher(bitmap, srcPath, true)
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
            this.mPdfiumCore.closeDocument(pdfDocument)
            pfd.close()
            LogUtil.i("生成文档原图：$srcPath")
        } catch (e: Exception) {
            LogUtil.e(NpsApp.instance, "PDF文档页打开失败index:$index")
        }
    }

    /**
     * The flag is not reset automatically. While it is true, every thumbnail pass stops before its
     * first page.
     */
    fun setThumbInterruptFlag(mThumbInterruptFlag: Boolean) {
        this.mThumbInterruptFlag = mThumbInterruptFlag
    }

    /**
     * While the flag is true, every full-image pass stops before its first page.
     */
    fun setSrcInterruptFlag(mSrcInterruptFlag: Boolean) {
        this.mSrcInterruptFlag = mSrcInterruptFlag
        if (mSrcInterruptFlag) {
            // 中断时清除当前文档，允许之后重新生成原图
            mCurrentSrcDocument = null
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnPapersImageListener {
        /**
         * 文档缩略图/原图 生成完成
         */
        fun onComplete(documentInfo: DocumentInfo)
    }

    override fun onDestroy() {
    }
}
