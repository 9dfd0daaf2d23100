/*
 * Shows one PDF page as an image, lets the user draw freehand strokes over it or pick strokes to
 * erase, and can draw a watermark on top. setDocumentInfo opens the file with Pdfium and calls
 * getPageBitmap. That method either loads an encrypted cached JPEG of the page or renders the page
 * at the larger screen side. setPageBitmap then fits the result to the screen width and fixes
 * mPageWidth and mPageHeight, which onMeasure, onDraw and every scale method read. Strokes are
 * kept in mLabelInfos in a space 1920 units wide: onTouchEvent converts touches into it and
 * getPath converts them back for drawing. Finished strokes and eraser hits are only reported
 * through OnDocumentPageListener, and every page change clears mLabelInfos, so the caller must
 * supply the new page's strokes. The scale methods keep mCanvasScaleX and mCanvasScaleY next to
 * the view's scaleX and scaleY, and copy them onto the view only when the bound checks allow it.
 */
package com.evdazo.nps_aim.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.appcompat.widget.AppCompatImageView

import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import com.evdazo.comlib.base.IBaseView
import com.evdazo.comlib.utils.BitmapUtil
import com.evdazo.comlib.utils.DateUtil
import com.evdazo.comlib.utils.DisplayUtil
import com.evdazo.comlib.utils.FileHelpUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.comlib.utils.ToastUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.info.DocumentInfo
import com.evdazo.nps_aim.bean.info.LabelInfo
import com.evdazo.nps_aim.dagger2.manager.AppMemoryManager

import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 描述：文档页面缩放移动控件。
 */
class DocumentPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), IBaseView {

    // 上下文对象。
    private lateinit var mContext: Context
    /**
     * Created in init(), which the constructor runs, so it exists before setDocumentInfo or
     * onDetachedFromWindow use it to open and close documents.
     */
    private lateinit var mPdfiumCore: PdfiumCore
    // pdf文档对象
    private var mPdfDocument: PdfDocument? = null

    // 当前页面bitmap对象。
    private var mBitmap: Bitmap? = null

    // 当前画布。
    private var mCanvas: Canvas? = null

    /** 最大分辨率  */
    private val mMaxSize = 1024f * 6

    /** 页面宽度  */
    private var mPageWidth = 0
    /** 页面高度  */
    private var mPageHeight = 0

    /**
     * Screen size in pixels, read once in initScreenInfo. The stroke coordinate ratio, the render
     * width in getPageBitmap and every fit and scale bound depend on these values.
     */
    private var mScreenWidth = 0
    private var mScreenHeight = 0

    /** 文档页面宽度缩放量 */
    private var mCanvasScaleX = 1.0f
    /** 文档页面高度缩放量 */
    private var mCanvasScaleY = 1.0f

    /** 是否显示水印。 */
    private var mIsShowWaterMark = false
    /** 是否显示当前用户名称。 */
    private var mIsShowUserName = false
    /** 时间属性格式化属性。 */
    private var mDateTimeFormat: String? = null
    /**
     * Cached pixel size of the timed watermark text at 20sp, with 10 px added to the width. It is
     * measured again only on the first pass or when the text length changes.
     */
    private var mStrWidth = 0
    private var mStrHeight = 0

    /**
     * Length of the watermark text that the cached size was measured for.
     */
    private var mWaterMarkLength = 0

    /** 当前页pageNo  */
    private var mPageNo = 1

    /** 文档、页面标注等信息 */
    private var mDocumentInfo: DocumentInfo? = null
    /**
     * Strokes shown on the current page, in 1920-wide reference units. onDraw paints them, the
     * eraser searches them, and any page change clears them.
     */
    private val mLabelInfos = ArrayList<LabelInfo>()
    /**
     * Strokes for all pages; only setEraserAllLabelInfos fills it.
     */
    private val mAllLabelInfos = ArrayList<LabelInfo>()
    /**
     * The stroke being drawn. It is created on ACTION_DOWN, added to mLabelInfos at once so moves
     * show live, and handed to the listener on ACTION_UP.
     */
    private var mTempLabelInfo: LabelInfo? = null

    /** 画笔颜色  */
    private var mPaintColor = 0
    /** 画笔笔宽  */
    private var mPaintSize = 4.0f
    /** 操作手势  */
    private var mGestureType = GestureType.DRAG

    /** 是否是手签笔迹。 */
    private var mIsSign: Boolean = false

    /**
     * The no-argument Handler posts to the looper of the thread that builds the view. Here it only
     * carries the one-second redraw of the timed watermark.
     */
    private val mHandler = Handler()
    /**
     * Assigned in the init block; addWaterMark posts it to run onDraw again.
     */
    private val mRunnable: Runnable

    /** 误差因子 */
    private val errorValue = 0.01f


    /**
     * Receives finished strokes, eraser hits and open failures; while it is null, these events are
     * dropped.
     */
    private var mOnDocumentPageListener: OnDocumentPageListener? = null

    /** 页面标注回调接口。 */
    interface OnDocumentPageListener {
        /**
         * Called on ACTION_UP with the stroke just drawn, which is already in mLabelInfos.
         */
        fun onAddMarkComplete(pageNo: Int, labelInfo: LabelInfo)
        /**
         * Called on each ACTION_MOVE in eraser mode that hits a stroke. The stroke is not removed
         * here, so one drag can report the same stroke several times.
         */
        fun onEraserComplete(pageNo: Int, labelInfo: LabelInfo)
        /**
         * Called when opening the file descriptor or loading the document throws IOException.
         */
        fun onOpenDocFail(docInfo: DocumentInfo)
    }

