/*
 * Builds a floating brush-settings panel from a layout. Taps on its size indicators, color
 * swatches and paint, eraser, undo, clear and back controls all go to one click listener, which
 * moves the highlight to the tapped item and reports the choice through OnPaintConsoleListener.
 * setPaintSize and setPaintColor move the same highlights from code without calling the listener,
 * while setIsPaint does call it. show and hide slide the panel horizontally through a Scroller
 * that computeScroll reads each frame, and dragging by touch moves the panel inside its parent.
 * The listener must be set before any tap or setIsPaint call, since every callback path calls it
 * without a null check.
 */
package com.evdazo.comlib.widget.drawer.paint;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.evdazo.comlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：画笔设置抽屉
 */

public class PaintConsoleDrawer extends LinearLayout {

    /**
     * 画
     */
    public static final int PAINT_CONSOLE_OPERATE_PAINT = 1;
    /**
     * 橡皮
     */
    public static final int PAINT_CONSOLE_OPERATE_ERASER = 2;
    /**
     * 撤销
     */
    public static final int PAINT_CONSOLE_OPERATE_REVOKE = 3;
    /**
     * 清除
     */
    public static final int PAINT_CONSOLE_OPERATE_CLEAR = 4;

    /**
     * Stroke-width indicators, one per selectable width; only their highlight is changed here,
     * while taps are received by the enclosing rows with the matching paint_console_N_ll ids.
     */
    private PaintConsoleDrawerSize mPaintConsole1;
    private PaintConsoleDrawerSize mPaintConsole2;
    private PaintConsoleDrawerSize mPaintConsole3;
    private PaintConsoleDrawerSize mPaintConsole4;
    private PaintConsoleDrawerSize mPaintConsole6;
    private PaintConsoleDrawerSize mPaintConsole8;
    private PaintConsoleDrawerSize mPaintConsole10;
    private PaintConsoleDrawerSize mPaintConsole12;

    /**
     * Color swatch rows: each one both receives taps and shows the highlight frame as its
     * background when chosen.
     */
    private LinearLayout mPaintConsoleRedLl;
    private LinearLayout mPaintConsoleBlueLl;
    private LinearLayout mPaintConsoleGreenLl;
    private LinearLayout mPaintConsoleYellowLl;
    private LinearLayout mPaintConsoleOrangeLl;
    private LinearLayout mPaintConsoleWhiteLl;
    private LinearLayout mPaintConsoleGrayLl;
    private LinearLayout mPaintConsoleBlackLl;

    /**
     * Paint and eraser toggles; setIsPaint keeps exactly one of the two selected.
     */
    private PaintConsoleDrawerPaint mPaintConsolePaintLl;
    private PaintConsoleDrawerPaint mPaintConsoleEraserLl;

    private final Context mContext;
    /**
     * Receiver of every user choice; stays null until setOnPaintConsoleListener is called.
     */
    private OnPaintConsoleListener mOnPaintConsoleListener;

    /**
     * 是否已隐藏
     */
    private boolean isHide = true;

    /**
     * Drives the horizontal slide in show and hide; computeScroll turns its current X into the
     * panel's X.
     */
    private final Scroller scroller;

    /**
     * changeSizeView and changeColorView walk these lists to keep exactly one entry highlighted,
     * so a size or color view left out of them would never be cleared.
     */
    private final List<PaintConsoleDrawerSize> mPaintSizeViewList = new ArrayList<>();
    private final List<LinearLayout> mPaintColorViewList = new ArrayList<>();

    /**
     * 记录最初的位置
     */
    private float mInitX = 0;
    private float mInitY = 0;

    /**
     * 记录上次获取的位置
     */
    private int mLastX;
    /**
     * Raw screen coordinates of the previous touch event, so each move adds only the delta since
     * the last event.
     */
    private int mLastY;

    /**
     * 记录父布局的宽高
     */
    private int mParentWidth;
    /**
     * Parent size, re-read on every press and used to clamp dragging.
     */
    private int mParentHeight;

    /**
     * The only constructor takes the attribute set used by layout inflation; the Scroller and all
     * child views are ready when it returns.
     */
    public PaintConsoleDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        scroller = new Scroller(context);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        // With a null root, the layout file's root layout_ attributes are ignored, and addView
        // gives the inflated tree this LinearLayout's default layout params.
        View mView = inflate(mContext, R.layout.layout_paint_console, null);
        addView(mView);

