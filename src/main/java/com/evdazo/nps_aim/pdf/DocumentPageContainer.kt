/*
 * Hosts a zoomable, draggable document page in a frame and moves it by scrolling the frame itself,
 * with one snapshot layer below the page and one above it for page-turn animations. Touch drags,
 * flings, pinches and mouse-wheel events become scrollBy calls and scale requests on the page
 * view. Sideways flings, and wheel scrolls that pass an edge, reach the listener as page-turn
 * requests. After a change, getNpsMatrix expresses the visible region as a rectangle from 0 to 1
 * for the listener, and setNpsMatrix turns such a rectangle back into a scale factor and scroll
 * offset. The cached docWidth, docHeight and mDocLocation are refreshed by each measuring method
 * and read by the others.
 */
package com.evdazo.nps_aim.pdf

import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.evdazo.comlib.base.IBaseView
import com.evdazo.comlib.utils.DisplayUtil
import com.evdazo.comlib.utils.LogUtil
import com.evdazo.nps_aim.NpsApp
import com.evdazo.nps_aim.R
import com.evdazo.nps_aim.bean.enums.DocumentType
import com.evdazo.nps_aim.bean.info.NpsMatrix

class DocumentPageContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), IBaseView {

    private val mContext: Context
    private lateinit var mDocumentPage: DocumentPageView
    private lateinit var mPreTurnPage: TurnPageView
    private lateinit var mNextTurnPage: TurnPageView
    private lateinit var mGestureDetector: GestureDetector
    private lateinit var mScaleGestureDetector: ScaleGestureDetector
    private var mPreAnimation: AnimationSet? = null
    private var mNextAnimation: AnimationSet? = null
    /**
     * Minimum horizontal finger travel, in pixels, for a fling to count as a page turn.
     */
    private val mHorizontalMinDistance = 200
    /**
     * Margin by which the horizontal fling velocity must exceed the vertical velocity.
     */
    private val mMinVelocity = 400
    /**
     * Pixel tolerance around the screen centre; inside it, dragAlgorithm no longer allows movement
     * whose only purpose is recentring.
     */
    private val sErrorRange = 10
    /**
     * Reused buffer for getLocationInWindow: index 0 holds x and index 1 holds y of the page's
     * top-left corner.
     */
    private val mDocLocation = IntArray(2)
    private var mScreenWidth: Int = 0
    private var mScreenHeight: Int = 0
    private var mScreenCenterX: Int = 0
    private var mScreenCenterY: Int = 0
    /**
     * Set while a turn animation runs; goPreviousPage and goNextPage refuse to start another turn
     * until it clears.
     */
    private var mIsShowAnimation: Boolean = false
    private var mDocCenterX: Int = 0
    private var mDocCenterY: Int = 0
    /**
     * Throttle counter for position reports, shared by touch scrolling and wheel events.
     */
    private var mSendCount: Int = 0
    private var mOnDocumentViewChangeListener: OnDocumentViewChangeListener? = null
    /**
     * getNpsMatrix mutates and returns this instance; after setNpsMatrix it is the caller's
     * object, so later reports write into that object.
     */
    private var mNpsMatrix = NpsMatrix()
    /**
     * Touch events reach the gesture detectors only in DRAG mode.
     */
    private var mGestureType = GestureType.DRAG
    //  ltx 左上角点X 归一化坐标
    private var ltx: Double = 0.toDouble()
    //  lty 左上角点Y 归一化坐标
    private var lty: Double = 0.toDouble()
    //      rbx 右下角点X 归一化坐标
    private var rbx: Double = 0.toDouble()
    //      rby 右下角点Y 归一化坐标
    private var rby: Double = 0.toDouble()
    //      左上角点X 绝对坐标
    private var absTLX: Double = 0.toDouble()
    //      左上角点Y 绝对坐标
    private var absTLY: Double = 0.toDouble()
    /**
     * tempPivotY is only ever assigned zero in this class, so every scale call that passes it
     * pivots at y 0.
     */
    private var tempPivotX: Float = 0.toFloat()
    private var tempPivotY: Float = 0.toFloat()
    private var docNewWidth: Float = 0.toFloat()
    private var docNewHeight: Float = 0.toFloat()
    /**
     * Last measured page size; onScroll and onFling test it before any remeasuring, so they use
     * the value from the previous measurement.
     */
    private var docWidth: Float = 0.toFloat()
    private var docHeight: Float = 0.toFloat()