    /**
     * 设置是否显示水印。
     * @param isShowWaterMark Boolean, 是否显示水印。
     * @param isShowUserName Boolean, 是否显示当前用户名称。
     * @param dateTimeFormat String?, 时间格式化。
     */
    fun setWaterMark(isShowWaterMark: Boolean, isShowUserName: Boolean, dateTimeFormat: String?) {
        // The settings take effect on the next onDraw; this method asks for no redraw.
        mIsShowWaterMark = isShowWaterMark
        mIsShowUserName = isShowUserName
        mDateTimeFormat = dateTimeFormat
    }

    /**
     * Draws onto mCanvas, which onDraw sets just before calling this, so the watermark lands on
     * the current frame.
     */
    private fun addWaterMark() {
        // Drops any pending redraw first, so each frame leaves at most one one-second timer
        // queued.
        mHandler.removeCallbacks(mRunnable)
        // 检查是否需要显示水印。
        if (mPageWidth > 0 && mPageHeight > 0 && mIsShowWaterMark) {
            var waterMarkStr : String? = null

            // 获取用户名称，然后准备好参加时间水印时使用。
            val participantInfo = AppMemoryManager.getInstance().myParticipantInfo
            // The text starts with the participant's display name, or is empty when there is none.
            val participantName = participantInfo?.displayName
            var userName: String? = null
            // The user name comes from userInfo when it exists and from the participant info
            // otherwise. It is appended only when mIsShowUserName is set.
            if (AppMemoryManager.getInstance().userInfo == null) {
                userName = AppMemoryManager.getInstance().myParticipantInfo?.userName
            } else {
                AppMemoryManager.getInstance().userInfo?.let {
                    userName = it.userName
                }
            }
            waterMarkStr = participantName ?: ""
            // 检查时否在各画面中显示当前用户用户名。
            if (mIsShowUserName && userName != null) {
                waterMarkStr += " $userName"
            }

            // With a date format, the text carries the current time and the view redraws itself
            // every second to keep it current. Without one, a static watermark is drawn on each
            // frame.
            if (mDateTimeFormat != null) {
                // 获取水印文字，添加时间水印文字。
                waterMarkStr += " ${DateUtil.getDate(mDateTimeFormat)}"
                // && binds tighter than ||, so the size is measured on the first pass or whenever
                // the length changes. For example, a time text that grows from 18 to 19 characters
                // is measured again, while one whose digits change keeps the cached size.
                if (mStrWidth == 0 && mStrHeight == 0 || mWaterMarkLength != waterMarkStr.length) {

                    mWaterMarkLength = waterMarkStr.length
                    // 将20sp的文字大小转换为px。
                    val textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        20f, mContext.resources.displayMetrics
                    )

                    // 使用画笔计算水印文字字符串的宽度和高度。
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                    val strRec = Rect()
                    paint.textSize = textSize
                    paint.getTextBounds(waterMarkStr, 0, mWaterMarkLength, strRec)
                    mStrWidth = strRec.width() + 10
                    mStrHeight = strRec.height()
                }
                // 绘制时间水印。
                BitmapUtil.drawWaterMark(
                    mCanvas,
                    mContext,
                    waterMarkStr,
                    mPageWidth,
                    mPageHeight,
                    mStrWidth,
                    mStrHeight
                )
                // Queues the next invalidate, which runs onDraw and this method again.
                // onDetachedFromWindow removes it.
                mHandler.postDelayed(mRunnable, 1000)
            } else {
                // 绘制普通水印。
                BitmapUtil.drawWaterMark(mCanvas, mContext, waterMarkStr, mPageWidth, mPageHeight)
            }
        }

    }

    /**
     * Order matters here: mContext is set before init() builds PdfiumCore with it, and mRunnable,
     * a val with no initializer, must be assigned in this block.
     */
    init {
        mContext = getContext()
        // The default stroke color comes from a string resource; Color.parseColor throws if the
        // string is not a valid color.
        mPaintColor = Color.parseColor(mContext.resources.getString(R.string.box_red))
        mRunnable = Runnable { invalidate() }
        init()
        retrieveAttributes(attrs)
    }

    /**
     * Reads the screen size before creating PdfiumCore; the constructor calls this once.
     */
    override fun init() {
        initScreenInfo()
        mPdfiumCore = PdfiumCore(mContext)
    }

    /**
     * Empty: no custom XML attributes are read.
     */
    override fun retrieveAttributes(attrs: AttributeSet?) {
    }

    /**
     * 初始化屏幕尺寸。
     */
    fun initScreenInfo() {
        // 获取设备屏幕大小
        val info = DisplayUtil.getNScreenWidthAndHeight(mContext)
        mScreenWidth = info.x
        mScreenHeight = info.y
        LogUtil.i(
            NpsApp.getInstance(),
            " --- mScreenWidth = $mScreenWidth --- "
        )
        LogUtil.i(
            NpsApp.getInstance(),
            " --- mScreenHeight = $mScreenHeight --- "
        )
    }

    /**
     * The superclass draws the page image first, then the strokes and the watermark go on top, so
     * the watermark stays above the strokes.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Kept for addWaterMark and only valid during this call.
        mCanvas = canvas

        // Limits the strokes and watermark to the page area fixed by setPageBitmap. Before a page
        // loads the size is 0, so nothing drawn after this is visible.
        canvas?.clipRect(0f, 0f, mPageWidth.toFloat(), mPageHeight.toFloat())

        // 页面标注信息绘制。
        if (mLabelInfos.isNotEmpty()) {
            // Each stroke needs non-null pathX and pathY, or the !! throws. Thickness is a level
            // that getStrokeWidth maps to a dimension.
            mLabelInfos.indices.forEach { i ->
                val path = getPath(mLabelInfos[i].pathX!!, mLabelInfos[i].pathY!!)
                val paint = getPaint(mLabelInfos[i].thickness, mLabelInfos[i].color)
                mCanvas?.drawPath(path, paint)
            }
        }

        // 水印绘制。
        addWaterMark()

    }

    /**
     * 设置控件宽高。
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass measures first. Once a page is loaded, the view is forced to exactly the
        // page size, whatever the parent asked for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mPageWidth > 0 && mPageHeight > 0) {
            // 设置页面控件宽高。
            setMeasuredDimension(mPageWidth, mPageHeight)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Converts touch pixels to the 1920-wide reference space. On a 1080 px screen the ratio is
        // 1.7778, so a touch at x = 540 is stored as 960 and drawn back at 540 by getPath.
        val ratio = 1920.0f / mScreenWidth
        if (event != null) {
            // In DRAG mode nothing happens here, but the final return still consumes the event.
            when (mGestureType) {
                GestureType.PAINT -> {
                    // event.action is compared without masking, so a second finger going down or
                    // up matches none of these branches.
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Each touch-down makes a new LabelInfo with the current color, size
                            // and sign flag.
                            configLabelInfo()
                            // Added before any point, so the stroke is drawn live as ACTION_MOVE
                            // invalidates.
                            mLabelInfos.add(mTempLabelInfo!!)
                            mTempLabelInfo?.apply {
                                pathX?.add((event.x * ratio).toInt())
                                pathY?.add((event.y * ratio).toInt())
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            mTempLabelInfo?.apply {
                                if (pathX != null && pathY != null) {
                                    pathX!!.add((event.x * ratio).toInt())
                                    pathY!!.add((event.y * ratio).toInt())
                                    // Redraws on every move so the stroke follows the finger.
                                    invalidate()
                                }
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            LogUtil.i(NpsApp.getInstance(), "画板添加笔画成功")
                            // Reports the stroke with the current page number; the stroke stays in
                            // mLabelInfos.
                            mTempLabelInfo?.let {
                                mOnDocumentPageListener?.onAddMarkComplete(mPageNo, it)
                            }
                        }
                    }
                }
                GestureType.ERASER -> {
                    if (event.action == MotionEvent.ACTION_MOVE) {
                        // Only moves trigger a hit test, so a tap without movement never erases.
                        eraserAlgorithm(event.x * ratio, event.y * ratio)
                    }
                }
                else -> {}
            }
        }
        // Consuming every event keeps the gesture stream coming to this view in all modes.
        return true
    }

    override fun onDetachedFromWindow() {
        // Stops the watermark timer and closes the Pdfium document so neither outlives the window.
        // A view attached again needs setDocumentInfo to reopen the document.
        mHandler.removeCallbacks(mRunnable)
        mPdfDocument?.let { mPdfiumCore.closeDocument(it) }
        mPdfDocument = null
        super.onDetachedFromWindow()
    }

    /**
     * @Named: configLabelInfo
     * @Description: 创建新标注对象。
     */
    private fun configLabelInfo() {
        // Each new stroke gets fresh, empty point lists, and mPaintSize is stored as its integer
        // level.
        mTempLabelInfo = LabelInfo().apply {
            color = mPaintColor
            thickness = mPaintSize.toInt()
            pathX = ArrayList()
            pathY = ArrayList()
            isSign = mIsSign
        }
    }

    /**
     * @Named: getPath
     * @Description: 路径（笔迹）
     */
    private fun getPath(pathX: List<Int>, pathY: List<Int>): Path {
        // Inverse of the touch ratio: it maps reference units back to pixels.
        val ratio = mScreenWidth / 1920.0f
        val path = Path()
        var preX = 0f
        var preY = 0f
        // Points beyond the shorter list are ignored, so unequal lists never index out of range.
        val min = pathX.size.coerceAtMost(pathY.size)
        // Each curve uses the previous point as its control and the midpoint as its end, so the
        // line passes near the sampled points rather than through them. For example, points (0,0)
        // and (10,0) give a curve that ends at (5,0), and the final half-segment to the last point
        // is not drawn.
        for (i in 0 until min) {
            val pX = pathX[i] * ratio
            val pY = pathY[i] * ratio
            // The first point moves to a spot 0.01 px up and left of itself. The curve that
            // follows therefore has a tiny length, and a one-point stroke still shows as a dot
            // with the round cap.
            if (i == 0) {
                path.moveTo(pX - errorValue, pY - errorValue)
                preX = pX
                preY = pY
            }
            // 线的平滑处理
            path.quadTo(preX, preY, (pX + preX) / 2, (pY + preY) / 2)
            preX = pX
            preY = pY
        }
        return path
    }

    /**
     * @Named: getPaint
     * @Description: 为每段路径（笔迹）添加画笔属性（线段宽度、颜色、样式）。
     */
    private fun getPaint(thickness: Int, color: Int): Paint {
        // Stroke style and round caps make each path a line, and getStrokeWidth turns the
        // thickness level into pixels.
        val paint = Paint(Paint.DITHER_FLAG or Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = getStrokeWidth(thickness)
        paint.color = color
        return paint
    }

    /**
     * 获取笔头粗细
     * @param size Int, 粗细等级。
     */
    private fun getStrokeWidth(size: Int): Float {
        // Only levels 1 to 4, 6, 8, 10 and 12 have a dimension. Any other level leaves 0, which
        // Android draws as a one-pixel hairline.
        var strokeWidth = 0f
        when (size) {
            1-> strokeWidth = mContext.resources.getDimension(R.dimen.x1)
            2-> strokeWidth = mContext.resources.getDimension(R.dimen.x2)
            3-> strokeWidth = mContext.resources.getDimension(R.dimen.x3)
            4-> strokeWidth = mContext.resources.getDimension(R.dimen.x4)
            6-> strokeWidth = mContext.resources.getDimension(R.dimen.x6)
            8-> strokeWidth = mContext.resources.getDimension(R.dimen.x8)
            10-> strokeWidth = mContext.resources.getDimension(R.dimen.x10)
            12-> strokeWidth = mContext.resources.getDimension(R.dimen.x12)
        }
        return strokeWidth
    }

    /**
     * 检索目标页面，初始化该页面大小。
     */
    private fun getPageBitmap() {
        // Start time for the timing logs below.
        val startTime = System.currentTimeMillis()
        mDocumentInfo?.let {
            // pageList must be non-null and hold an entry at the current index, or this throws.
            val pageInfo = it.pageList!![getCurrentPageIndex()]
            // The cache file name is the save path prefix plus the zero-based index, so index 0
            // ends in 0.jpg. The path is written back into the page entry.
            pageInfo.srcPath = "${ it.saveSrcPath }${getCurrentPageIndex()}.jpg"
            LogUtil.i("检查页面路径 ${pageInfo.srcPath} 文件是否存在")
            // A non-empty cached file is decoded with decryption instead of rendering the PDF;
            // this branch does not touch mPdfDocument.
            if (FileHelpUtil.isFileNotEmpty(pageInfo.srcPath)) {
                mBitmap = BitmapUtil.loadBitmapFromFileWithDecrypt(it.pageList[getCurrentPageIndex()].srcPath)
                setPageBitmap()
                LogUtil.i("缓存模式打开文档《${ it.displayName }》的第 ${getCurrentPageIndex()} 页执行时间： ---------- ${System.currentTimeMillis() - startTime}ms")
            } else {
                // Without a cache file, rendering needs an open document. If mPdfDocument is null,
                // nothing changes and the previous bitmap stays.
                mPdfDocument?.let { document ->
                    mPdfiumCore.openPage(document, getCurrentPageIndex())
                    // 使用屏幕宽高中的较大值作为页面宽度。
                    var originalWidth = mScreenWidth
                    val originalHeight = mScreenHeight
                    if (originalWidth < originalHeight) {
                        originalWidth = originalHeight
                    }

                    // 动态获取页面宽高，动态创建bitmap实例。
                    mPageWidth = mPdfiumCore.getPageWidth(document, getCurrentPageIndex())
                    mPageHeight = mPdfiumCore.getPageHeight(document, getCurrentPageIndex())
                    // The page is opened above before its size is read. Height is scaled by the
                    // same factor as width: the ratio is rounded to 4 places and the height to 2
                    // before truncation. For a 595 x 842 page on a 1080 x 2340 screen, the ratio
                    // is 595/2340 = 0.2543 and the height is 842/0.2543 = 3311.05, so the bitmap
                    // is 2340 x 3311.
                    val ratio = BigDecimal(mPageWidth).divide(
                        BigDecimal(originalWidth),
                        4,
                        RoundingMode.HALF_UP
                    )
                    mPageHeight = BigDecimal(mPageHeight).divide(
                        ratio,
                        2,
                        RoundingMode.HALF_UP
                    ).toInt()
                    mPageWidth = originalWidth
                    // RGB_565 has no alpha and uses 2 bytes per pixel, half of ARGB_8888.
                    mBitmap = Bitmap.createBitmap(mPageWidth, mPageHeight, Bitmap.Config.RGB_565)
                    mPdfiumCore.renderPageBitmap(
                        document,
                        mBitmap,
                        mPageNo - 1,
                        0,
                        0,
                        mPageWidth,
                        mPageHeight
                    )
                    // setPageBitmap then shrinks the stored size to the screen width.
                    setPageBitmap()

                    LogUtil.i("原始模式打开文档《${ it.displayName }》的第 ${getCurrentPageIndex()} 页执行时间： ---------- ${System.currentTimeMillis() - startTime}ms")

                }
            }
        }
    }

    /**
     * 适配页面大小
     */
    private fun setPageBitmap() {
        // First caps the bitmap height at mMaxSize (6144), then sets the displayed size, scaling
        // it to the screen width when the bitmap is wider. For a 2340 x 3311 bitmap on a 1080 px
        // screen the ratio is 0.4615, giving 1080 x 1528.
        mBitmap?.let { bmp ->
            if (bmp.height.toFloat() > mMaxSize) {
                // Width and height shrink by the same ratio, so a 2000 x 8192 bitmap becomes 1500
                // x 6144.
                val ratio = mMaxSize / bmp.height
                mBitmap = BitmapUtil.compressBitmapToSize(
                    bmp,
                    (bmp.width * ratio).toInt(),
                    (bmp.height * ratio).toInt()
                )
            }
            mPageWidth = bmp.width
            mPageHeight = bmp.height
            if (bmp.width > mScreenWidth) {
                val ratio = mScreenWidth.toFloat() / bmp.width
                mPageWidth = (bmp.width * ratio).toInt()
                mPageHeight = (bmp.height * ratio).toInt()
            }
            // Shows mBitmap, which is the compressed bitmap when compression ran.
            setImageBitmap(mBitmap)
        }
    }

    /**
     * 橡皮擦算法
     * @param eventX Float, 触摸事件x坐标
     * @param eventY Float, 触摸事件y坐标
     */
    private fun eraserAlgorithm(eventX: Float, eventY: Float) {
        // The event coordinates arrive from onTouchEvent already in reference units.
        if (mLabelInfos.isNotEmpty()) {
            var info: LabelInfo? = null
            mLabelInfos.forEach { infoTemp ->
                infoTemp.pathX!!.forEachIndexed { index, it ->
                    // Hits are tested in reference units with a tolerance of ±5, on the x and y
                    // of the same point. If several strokes match, the last one in list order is
                    // reported.
                    if (eventX - 5 < it && it < eventX + 5) {
                        val y = infoTemp.pathY!![index]
                        if (eventY - 5 < y && y < eventY + 5) {
                            info = infoTemp
                        }
                    }
                }
            }
            // At most one stroke is reported per event, and only when a listener is set.
            info?.let {
                mOnDocumentPageListener?.onEraserComplete(mPageNo, it)
            }
        }
    }

    /** 按照原始分辨率显示。 */
    fun scaleOriginal() {
        // Adding errorValue to 1.0 makes the stored scale 1.01 rather than exactly 1.
        mCanvasScaleX = 1.0f + errorValue
        mCanvasScaleY = 1.0f + errorValue
        scaleX = mCanvasScaleX
        scaleY = mCanvasScaleY
    }

    /**
     * 页面高度大于屏幕高度时，将页面缩放至屏幕高度。
     * @param pivotX Float, 以该点作为缩放点。
     * @param pivotY Float, 以该点作为缩放点。
     */
    fun scaleMin(pivotX: Float, pivotY: Float) {
        // Resets to 1.01 first; only a page taller than the screen is then shrunk to fit the
        // screen height, plus 0.01. A 3000 px page on a 2340 px screen gets 2340/3000 + 0.01 =
        // 0.79.
        scaleOriginal()
        if (mPageHeight + 2 * errorValue > mScreenHeight) {
            mCanvasScaleX = mScreenHeight.toFloat() / mPageHeight + errorValue
            mCanvasScaleY = mScreenHeight.toFloat() / mPageHeight + errorValue
            scaleX = mCanvasScaleX
            scaleY = mCanvasScaleY
            this.pivotX = pivotX
            this.pivotY = pivotY
        }
    }

    /** 文档界面当前宽度缩放量 */
    val docScaleX: Float
        get() = mCanvasScaleX

    /** 文档界面当前高度缩放量 */
    val docScaleY: Float
        get() = mCanvasScaleY

    /**
     * 缩放画布。
     * @param docScale Float, 缩放量。
     */
    fun scaleCanvas(docScale: Float, pivotX: Float, pivotY: Float) {
        // Multiplies the stored scale. The view changes when the scaled page overflows the screen
        // in width or height, or when the new scale is larger than the view's current one.
        // Otherwise the stored scale falls back to the view's, so a zoom that would leave the page
        // both smaller than the screen and smaller than now is ignored.
        mCanvasScaleX *= docScale
        mCanvasScaleY *= docScale
        when {
            mPageWidth * mCanvasScaleX > mScreenWidth -> {
                scaleX = mCanvasScaleX
                scaleY = mCanvasScaleY
                this.pivotX = pivotX
                this.pivotY = pivotY
            }

            mPageHeight * mCanvasScaleY > mScreenHeight -> {
                scaleX = mCanvasScaleX
                scaleY = mCanvasScaleY
                this.pivotX = pivotX
                this.pivotY = pivotY
            }
            // 缩放量小于原始量，则按照原始量显示。
            mCanvasScaleX > scaleX && mCanvasScaleY > scaleY -> {
                scaleX = mCanvasScaleX
                scaleY = mCanvasScaleY
                this.pivotX = pivotX
                this.pivotY = pivotY
            }
            else -> {
                mCanvasScaleX = scaleX
                mCanvasScaleY = scaleY
            }
        }
    }

    /**
     * 缩放画布。
     * @param docScaleX Float, 缩放量。
     * @param docScaleY Float, 缩放量。
     */
    fun scaleCanvas(docScaleX: Float, docScaleY: Float, pivotX: Float, pivotY: Float) {
        // The view takes the requested scale only when the scaled page overflows the screen and
        // one factor is below 2. In every other case the stored values keep the request while
        // scaleX and scaleY stay as they were, so docScaleX can then differ from the view's scale.
        mCanvasScaleX = docScaleX
        mCanvasScaleY = docScaleY
        when {
            mPageWidth * mCanvasScaleX > mScreenWidth -> {
                when {
                    mCanvasScaleX < 2 || mCanvasScaleY < 2 -> {
                        scaleX = mCanvasScaleX
                        scaleY = mCanvasScaleY
                        this.pivotX = pivotX
                        this.pivotY = pivotY
                    }
                    mCanvasScaleX < docScaleX && mCanvasScaleY < docScaleY -> {
                        scaleX = mCanvasScaleX
                        scaleY = mCanvasScaleY
                        this.pivotX = pivotX
                        this.pivotY = pivotY
                    }
                    else -> {
                        mCanvasScaleX = docScaleX
                        mCanvasScaleY = docScaleY
                    }
                }
            }
            mPageHeight * mCanvasScaleY > mScreenHeight -> {
                when {
                    mCanvasScaleX < 2 || mCanvasScaleY < 2 -> {
                        scaleX = mCanvasScaleX
                        scaleY = mCanvasScaleY
                        this.pivotX = pivotX
                        this.pivotY = pivotY
                    }
                    mCanvasScaleX < docScaleX && mCanvasScaleY < docScaleY -> {
                        scaleX = mCanvasScaleX
                        scaleY = mCanvasScaleY
                        this.pivotX = pivotX
                        this.pivotY = pivotY
                    }
                    else -> {
                        mCanvasScaleX = docScaleX
                        mCanvasScaleY = docScaleY
                    }
                }
            }
            // 缩放量小于原始量，则按照原始量显示。
            mCanvasScaleX > docScaleX && mCanvasScaleY > docScaleY -> {
                scaleX = mCanvasScaleX
                scaleY = mCanvasScaleY
                this.pivotX = pivotX
                this.pivotY = pivotY
            }
            else -> {
                mCanvasScaleX = docScaleX
                mCanvasScaleY = docScaleY
            }
        }
    }

    /**
     * 缩放画布。
     * @param detector ScaleGestureDetector, 双指缩放手势操作实例。
     */
    fun scaleCanvas(detector: ScaleGestureDetector) {
        // Pinch zoom: the detector's factor multiplies the stored scale. While the page overflows
        // the screen, the view follows if either factor is below 2 or the pinch shrinks it;
        // otherwise the stored scale resets to the view's. For example, at view scale 1.9 a factor
        // of 1.1 gives 2.09, which resets to 1.9, so pinching out stops near 2. Pivots are not
        // changed here.
        mCanvasScaleX *= detector.scaleFactor
        mCanvasScaleY *= detector.scaleFactor
        when {
            mPageWidth * mCanvasScaleX > mScreenWidth -> {
                when {
                    mCanvasScaleX < 2 || mCanvasScaleY < 2 -> {
                        scaleX = mCanvasScaleX
                        scaleY = mCanvasScaleY
                    }
                    mCanvasScaleX < scaleX && mCanvasScaleY < scaleY -> {
                        scaleX = mCanvasScaleX
                        scaleY = mCanvasScaleY
                    }
                    else -> {
                        mCanvasScaleX = scaleX
                        mCanvasScaleY = scaleY
                    }
                }
            }
            mPageHeight * mCanvasScaleY > mScreenHeight -> {
                when {
                    mCanvasScaleX < 2 || mCanvasScaleY < 2 -> {
                        scaleX = mCanvasScaleX
                        scaleY = mCanvasScaleY
                    }
                    mCanvasScaleX < scaleX && mCanvasScaleY < scaleY -> {
                        scaleX = mCanvasScaleX
                        scaleY = mCanvasScaleY
                    }
                    else -> {
                        mCanvasScaleX = scaleX
                        mCanvasScaleY = scaleY
                    }
                }
            }
            // When the page fits the screen, only growth is applied and shrinking is undone.
            mCanvasScaleX > scaleX && mCanvasScaleY > scaleY -> {
                scaleX = mCanvasScaleX
                scaleY = mCanvasScaleY
            }
            else -> {
                mCanvasScaleX = scaleX
                mCanvasScaleY = scaleY
            }
        }
    }

    /**
     * 页面缩小。
     * @param docScaleX Float, x轴缩放幅度。
     * @param docScaleY Float, y轴缩放幅度。
     * @param pivotX Float, 画布中心X轴坐标。
     * @param pivotY Float, 画布中心Y轴坐标。
     */
    fun scaleReduce(docScaleX: Float, docScaleY: Float, pivotX: Float, pivotY: Float) {
        // The scaled page size decides the outcome. If the page overflows in either direction, the
        // view takes the request when a factor is below 2 and is otherwise left alone. If it fits,
        // scaleMin resets the scale to 1.01 or fits the page height.
        mCanvasScaleX = docScaleX
        mCanvasScaleY = docScaleY
        val pageWidth = mPageWidth * mCanvasScaleX
        val pageHeight = mPageHeight * mCanvasScaleY
        when {
            pageWidth > mScreenWidth || pageHeight > mScreenHeight -> {
                when {
                    mCanvasScaleX < 2 || mCanvasScaleY < 2 -> {
                        scaleX = mCanvasScaleX
                        scaleY = mCanvasScaleY
                        this.pivotX = pivotX
                        this.pivotY = pivotY
                    }
                    mCanvasScaleX < docScaleX && mCanvasScaleY < docScaleY -> {
                        scaleX = mCanvasScaleX
                        scaleY = mCanvasScaleY
                        this.pivotX = pivotX
                        this.pivotY = pivotY
                    }
                    else -> {
                        mCanvasScaleX = docScaleX
                        mCanvasScaleY = docScaleY
                    }
                }
            }
            else -> {
                // 缩放之后的画布宽高均未超出屏幕时，按照屏幕高度显示。
                scaleMin(pivotX, pivotY)
            }
        }
    }

    /**
     * 页面放大。
     * @param docScaleX Float, x轴缩放幅度。
     * @param docScaleY Float, y轴缩放幅度。
     * @param pivotX Float, 画布中心X轴坐标。
     * @param pivotY Float, 画布中心Y轴坐标。
     */
    fun scaleEnlarge(docScaleX: Float, docScaleY: Float, pivotX: Float, pivotY: Float) {
        // Uses the same overflow check as scaleReduce, and only overflow with a factor below 2
        // reaches the view. A page that still fits after scaling leaves the view unchanged, while
        // the stored values keep the request.
        mCanvasScaleX = docScaleX
        mCanvasScaleY = docScaleY
        val pageWidth = mPageWidth * mCanvasScaleX
        val pageHeight = mPageHeight * mCanvasScaleY
        when {
            pageWidth > mScreenWidth || pageHeight > mScreenHeight -> {
                when {
                    mCanvasScaleX < 2 || mCanvasScaleY < 2 -> {
                        scaleX = mCanvasScaleX
                        scaleY = mCanvasScaleY
                        this.pivotX = pivotX
                        this.pivotY = pivotY
                    }
                    mCanvasScaleX < docScaleX && mCanvasScaleY < docScaleY -> {
                        scaleX = mCanvasScaleX
                        scaleY = mCanvasScaleY
                        this.pivotX = pivotX
                        this.pivotY = pivotY
                    }
                    else -> {
                        mCanvasScaleX = docScaleX
                        mCanvasScaleY = docScaleY
                    }
                }
            }
            mCanvasScaleX > docScaleX && mCanvasScaleY > docScaleY -> {
                scaleX = mCanvasScaleX
                scaleY = mCanvasScaleY
                this.pivotX = pivotX
                this.pivotY = pivotY
            }
            else -> {
                mCanvasScaleX = docScaleX
                mCanvasScaleY = docScaleY
            }
        }
    }

    /**
     * 获取文档界面当前宽度。
     */
    fun getDocWidth(docScaleX: Float?): Float {
        // Page width times the stored scale, times docScaleX when given. For example, 1080 px at
        // scale 1.5 with docScaleX 2 gives 3240.
        return docScaleX?.let { mPageWidth * mCanvasScaleX * it } ?: (mPageWidth * mCanvasScaleX)
    }

    /**
     * 获取文档界面当前高度。
     */
    fun getDocHeight(docScaleY: Float?): Float {
        return docScaleY?.let { mPageHeight * mCanvasScaleY * it } ?: (mPageHeight * mCanvasScaleY)
    }

    /**
     * 设置目标文档的界面显示。
     * @param documentInfo DocumentInfo, 目标文档。
     */
    fun setDocumentInfo(documentInfo: DocumentInfo) {
        // Stored before the open attempt, so getDocumentInfo returns it even when opening fails.
        mDocumentInfo = documentInfo
        // The previous document, with its descriptor and pages, is closed first.
        mPdfDocument?.let { mPdfiumCore.closeDocument(it) }
        mPdfDocument = null
        // A null or blank savePath only logs. The old document is already closed, and the page
        // number and bitmap are left as they were.
        mDocumentInfo?.savePath?.takeIf { it.isNotBlank() }?.let {
            LogUtil.i(NpsApp.getInstance(), mDocumentInfo!!.savePath!!)
            // A file that cannot be opened is reported through onOpenDocFail as well.
            val pfd = try {
                ParcelFileDescriptor.open(File(mDocumentInfo!!.savePath!!), ParcelFileDescriptor.MODE_READ_ONLY)
            } catch (e: IOException) {
                mOnDocumentPageListener?.onOpenDocFail(documentInfo)
                null
            }
            pfd?.let {
                try {
                    // On success, mPageNo is taken from the document info and the page is loaded.
                    // currentPageNo is treated as 1-based, since getCurrentPageIndex subtracts 1.
                    mPdfDocument = mPdfiumCore.newDocument(it, "PDF_PASSWORD_PLACEHOLDER")
                    mPageNo = mDocumentInfo!!.currentPageNo
                    getPageBitmap()
                } catch (e: IOException) {
                    // The descriptor is closed here only when newDocument itself threw. Once a
                    // document exists, the descriptor is left to closeDocument.
                    if (mPdfDocument == null) it.close()
                    mOnDocumentPageListener?.onOpenDocFail(documentInfo)
                    LogUtil.e(NpsApp.getInstance(), "${documentInfo.displayName} - 文档打开失败！")
                }
            } ?: LogUtil.e(
                NpsApp.getInstance(),
                "${documentInfo.displayName}文档打开失败：fd解析异常！"
            )
        } ?: LogUtil.e(NpsApp.getInstance(), "文档打开失败：文档信息异常！")
    }

    /**
     * 获取当前页面编号。
     */
    val currentPageNo: Int
        get() = mPageNo

    /**
     * 获取当前页索引。
     */
    fun getCurrentPageIndex(): Int {
        // Zero-based index used for Pdfium calls and the cache file name; mPageNo itself is
        // 1-based.
        return mPageNo - 1
    }

    // Read as a property by the fragment and its runnables.
    val currentPageIndex: Int
        /**
         * The JVM name avoids a clash with getCurrentPageIndex(), which already has the getter's
         * default signature.
         */
        @JvmName("currentPageIndexValue") get() = getCurrentPageIndex()

    fun getDocumentInfo(): DocumentInfo? {
        return mDocumentInfo
    }

    /**
     * 获取上一页。
     * @return Boolean, 是否成功获取上一页。
     */
    fun goPreviousPage(): Boolean {
        // Moving back clears the strokes, so the caller must set labelInfos for the new page.
        if (mPageNo > 1) {
            mPageNo--
            mLabelInfos.clear()
            getPageBitmap()
            return true
        } else {
            ToastUtil.showToast(mContext, mContext.resources.getString(R.string.tip_first_page))
                .show()
        }
        return false
    }

    /**
     * Returns false without a toast when no document is set. The upper bound is pageCount from the
     * document info, not from Pdfium.
     */
    fun goNextPage(): Boolean {
        mDocumentInfo?.let {
            if (mPageNo < it.pageCount) {
                mPageNo++
                mLabelInfos.clear()
                getPageBitmap()
                return true
            } else {
                ToastUtil.showToast(
                    mContext,
                    mContext.resources.getString(R.string.tip_last_one_page)
                ).show()
            }
        }
        return false
    }

    /**
     * Accepts 1 to pageCount. Asking for the current page returns true without reloading or
     * clearing strokes.
     */
    fun openPage(pageNo: Int): Boolean {
        mDocumentInfo?.let {
            if (pageNo in 1..it.pageCount) {
                if (pageNo != mPageNo) {
                    mPageNo = pageNo
                    mLabelInfos.clear()
                    getPageBitmap()
                }
                return true
            } else {
                ToastUtil.showToast(
                    mContext,
                    mContext.resources.getString(R.string.tip_no_page_number)
                ).show()
            }
        }
        return false
    }

    /**
     * 设置前台页面标注信息。
     * @param labelInfos ArrayList<LabelInfo>, 页面标注信息集合。
     */
    var labelInfos: ArrayList<LabelInfo>?
        get() = mLabelInfos
        set(labelInfos) {
        // The setter copies the list, so later changes to the caller's list are not seen. The
        // getter returns the internal list itself, which page changes clear.
        mLabelInfos.clear()
        if (!labelInfos.isNullOrEmpty()) {
            mLabelInfos.addAll(labelInfos)
        }
        invalidate()
    }

    /**
     * 是否是手签。
     * @return Boolean, 判断是否是手签笔迹。
     */
    fun getIsSign() : Boolean {
        return mIsSign
    }

    /**
     * 设置是否为手签笔迹。
     */
    fun setIsSign(isSign: Boolean) {
        // Read only when a stroke starts, so a change made mid-stroke affects the next stroke.
        mIsSign = isSign
    }

    /**
     * 设置当前触摸事件类型。
     * @param gestureType GestureType, 触摸事件类型。
     */
    var gestureType: GestureType
        get() = mGestureType
        set(gestureType) {
        // onTouchEvent reads this on every event, so switching mode mid-gesture changes how the
        // rest of that gesture is handled.
        mGestureType = gestureType
    }

    /**
     * 设置当前文档所有页面标注信息。
     * @param labelInfos ArrayList<LabelInfo>, 当前文档所有页面标注数集合。
     */
    fun setEraserAllLabelInfos(labelInfos: ArrayList<LabelInfo>?) {
        // Replaces the previous contents; null or empty input leaves the list empty.
        mAllLabelInfos.clear()
        if (!labelInfos.isNullOrEmpty()) {
            mAllLabelInfos.addAll(labelInfos)
        }
    }

    /**
     * 设置标注笔头大小。
     * @param paintSize Int, 标注笔头大小。
     */
    fun setPaintSize(paintSize: Int) {
        // Stored as a float but truncated back to an int level when a stroke starts. Only the
        // levels that getStrokeWidth knows give a width above hairline.
        mPaintSize = paintSize.toFloat()
    }

    /**
     * 设置标注笔头颜色
     * @param color Int, 标注笔头颜色。
     */
    fun setPaintColor(color: Int) {
        // Applies to strokes started after this call; existing strokes keep their own color.
        mPaintColor = color
    }

    /**
     * 设置页面标注回调。
     * @param onDocumentPageListener OnDocumentPageListener, 页面标注回调接口。
     */
    fun setOnDocumentPageListener(onDocumentPageListener: OnDocumentPageListener) {
        // Replaces any earlier listener, since only one is held.
        mOnDocumentPageListener = onDocumentPageListener
    }
}