        mPaintConsole1 = mView.findViewById(R.id.paint_console_1);
        // The tap target is the row around each indicator, not the indicator view stored in the
        // field.
        mView.findViewById(R.id.paint_console_1_ll).setOnClickListener(mOnClickListener);
        mPaintConsole2 = mView.findViewById(R.id.paint_console_2);
        mView.findViewById(R.id.paint_console_2_ll).setOnClickListener(mOnClickListener);
        mPaintConsole3 = mView.findViewById(R.id.paint_console_3);
        mView.findViewById(R.id.paint_console_3_ll).setOnClickListener(mOnClickListener);
        mPaintConsole4 = mView.findViewById(R.id.paint_console_4);
        mView.findViewById(R.id.paint_console_4_ll).setOnClickListener(mOnClickListener);
        mPaintConsole6 = mView.findViewById(R.id.paint_console_6);
        mView.findViewById(R.id.paint_console_6_ll).setOnClickListener(mOnClickListener);
        mPaintConsole8 = mView.findViewById(R.id.paint_console_8);
        mView.findViewById(R.id.paint_console_8_ll).setOnClickListener(mOnClickListener);
        mPaintConsole10 = mView.findViewById(R.id.paint_console_10);
        mView.findViewById(R.id.paint_console_10_ll).setOnClickListener(mOnClickListener);
        mPaintConsole12 = mView.findViewById(R.id.paint_console_12);
        mView.findViewById(R.id.paint_console_12_ll).setOnClickListener(mOnClickListener);

        mPaintSizeViewList.add(mPaintConsole1);
        mPaintSizeViewList.add(mPaintConsole2);
        mPaintSizeViewList.add(mPaintConsole3);
        mPaintSizeViewList.add(mPaintConsole4);
        mPaintSizeViewList.add(mPaintConsole6);
        mPaintSizeViewList.add(mPaintConsole8);
        mPaintSizeViewList.add(mPaintConsole10);
        mPaintSizeViewList.add(mPaintConsole12);

        mPaintConsoleRedLl = mView.findViewById(R.id.paint_console_red_ll);
        mPaintConsoleRedLl.setOnClickListener(mOnClickListener);
        mPaintConsoleBlueLl = mView.findViewById(R.id.paint_console_blue_ll);
        mPaintConsoleBlueLl.setOnClickListener(mOnClickListener);
        mPaintConsoleGreenLl = mView.findViewById(R.id.paint_console_green_ll);
        mPaintConsoleGreenLl.setOnClickListener(mOnClickListener);
        mPaintConsoleYellowLl = mView.findViewById(R.id.paint_console_yellow_ll);
        mPaintConsoleYellowLl.setOnClickListener(mOnClickListener);
        mPaintConsoleOrangeLl = mView.findViewById(R.id.paint_console_orange_ll);
        mPaintConsoleOrangeLl.setOnClickListener(mOnClickListener);
        mPaintConsoleWhiteLl = mView.findViewById(R.id.paint_console_white_ll);
        mPaintConsoleWhiteLl.setOnClickListener(mOnClickListener);
        mPaintConsoleGrayLl = mView.findViewById(R.id.paint_console_gray_ll);
        mPaintConsoleGrayLl.setOnClickListener(mOnClickListener);
        mPaintConsoleBlackLl = mView.findViewById(R.id.paint_console_black_ll);
        mPaintConsoleBlackLl.setOnClickListener(mOnClickListener);

        mPaintColorViewList.add(mPaintConsoleRedLl);
        mPaintColorViewList.add(mPaintConsoleBlueLl);
        mPaintColorViewList.add(mPaintConsoleGreenLl);
        mPaintColorViewList.add(mPaintConsoleYellowLl);
        mPaintColorViewList.add(mPaintConsoleOrangeLl);
        mPaintColorViewList.add(mPaintConsoleWhiteLl);
        mPaintColorViewList.add(mPaintConsoleGrayLl);
        mPaintColorViewList.add(mPaintConsoleBlackLl);