    private val mSimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            mOnDocumentViewChangeListener?.onTouch()
            return super.onSingleTapUp(e)
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            var dragDistanceY = distanceY
            // When the page fits the width, a mostly sideways drag loses its vertical part. For
            // example, distanceX 10 and distanceY 15 gives 15 < 20, so only x moves.
            if (docWidth <= mScreenWidth && Math.abs(dragDistanceY) < Math.abs(distanceX) * 2) {
                dragDistanceY = 0f
            }
            // In landscape, a page taller than the screen is pulled back within bounds before the
            // drag is applied.
            if (mScreenWidth > mScreenHeight) {
                if (docHeight > mScreenHeight) {
                    correctAlgorithm()
                }
            }
            dragAlgorithm(distanceX.toInt(), dragDistanceY.toInt())
            // The counter runs from 0 to 5, so the matrix is reported on every sixth scroll step.
            if (mSendCount >= 5) {
                mSendCount = 0
                mOnDocumentViewChangeListener?.onDocumentViewChang(getNpsMatrix())
            } else {
                mSendCount++
            }
            return super.onScroll(e1, e2, distanceX, dragDistanceY)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            // Example: e1.x 500 and e2.x 200 with 100 px vertical travel gives 200 > 100.
            // velocityX -1500 against velocityY 300 gives 1500 > 700. With 300 px of leftward
            // travel, this becomes onFling(1).
            if (docWidth <= mScreenWidth && e1 != null && e2 != null && Math.abs(e2.x - e1.x) / 3 * 2 > Math.abs(e2.y - e1.y) && Math.abs(velocityX) > Math.abs(velocityY) + mMinVelocity) {
                if (velocityX < 0 && e1.x - e2.x > mHorizontalMinDistance) {
                    //向左移动 - 下一页
                    mOnDocumentViewChangeListener?.onFling(1)
                } else if (velocityX > 0 && e2.x - e1.x > mHorizontalMinDistance) {
                    //向右移动 - 上一页
                    mOnDocumentViewChangeListener?.onFling(2)
                }
            }
            // Returning false leaves the fling unconsumed.
            return false
        }
    }

    private val mScaleGestureListener = object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val width = mDocumentPage.getDocWidth(detector.scaleFactor)
            val height = mDocumentPage.getDocHeight(detector.scaleFactor)
            // The pinch is applied only while the page at the new factor would still exceed the
            // screen on at least one side.
            if (width > mScreenWidth || height > mScreenHeight) {
                mDocumentPage.scaleCanvas(detector)
                if (mScreenWidth > mScreenHeight) {
                    if (height > mScreenHeight) {
                        correctAlgorithm()
                    }
                }
            } else {
                // Otherwise the pinch would leave the page inside the screen on both axes. It is
                // not applied; scaleMin is called instead when the compared side is under 110% of
                // the screen side. Which side is compared depends on orientation and on whether
                // the page is taller than it is wide.
                val documentInfo = mDocumentPage.getDocumentInfo()
                // Nothing happens while the page reports no document info.
                if (documentInfo != null) {
                    if (mScreenWidth > mScreenHeight) {
                        if (height >= width) {
                            if (height < mScreenHeight + mScreenHeight * 0.1) {
                                mDocumentPage.scaleMin(mScreenCenterX.toFloat(), tempPivotY)
                            }
                        } else {
                            if (width < mScreenWidth + mScreenWidth * 0.1) {
                                mDocumentPage.scaleMin(mScreenCenterX.toFloat(), tempPivotY)
                            }
                        }
                    } else {
                        if (height >= width) {
                            if (width < mScreenWidth + mScreenWidth * 0.1) {
                                mDocumentPage.scaleMin(mScreenCenterX.toFloat(), tempPivotY)
                            }
                        } else {
                            if (height < mScreenHeight + mScreenHeight * 0.1) {
                                mDocumentPage.scaleMin(mScreenCenterX.toFloat(), tempPivotY)
                            }
                        }
                    }
                }
            }
            return true
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // One report per finished pinch, independent of the scroll throttle.
            mOnDocumentViewChangeListener?.onDocumentViewChang(getNpsMatrix())
        }
    }

    /**
     * Only the Animation.AnimationListener callbacks are used, and they toggle the busy flag.
     */
    private val mAnimationListener = object : AnimatorListenerAdapter(), Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            mIsShowAnimation = true
        }

        override fun onAnimationEnd(animation: Animation) {
            mIsShowAnimation = false
            // Both snapshot layers are hidden after any turn, uncovering the page at its resting
            // place.
            mPreTurnPage.visibility = View.GONE
            mNextTurnPage.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    init {
        // mContext must be set before init(), which builds the child views with it.
        mContext = getContext()
        init()
        retrieveAttributes(attrs)
    }

    override fun init() {
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray))
        // Screen size must be known before initAnimation, whose translations use mScreenWidth.
        initScreenInfo()
        mDocumentPage = DocumentPageView(mContext)
        mPreTurnPage = TurnPageView(mContext)
        mNextTurnPage = TurnPageView(mContext)
        // Adding order sets drawing order: the previous-page snapshot lies under the page and the
        // next-page snapshot above it. The two turn animations depend on this.
        addView(mPreTurnPage)
        addView(mDocumentPage)
        addView(mNextTurnPage)
        mPreTurnPage.visibility = View.GONE
        mNextTurnPage.visibility = View.GONE
        initAnimation()
        mGestureDetector = GestureDetector(mContext, mSimpleOnGestureListener)
        mScaleGestureDetector = ScaleGestureDetector(mContext, mScaleGestureListener)
        // Only ACTION_SCROLL from a non-zero source is consumed. The wheel value is inverted and
        // multiplied by 10, so AXIS_VSCROLL +1 becomes scrollBy y -10, which moves the page down
        // to show more of its top.
        setOnGenericMotionListener { v, event -> // 处理鼠标滚轮事件
            var distanceY: Float
            if (event != null && event.source != 0) {
                if (event == null || event.action != MotionEvent.ACTION_SCROLL) {
                    return@setOnGenericMotionListener false
                } else {
                    val scrollDistance = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
                    LogUtil.i("鼠标滚轮事件")
                    distanceY = -scrollDistance * 10
                    if (docWidth <= mScreenWidth && Math.abs(scrollDistance) < Math.abs(0) * 2) {
                        distanceY = 0f
                    }
                    // Unlike touch scrolling, the wheel path corrects any page taller than the
                    // screen, in either orientation.
                    if (docHeight > mScreenHeight) {
                        correctAlgorithm()
                    }
                    dragAlgorithm(0, distanceY.toInt())
                    // On every fifth wheel event the position is reported, and a page shown from
                    // its top (wheel up) or down to its bottom (wheel down) turns to the previous or
                    // next page.
                    if (mSendCount >= 4) {
                        mSendCount = 0
                        val npsMatrix = getNpsMatrix()
                        mOnDocumentViewChangeListener?.onDocumentViewChang(getNpsMatrix())
                        // npsMatrix is the same shared instance that was just sent, so the edge
                        // test reads the reported values.
                        if (npsMatrix.lty == 0.0 && scrollDistance > 0) {
                            //向右移动 - 上一页
                            mOnDocumentViewChangeListener?.onFling(2)
                        } else if (npsMatrix.rby == 1.0 && scrollDistance < 0) {
                            //向左移动 - 下一页
                            mOnDocumentViewChangeListener?.onFling(1)
                        }
                    } else {
                        mSendCount++
                    }
                    // Consumed wheel events return true; every other event falls through to false.
                    return@setOnGenericMotionListener true
                }
            }
            false
        }
    }

    fun initScreenInfo() {
        val point = DisplayUtil.getNScreenWidthAndHeight(mContext)
        mScreenWidth = point.x
        mScreenHeight = point.y
        // Integer centres: a width of 1081 gives 540.
        mScreenCenterX = mScreenWidth / 2
        mScreenCenterY = mScreenHeight / 2
        LogUtil.i(NpsApp.instance,  " --- mScreenWidth = " + mScreenWidth + " --- ")
        LogUtil.i(NpsApp.instance,  " --- mScreenHeight = " + mScreenHeight + " --- ")
    }

    private fun initAnimation() {
        // Previous-page turn, played on the page itself: it slides in from one screen width to the
        // left, widens from half width and fades in from half opacity over 200 ms.
        mPreAnimation = AnimationSet(true)
        mPreAnimation!!.addAnimation(TranslateAnimation(-mScreenWidth.toFloat(), 0f, 0f, 0f))
        mPreAnimation!!.addAnimation(ScaleAnimation(0.5f, 1f, 1f, 1f))
        mPreAnimation!!.addAnimation(AlphaAnimation(0.5f, 1f))
        mPreAnimation!!.duration = 200
        mPreAnimation!!.setAnimationListener(mAnimationListener)
        // Next-page turn, played on the top snapshot: it slides one screen width to the left while
        // narrowing and fading, uncovering the new page beneath.
        mNextAnimation = AnimationSet(true)
        mNextAnimation!!.addAnimation(TranslateAnimation(0f, -mScreenWidth.toFloat(), 0f, 0f))
        mNextAnimation!!.addAnimation(ScaleAnimation(1f, 0.5f, 1f, 1f))
        mNextAnimation!!.addAnimation(AlphaAnimation(1f, 0.5f))
        mNextAnimation!!.duration = 200
        mNextAnimation!!.setAnimationListener(mAnimationListener)
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            if (mGestureType == GestureType.DRAG) {
                // The detectors only observe. The super result is returned, so children still
                // receive the events.
                mGestureDetector.onTouchEvent(event)
                mScaleGestureDetector.onTouchEvent(event)
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Snaps the page back into place with a relative scrollBy. A side narrower than the screen is
     * recentred. A wider side has any gap at its leading edge or trailing edge closed. Window
     * coordinates are compared directly with screen size.
     */
    private fun correctAlgorithm() {
        //计算文档偏移并校正位置
        mDocumentPage.getLocationInWindow(mDocLocation)
        docWidth = mDocumentPage.getDocWidth(null)
        docHeight = mDocumentPage.getDocHeight(null)
        // Example: screen 1000, page 600 at x 300 gives 300 - 200 = 100, so the page moves to x
        // 200 and is centred. Page 1500 at x -700 gives -(700 + 1000 - 1500) = -200, so the right
        // edge lands on the screen edge.
        absTLX = (if (docWidth < mScreenWidth) mDocLocation[0] - (mScreenWidth - docWidth) / 2
        else {
            if (mDocLocation[0] >= 0) mDocLocation[0]
            else if (Math.abs(mDocLocation[0]) + mScreenWidth >= docWidth) -(Math.abs(mDocLocation[0]) + mScreenWidth - docWidth) else 0
        }).toDouble()
        // The same rules applied vertically.
        absTLY = (if (docHeight < mScreenHeight) mDocLocation[1] - (mScreenHeight - docHeight) / 2
        else {
            if (mDocLocation[1] >= 0) mDocLocation[1]
            else if (Math.abs(mDocLocation[1]) + mScreenHeight >= docHeight) -(Math.abs(mDocLocation[1]) + mScreenHeight - docHeight) else 0
        }).toDouble()
        scrollBy(absTLX.toInt(), absTLY.toInt())
    }

    /**
     * Lets a drag step through only where it reveals a hidden part of the page or brings its
     * centre back toward the screen centre (beyond sErrorRange). A page resting against the screen
     * edges therefore stops moving.
     */
    private fun dragAlgorithm(distanceX: Int, distanceY: Int) {
        mDocumentPage.getLocationInWindow(mDocLocation)
        docWidth = mDocumentPage.getDocWidth(null)
        docHeight = mDocumentPage.getDocHeight(null)
        mDocCenterX = (mDocLocation[0] + docWidth / 2).toInt()
        mDocCenterY = (mDocLocation[1] + docHeight / 2).toInt()
        // Example: page 600 wide at x 200 on a 1000 screen has its centre at 500. distanceX -20
        // fails every test, so x is not moved.
        scrollBy(if (distanceX < 0 && mDocLocation[0] < 0 || distanceX > 0 && mDocLocation[0] + docWidth > mScreenWidth || distanceX < 0 && mDocCenterX < mScreenCenterX - sErrorRange || distanceX > 0 && mDocCenterX > mScreenCenterX + sErrorRange) distanceX else 0,
                if (distanceY < 0 && mDocLocation[1] < 0 || distanceY > 0 && mDocLocation[1] + docHeight > mScreenHeight || distanceY < 0 && mDocCenterY < mScreenCenterY - sErrorRange || distanceY > 0 && mDocCenterY > mScreenCenterY + sErrorRange) distanceY else 0)
    }

    /**
     * Captures the container as currently drawn, for use as the image on a turn-page layer.
     */
    private val shotBitmap: Bitmap
        get() {
            this.isDrawingCacheEnabled = true
            this.buildDrawingCache()
            val bitmap = Bitmap.createBitmap(this.drawingCache, 0, 0, this.width, this.height)
            this.destroyDrawingCache()
            return bitmap
        }

    fun setOriginalScale(isSwitchDoc: Boolean, documentType: Int) {
        LogUtil.i(NpsApp.instance,  " --- mScreenCenterX = " + mScreenCenterX + " --- ")
        LogUtil.i(NpsApp.instance,  " --- tempPivotY = $tempPivotY --- ")
        // PPT pages on a landscape or square screen are fitted with scaleMin, then clamped or
        // centred.
        if (documentType == DocumentType.PPT.getCode() && mScreenWidth >= mScreenHeight) {
            mDocumentPage.scaleMin(mScreenCenterX.toFloat(), tempPivotY)
            correctAlgorithm()
            LogUtil.i(NpsApp.instance,  " --- absTLX = $absTLX --- ")
            LogUtil.i(NpsApp.instance,  " --- absTLY = $absTLY --- ")
        } else {
            // The current scales are read before scaleOriginal so they can be reapplied
            // afterwards.
            val scaleX = mDocumentPage.docScaleX
            val scaleY = mDocumentPage.docScaleY
            LogUtil.i(NpsApp.instance,  " --- scaleX = $scaleX --- ")
            LogUtil.i(NpsApp.instance,  " --- scaleY = $scaleY --- ")
            mDocumentPage.scaleOriginal()
            val docWidth = mDocumentPage.getDocWidth(null)
            LogUtil.i(NpsApp.instance,  " --- docWidth1 = $docWidth --- ")
            // Example: screen 1080 and page 800 gives scrollTo x -140, which draws the page 140 px
            // from the left and centres it.
            absTLX = if (mScreenWidth > docWidth) -((mScreenWidth - mDocumentPage.getDocWidth(null)) / 2).toDouble() else 0.0
            val docHeight = mDocumentPage.getDocHeight(null)
            LogUtil.i(NpsApp.instance,  " --- docHeight1 = $docHeight --- ")
            absTLY = if (mScreenHeight.toFloat() > mDocumentPage.getDocHeight(null)) -((mScreenHeight.toFloat() - mDocumentPage.getDocHeight(null)) / 2).toDouble() else 0.0
            scrollTo(absTLX.toInt(), absTLY.toInt())
            LogUtil.i(NpsApp.instance,  " --- absTLX = $absTLX --- ")
            LogUtil.i(NpsApp.instance,  " --- absTLY = $absTLY --- ")
            // Within the same document, an earlier zoom below 1 is restored about the horizontal
            // centre.
            if (!isSwitchDoc && scaleX < 1) {
                LogUtil.i(NpsApp.instance,  " --- ================== --- ")
                mDocumentPage.scaleCanvas(scaleX, scaleY, mScreenCenterX.toFloat(), tempPivotY)
            }
        }
    }

    val documentPage: DocumentPageView
        get() = mDocumentPage

    var gestureType: GestureType
        get() = mGestureType
        set(type) {
        mGestureType = type
        mDocumentPage.gestureType = type
    }

    /**
     * Visible window as fractions of the page. For example, a page 2000 wide at x -500 on a 1000
     * screen gives ltx 0.25 and rbx 0.75. Results are clamped to 0..1.
     */
    fun getNpsMatrix(): NpsMatrix {
        mDocumentPage.getLocationInWindow(mDocLocation)
        docWidth = mDocumentPage.getDocWidth(null)
        docHeight = mDocumentPage.getDocHeight(null)
        mNpsMatrix.ltx = (Math.abs(mDocLocation[0]) / docWidth).toDouble()
        mNpsMatrix.lty = (Math.abs(mDocLocation[1]) / docHeight).toDouble()
        mNpsMatrix.rbx = ((Math.abs(mDocLocation[0]) + mScreenWidth) / docWidth).toDouble()
        mNpsMatrix.rby = ((Math.abs(mDocLocation[1]) + mScreenHeight) / docHeight).toDouble()
        // A side that fits the screen is reported as the full 0..1 range. A zero size falls here
        // too, giving 0, 0, 1, 1.
        if (docWidth <= mScreenWidth) {
            //横向居中 && 不允许拖动
            mNpsMatrix.ltx = 0.0
            mNpsMatrix.rbx = 1.0
        }
        if (docHeight <= mScreenHeight) {
            //纵向居中 && 不允许拖动
            mNpsMatrix.lty = 0.0
            mNpsMatrix.rby = 1.0
        }
        if (mNpsMatrix.ltx < 0) {
            mNpsMatrix.ltx = 0.0
        }
        if (mNpsMatrix.lty < 0) {
            mNpsMatrix.lty = 0.0
        }
        if (mNpsMatrix.rbx > 1) {
            mNpsMatrix.rbx = 1.0
        }
        if (mNpsMatrix.rby > 1) {
            mNpsMatrix.rby = 1.0
        }
        return mNpsMatrix
    }

    // Read as a property by the fragment.
    val npsMatrix: NpsMatrix
        /**
         * A Kotlin getter would compile to getNpsMatrix() and clash with the function above, so
         * the JVM getter is renamed.
         */
        @JvmName("npsMatrixValue") get() = getNpsMatrix()

    /**
     * Applies a normalized rectangle: it derives a scale factor, scrolls to the rectangle's
     * top-left at that scale with clamping, then scales the page. A null argument is ignored.
     */
    fun setNpsMatrix(npsMatrix: NpsMatrix?) {
        if (npsMatrix != null) {
            this.mNpsMatrix = npsMatrix
            this.ltx = npsMatrix.ltx
            this.lty = npsMatrix.lty
            this.rbx = npsMatrix.rbx
            this.rby = npsMatrix.rby
            absTLX = 0.0
            absTLY = 0.0
            tempPivotX = 0f
            tempPivotY = 0f
            docWidth = mDocumentPage.getDocWidth(null)
            docHeight = mDocumentPage.getDocHeight(null)
            //根据归一化坐标(NpsMatrix) 矩阵计算缩放和平移
            if (ltx == 0.0 && lty == 0.0 && rbx == 0.0 && rby == 0.0) {
                return
            }
            // A rectangle counts as zoomed if it leaves the full page, with a 0.01 tolerance
            // vertically only. Example: page 1000×600 on a 1000×600 screen with 0.25..0.75 on both
            // axes gives min(2, 2) = 2.
            val scaleFactor = if (ltx > 0.0 || lty > 0.0 + 0.01 || rbx < 1.0 || rby < 1.0 - 0.01) {
                if (rbx > 1) {
                    rbx = 1.0
                }
                if (rby > 1) {
                    rby = 1.0
                }
                Math.min((mScreenWidth / (rbx - ltx) / docWidth).toFloat(), (mScreenHeight / (rby - lty) / docHeight).toFloat())
            } else {
                // Full view: the page is reset with scaleMin and a factor of 1 is used.
                mDocumentPage.scaleMin(mScreenCenterX.toFloat(), tempPivotY)
                1f
            }
            docNewWidth = mDocumentPage.getDocWidth(scaleFactor)
            docNewHeight = mDocumentPage.getDocHeight(scaleFactor)
            // Example: new width 2000, screen 1000, ltx 0.6 gives 1200. Since 2000 - 1200 < 1000,
            // it is clamped to 1000, so the right edge meets the screen edge.
            if (mScreenWidth < docNewWidth) {
                //宽度 超过屏幕
                absTLX = ltx * docNewWidth
                if (docNewWidth - absTLX < mScreenWidth) {
                    //宽度 触底
                    absTLX = (docNewWidth - mScreenWidth).toDouble()
                }
            } else {
                //不可以横向拖动
                tempPivotX = mScreenCenterX.toFloat()
            }
            if (mScreenHeight < docNewHeight) {
                //高度 超过屏幕
                absTLY = lty * docNewHeight
                if (docNewHeight - absTLY < mScreenHeight) {
                    //高度 触底
                    absTLY = (docNewHeight - mScreenHeight).toDouble()
                }
            } else if (mScreenHeight > docNewHeight) {
                //不可以纵向拖动
                absTLY = -(mScreenHeight - docNewHeight).toDouble() / 2
            }
            scrollTo(absTLX.toInt(), absTLY.toInt())
            // The x pivot is the screen centre only when the page fits the width, otherwise 0.
            mDocumentPage.scaleCanvas(scaleFactor, tempPivotX, tempPivotY)

            if (mScreenWidth > mScreenHeight) {
                if (docHeight > mScreenHeight) {
                    correctAlgorithm()
                }
            }
        }
    }

    fun goPreviousPage(): Boolean {
        mPreAnimation?.reset()
        if (!mIsShowAnimation) {
            // The snapshot is taken before the page changes, so it shows the outgoing page beneath
            // the incoming one.
            mPreTurnPage.setBitmap(shotBitmap)
            if (mDocumentPage.goPreviousPage()) {
                mPreTurnPage.visibility = View.VISIBLE
                mDocumentPage.startAnimation(mPreAnimation)
                return true
            }
        }
        // Returns false while an animation runs or when the page view cannot go back; the snapshot
        // is then not shown.
        return false
    }

    fun goNextPage(): Boolean {
        mNextAnimation?.reset()
        if (!mIsShowAnimation) {
            // This snapshot sits above the page and hides the change until it slides away.
            mNextTurnPage.setBitmap(shotBitmap)
            if (mDocumentPage.goNextPage()) {
                mNextTurnPage.visibility = View.VISIBLE
                mNextTurnPage.startAnimation(mNextAnimation)
                return true
            }
        }
        return false
    }

    fun enlarge() {
        // Adds 0.25 to both scales about the screen centre while scaleX is below 1.75 (1.0 becomes
        // 1.25), then clamps and reports.
        val oldScaleX = mDocumentPage.docScaleX
        val oldScaleY = mDocumentPage.docScaleY
        if (oldScaleX < 1.75f) {
            LogUtil.i("enlarge old --- scaleX ---- " + oldScaleX + "，scaleY ---- " + oldScaleY)
            val scaleX = (oldScaleX + 0.25f)
            val scaleY = (oldScaleY + 0.25f)
            LogUtil.i("enlarge new --- scaleX ---- " + scaleX + "，scaleY ---- " + scaleY)
            mDocumentPage.scaleEnlarge(scaleX, scaleY, mScreenCenterX.toFloat(), mScreenCenterY.toFloat())
            correctAlgorithm()
            mOnDocumentViewChangeListener?.onDocumentViewChang(getNpsMatrix())
        }
    }

    fun reduce() {
        // Subtracts 0.25 from both scales while scaleX is above 0.25 (0.5 becomes 0.25), then
        // clamps and reports.
        val oldScaleX = mDocumentPage.docScaleX
        val oldScaleY = mDocumentPage.docScaleY
        if (oldScaleX > 0.25f) {
            LogUtil.i("reduce old --- scaleX ---- " + oldScaleX + "，scaleY ---- " + oldScaleY)
            val scaleX = oldScaleX - 0.25f
            val scaleY = oldScaleY - 0.25f
            LogUtil.i("reduce new --- scaleX ---- " + scaleX + "，scaleY ---- " + scaleY)
            mDocumentPage.scaleReduce(scaleX, scaleY, mScreenCenterX.toFloat(), mScreenCenterY.toFloat())
            correctAlgorithm()
            mOnDocumentViewChangeListener?.onDocumentViewChang(getNpsMatrix())
        }
    }

    fun openPage(pageNo: Int) {
        mDocumentPage.openPage(pageNo)
    }

    fun setOnDocumentViewChangeListener(onDocumentViewChangeListener: OnDocumentViewChangeListener) {
        mOnDocumentViewChangeListener = onDocumentViewChangeListener
    }

    override fun retrieveAttributes(attrs: AttributeSet?) {

    }

    /**
     * Callbacks: onDocumentViewChang receives the visible rectangle, onFling receives 1 for next
     * page or 2 for previous page, and onTouch fires on a single tap.
     */
    interface OnDocumentViewChangeListener {
        fun onDocumentViewChang(npsMatrix: NpsMatrix)

        fun onFling(type: Int)

        fun onTouch()
    }
}
