/*
 * An image view that fills the screen and paints a supplied bitmap offset by its own screen
 * position. Screen size is read once at construction, and onMeasure forces that size. setBitmap
 * stores the bitmap and invalidates the view so onDraw repaints it.
 */
package com.evdazo.nps_aim.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.evdazo.comlib.base.IBaseView
import com.evdazo.comlib.utils.DisplayUtil
import com.evdazo.nps_aim.R

class TurnPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  AppCompatImageView(context, attrs, defStyleAttr), IBaseView {

  private var mBitmap: Bitmap? = null
  private var mScreenHeight = 0
  private var mScreenWidth = 0
  private var mContext: Context = getContext()
  private var mPaint: Paint = Paint()
  private var mLocationScreen = IntArray(2)

  init {
    this.init()
    retrieveAttributes(attrs)
  }

  override fun init() {
    val p = DisplayUtil.getNScreenWidthAndHeight(mContext)
    mScreenWidth = p.x
    mScreenHeight = p.y

    try {
      setBackgroundColor(mContext.resources.getColor(R.color.white))
    } catch (ignored: Exception) {
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // If the screen size came back zero, the normal measured size is kept.
    if (mScreenWidth > 0 && mScreenHeight > 0) {
      setMeasuredDimension(mScreenWidth, mScreenHeight)
    }
  }

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)
    mBitmap?.let {
      getLocationOnScreen(mLocationScreen)
      // Shifting the bitmap up by the view's top on screen, say 200 px, puts bitmap row 200 at the
      // view's top edge.
      canvas?.drawBitmap(it, 0f, -mLocationScreen[1].toFloat(), mPaint)
    }
  }

  fun setBitmap(bitmap: Bitmap) {
    mBitmap = bitmap
    invalidate()
  }

  override fun retrieveAttributes(attrs: AttributeSet?) {
  }
}