        mPaintConsolePaintLl = mView.findViewById(R.id.paint_console_paint_ll);
        mPaintConsolePaintLl.setOnClickListener(mOnClickListener);
        mPaintConsoleEraserLl = mView.findViewById(R.id.paint_console_eraser_ll);
        mPaintConsoleEraserLl.setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.paint_console_revoke_ll).setOnClickListener(mOnClickListener);
        mView.findViewById(R.id.paint_console_clear_ll).setOnClickListener(mOnClickListener);
        // The back control hides the panel before reporting onClose.
        mView.findViewById(R.id.console_back_iv).setOnClickListener(mOnClickListener);
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Skips a second slide-out while already hidden; isHide starts true, so hide before the
        // first show does nothing.
        if (isHide) {
            return;
        }
        // The scroll starts at the X offset that centres the panel on the screen and moves by its
        // width: with a 1080 px screen, a 400 px panel and scroll X 0, currX runs from -340 to 60,
        // so computeScroll moves X from 340 to -60, sliding the panel left out of the centre.
        scroller.startScroll(getScrollX() - (getScreenWidth() / 2 - getWidth() / 2), 0, getWidth(), 0);
        requestLayout();
        invalidate();
        // The flag flips at once, so a show call right after this proceeds even while the slide is
        // still running.
        isHide = true;
        setVisibility(View.INVISIBLE);
    }

    /**
     * 显示
     */
    public void show() {
        if (!isHide) {
            return;
        }
        // (0,0) doubles as "not yet recorded": the first show stores the layout position and later
        // shows put the panel back there, undoing any drag; if that first position is itself
        // (0,0), every show records the current position instead.
        if (mInitX == 0 && mInitY == 0) {
            mInitX = getX();
            mInitY = getY();
        } else{
            setX(mInitX);
            setY(mInitY);
        }
        // dx is 0, so for the Scroller's duration computeScroll pins X to the screen-centred value
        // (1080 px screen, 400 px panel, scroll X 0 gives X 340), overriding the X just restored
        // while the restored Y stays.
        scroller.startScroll(getScrollX() - (getScreenWidth() / 2 - getWidth() / 2), 0, 0, 0);
        requestLayout();
        invalidate();
        isHide = false;
        setVisibility(View.VISIBLE);
    }

    @Override
    public void computeScroll() {
        // 判断Scroller是否执行完毕：
        if (scroller.computeScrollOffset()) {
            // currX is negated because the start values are negated offsets; postInvalidate
            // requests another frame so this runs again until the Scroller reports it has
            // finished.
            setX(-scroller.getCurrX());
            // 通知View重绘-View.onDraw()
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because event-relative ones would shift as the panel
        // itself moves under the finger.
        int mCurX = (int) event.getRawX();
        int mCurY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestors such as scrolling containers from taking over the gesture
                // mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastX = mCurX;
                mLastY = mCurY;
                if (getParent() != null) {
                    ViewGroup mViewGroup = (ViewGroup) getParent();
                    mParentWidth = mViewGroup.getWidth();
                    mParentHeight = mViewGroup.getHeight();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int dx = mCurX - mLastX;
                int dy = mCurY - mLastY;
                float nowX = getX() + dx;
                float nowY = getY() + dy;

                // Clamps X to the range 0 to parentWidth - width: with parent 1080, width 400, X
                // 600 and dx 150, nowX 750 is cut to 680.
                if (nowX < 0) {
                    nowX = 0;
                } else if (nowX > mParentWidth - getWidth()) {
                    nowX = mParentWidth - getWidth();
                }

                if (nowY < 0) {
                    nowY = 0;
                } else if (nowY > mParentHeight - getHeight()) {
                    nowY = mParentHeight - getHeight();
                }

                setX(nowX);
                setY(nowY);
                // The last position follows the finger even when clamped, so after pulling past an
                // edge the panel moves back from the edge as soon as the finger reverses.
                mLastX = mCurX;
                mLastY = mCurY;
                break;

            default:
                break;
        }
        // Consuming every event, including the ones not handled above, keeps the following MOVE
        // events coming to this view.
        return true;
    }

    public boolean isHide() {
        return isHide;
    }

    /**
     * 设置是否画笔
     * @param isPaint true-画笔，false-橡皮擦
     */
    public void setIsPaint(boolean isPaint) {
        mPaintConsolePaintLl.setSelected(isPaint);
        mPaintConsoleEraserLl.setSelected(!isPaint);

        // Unlike setPaintSize and setPaintColor, this reports to the listener even when called
        // from code.
        if (isPaint) {
            mOnPaintConsoleListener.onOperate(PAINT_CONSOLE_OPERATE_PAINT);
        } else {
            mOnPaintConsoleListener.onOperate(PAINT_CONSOLE_OPERATE_ERASER);
        }
    }

    public void setOnPaintConsoleListener(OnPaintConsoleListener onPaintConsoleListener) {
        mOnPaintConsoleListener = onPaintConsoleListener;
    }

    /**
     * Moves the color highlight to the swatch whose string resource parses to the same ARGB int;
     * an unmatched color leaves the highlight as it was, and the listener is not called.
     */
    public void setPaintColor(int color) {
        if (color == Color.parseColor(mContext.getResources().getString(R.string.box_red))) {
            changeColorView(mPaintConsoleRedLl);
        } else if (color == Color.parseColor(mContext.getResources().getString(R.string.box_blue))) {
            changeColorView(mPaintConsoleBlueLl);
        } else if (color == Color.parseColor(mContext.getResources().getString(R.string.box_green))) {
            changeColorView(mPaintConsoleGreenLl);
        } else if (color == Color.parseColor(mContext.getResources().getString(R.string.box_yellow))) {
            changeColorView(mPaintConsoleYellowLl);
        } else if (color == Color.parseColor(mContext.getResources().getString(R.string.box_orange))) {
            changeColorView(mPaintConsoleOrangeLl);
        } else if (color == Color.parseColor(mContext.getResources().getString(R.string.box_white))) {
            changeColorView(mPaintConsoleWhiteLl);
        } else if (color == Color.parseColor(mContext.getResources().getString(R.string.box_gray))) {
            changeColorView(mPaintConsoleGrayLl);
        } else if (color == Color.parseColor(mContext.getResources().getString(R.string.box_black))) {
            changeColorView(mPaintConsoleBlackLl);
        }
    }

    /**
     * Highlights the indicator for size; only 1, 2, 3, 4, 6, 8, 10 and 12 have one, so a size such
     * as 5 changes nothing. The listener is not called.
     */
    public void setPaintSize(int size) {
        switch (size) {
            case 1:
                changeSizeView(mPaintConsole1);
                break;
            case 2:
                changeSizeView(mPaintConsole2);
                break;
            case 3:
                changeSizeView(mPaintConsole3);
                break;
            case 4:
                changeSizeView(mPaintConsole4);
                break;
            case 6:
                changeSizeView(mPaintConsole6);
                break;
            case 8:
                changeSizeView(mPaintConsole8);
                break;
            case 10:
                changeSizeView(mPaintConsole10);
                break;
            case 12:
                changeSizeView(mPaintConsole12);
                break;
            default:
                break;
        }
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth() {
        // Full display width in pixels rather than the parent's width, so hide and show centre the
        // panel on the screen.
        WindowManager mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.widthPixels;
    }

    /**
     * Selects exactly the given indicator and clears every other listed one; a view not in the
     * list, or null, clears them all.
     */
    private void changeSizeView(PaintConsoleDrawerSize paintConsoleDrawerSize) {
        for (PaintConsoleDrawerSize mPaintConsoleDrawerSize : mPaintSizeViewList) {
            mPaintConsoleDrawerSize.setSelected(mPaintConsoleDrawerSize == paintConsoleDrawerSize);
        }
    }

    /**
     * Resource 0 removes the background, so any background a swatch had from the layout is gone
     * after the first change.
     */
    private void changeColorView(LinearLayout paintConsoleLinearLayout) {
        for (LinearLayout mPaintConsoleLinearLayout : mPaintColorViewList) {
            if (mPaintConsoleLinearLayout == paintConsoleLinearLayout) {
                mPaintConsoleLinearLayout.setBackgroundResource(R.drawable.shape_frame_white_bg);
            } else{
                mPaintConsoleLinearLayout.setBackgroundResource(0);
            }
        }
    }

    /**
     * One listener serves every control and dispatches on view id; each size or color branch
     * updates the highlight first, then passes the value to the listener.
     */
    private final OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.paint_console_1_ll) {
                changeSizeView(mPaintConsole1);
                mOnPaintConsoleListener.onPaintSize(1);
            } else if (id == R.id.paint_console_2_ll) {
                changeSizeView(mPaintConsole2);
                mOnPaintConsoleListener.onPaintSize(2);
            } else if (id == R.id.paint_console_3_ll) {
                changeSizeView(mPaintConsole3);
                mOnPaintConsoleListener.onPaintSize(3);
            } else if (id == R.id.paint_console_4_ll) {
                changeSizeView(mPaintConsole4);
                mOnPaintConsoleListener.onPaintSize(4);
            } else if (id == R.id.paint_console_6_ll) {
                changeSizeView(mPaintConsole6);
                mOnPaintConsoleListener.onPaintSize(6);
            } else if (id == R.id.paint_console_8_ll) {
                changeSizeView(mPaintConsole8);
                mOnPaintConsoleListener.onPaintSize(8);
            } else if (id == R.id.paint_console_10_ll) {
                changeSizeView(mPaintConsole10);
                mOnPaintConsoleListener.onPaintSize(10);
            } else if (id == R.id.paint_console_12_ll) {
                changeSizeView(mPaintConsole12);
                mOnPaintConsoleListener.onPaintSize(12);
            } else if (id == R.id.paint_console_red_ll) {
                changeColorView(mPaintConsoleRedLl);
                // The reported color is parsed from the same string resource setPaintColor
                // compares against, so echoing it back through setPaintColor re-highlights this
                // swatch.
                mOnPaintConsoleListener.onPaintColor(Color.parseColor(mContext.getResources().getString(R.string.box_red)));
            } else if (id == R.id.paint_console_blue_ll) {
                changeColorView(mPaintConsoleBlueLl);
                mOnPaintConsoleListener.onPaintColor(Color.parseColor(mContext.getResources().getString(R.string.box_blue)));
            } else if (id == R.id.paint_console_green_ll) {
                changeColorView(mPaintConsoleGreenLl);
                mOnPaintConsoleListener.onPaintColor(Color.parseColor(mContext.getResources().getString(R.string.box_green)));
            } else if (id == R.id.paint_console_yellow_ll) {
                changeColorView(mPaintConsoleYellowLl);
                mOnPaintConsoleListener.onPaintColor(Color.parseColor(mContext.getResources().getString(R.string.box_yellow)));
            } else if (id == R.id.paint_console_orange_ll) {
                changeColorView(mPaintConsoleOrangeLl);
                mOnPaintConsoleListener.onPaintColor(Color.parseColor(mContext.getResources().getString(R.string.box_orange)));
            } else if (id == R.id.paint_console_white_ll) {
                changeColorView(mPaintConsoleWhiteLl);
                mOnPaintConsoleListener.onPaintColor(Color.parseColor(mContext.getResources().getString(R.string.box_white)));
            } else if (id == R.id.paint_console_gray_ll) {
                changeColorView(mPaintConsoleGrayLl);
                mOnPaintConsoleListener.onPaintColor(Color.parseColor(mContext.getResources().getString(R.string.box_gray)));
            } else if (id == R.id.paint_console_black_ll) {
                changeColorView(mPaintConsoleBlackLl);
                mOnPaintConsoleListener.onPaintColor(Color.parseColor(mContext.getResources().getString(R.string.box_black)));
            } else if (id == R.id.paint_console_paint_ll) {
                setIsPaint(true);
            } else if (id == R.id.paint_console_eraser_ll) {
                setIsPaint(false);
            } else if (id == R.id.paint_console_revoke_ll) {
                mOnPaintConsoleListener.onOperate(PAINT_CONSOLE_OPERATE_REVOKE);
            } else if (id == R.id.paint_console_clear_ll) {
                mOnPaintConsoleListener.onOperate(PAINT_CONSOLE_OPERATE_CLEAR);
            } else if (id == R.id.console_back_iv) {
                hide();
                mOnPaintConsoleListener.onClose();
            }
        }
    };

    /**
     * Size and color arrive as raw values, the four tool buttons as the PAINT_CONSOLE_OPERATE_
     * constants, and the back control as onClose after the panel starts hiding.
     */
    public interface OnPaintConsoleListener {
        void onPaintSize(int size);

        void onPaintColor(int color);

        /**
         * 点击画、橡皮、撤销或者清除按钮
         * @param operate {@link PaintConsoleDrawer#PAINT_CONSOLE_OPERATE_CLEAR}
         */
        void onOperate(int operate);

        /**
         * 点击后退按钮
         */
        void onClose();
    }
}
