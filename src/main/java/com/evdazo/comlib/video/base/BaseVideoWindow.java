/*
 * Shows a video player as a floating system window. The constructor inflates the subclass's
 * layout, adds it through WindowManager at full-screen size and lets the subclass build its views
 * and hook up its player. One LayoutParams object is kept for the window's whole life; drags and
 * size switches change it and push it with updateViewLayout. Every touch on the window both drags
 * it and feeds a GestureDetector that reports double taps, and each release calls onTouchUp. The
 * size helpers give a narrow or a screen-sized box and fit a video's aspect ratio into it, and
 * dismiss closes the loading dialog and removes the window.
 */
package com.evdazo.comlib.video.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evdazo.comlib.R;
import com.evdazo.comlib.utils.DisplayUtil;
import com.evdazo.comlib.widget.dialog.LoadingDialog;
import com.evdazo.skinlib.SkinManager;

public abstract class BaseVideoWindow implements View.OnTouchListener {

    private final static String TAG = "BaseVideoWindow.class";
    protected final Context mContext;
    private final LoadingDialog mLoadingDialog;

    private final WindowManager mWindowManager;

    protected final ViewGroup mWindowView;

    private final WindowManager.LayoutParams mLayoutParams;

    /**
     * Raw screen position of the last touch event seen. It is updated on every move, so each move
     * adds only its own small offset to the window.
     */
    private int downX;

    private int downY;

    /**
     * Narrow size in pixels, twice each dimension resource. In narrow mode it is also used as the
     * window's x and y offset.
     */
    protected final int mNarrowWidth;

    protected final int mNarrowHeight;

    /**
     * Screen size read once, at construction. tileAlgorithm reads the screen size again on each
     * call instead.
     */
    protected final int mEnlargeWidth;

    protected final int mEnlargeHeight;

    private GestureDetector mGestureDetector;

    /**
     * Order matters here: the root view must exist before initLayout, the detector must exist
     * before the touch listener, and the window must be added before skinning and initView.
     */
    protected BaseVideoWindow(Context context) {
        this.mContext = context;

        mNarrowWidth = (int) (context.getResources().getDimension(R.dimen.x500) * 2);
        mNarrowHeight = (int) (context.getResources().getDimension(R.dimen.x280) * 2);

        mEnlargeWidth = DisplayUtil.getScreenWidth(mContext);
        mEnlargeHeight = DisplayUtil.getScreenHeight(mContext);


        mLoadingDialog = new LoadingDialog(context);
        // The layout from setContentView must have a ViewGroup root, or this cast fails.
        mWindowView = (ViewGroup) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(setContentView(), null);
        mWindowView.setBackgroundColor(Color.BLACK);
        // Built before the listener is set, because onTouch passes every event to it.
        initGestureDetector();
        mWindowView.setOnTouchListener(this);

        mLayoutParams = new WindowManager.LayoutParams();
        initLayout();

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The window is on screen from this call on, still at full size and centered.
        mWindowManager.addView(mWindowView, mLayoutParams);

        SkinManager.getInstance().injectSkin(mWindowView);

        // initView and registerVideoLib run inside this constructor, so a subclass's own field
        // initializers have not run yet when they are called.
        initView();

        registerVideoLib(context);
    }

    public View getWindowView(){
        return this.mWindowView;
    }

    /**
     * Narrow mode keeps the gravity, which every path here leaves at center. x and y then move the
     * window right and down from the center by its own size; for example, a 1000x560 window sits
     * 1000 px right of and 560 px below the center.
     */
    protected void changeWindowSize(boolean isNarrow) {

        if (isNarrow) {
            mLayoutParams.x = mNarrowWidth;
            mLayoutParams.y = mNarrowHeight;
            mLayoutParams.width = mNarrowWidth;
            mLayoutParams.height = mNarrowHeight;
        } else {

            // Offsets from narrow mode or a drag are dropped, so the window is centered again.
            mLayoutParams.x = 0;
            mLayoutParams.y = 0;
            mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.gravity = Gravity.CENTER;
        }
        mWindowManager.updateViewLayout(mWindowView, mLayoutParams);
    }

    /**
     * Returns the narrow box, or the screen size read at the time of the call, with no aspect
     * fitting.
     */
    protected Point tileAlgorithm(boolean isNarrow) {

        int width = isNarrow ? mNarrowWidth : DisplayUtil.getScreenWidth(mContext);
        int heigth = isNarrow ? mNarrowHeight : DisplayUtil.getScreenHeight(mContext);

        return new Point(width, heigth);
    }

    /**
     * Fits a video of size point inside the narrow or full box while keeping its aspect ratio. For
     * example, a 1000x400 box and a 1600x900 video give a trial height of 1000*900/1600 = 562,
     * which is taller than 400, so the width shrinks to 400*1000/562 = 711 and the result is
     * 711x400.
     */
    protected Point scaleAlgorithm(Point point, boolean isNarrow) {

        int standardWidth = isNarrow ? mNarrowWidth : mEnlargeWidth;
        int standardHeight = isNarrow ? mNarrowHeight : mEnlargeHeight;

        // A zero side would divide by zero below. The caller's Point is overwritten in place with
        // the screen size.
        if (point.x == 0 || point.y == 0){
            point.x = mEnlargeWidth;
            point.y = mEnlargeHeight;
        }

        // Landscape or square sources keep the box width and derive the height; portrait sources
        // keep the box height and derive the width. Either side is shrunk again if it overflows
        // the box.
        if (point.x > point.y) {
            int changeHeight = (int) (standardWidth * point.y * 1.0f / point.x);
            if (changeHeight > standardHeight) {
                standardWidth = (int) (standardHeight * standardWidth * 1.0f / changeHeight);
            } else {
                standardHeight = changeHeight;
            }
        } else {
            int changeWidth = (int) (standardHeight * point.x * 1.0f / point.y);
            if (changeWidth > standardWidth) {
                standardHeight = (int) (standardWidth * standardHeight * 1.0f / changeWidth);
            } else {
                standardWidth = changeWidth;
            }
        }
        return new Point(standardWidth, standardHeight);

    }


    protected void showDialog(String msg) {
        mLoadingDialog.setMessage(msg);
        mLoadingDialog.show();
    }

    protected void dismissDialog() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Closes the loading dialog before the window is removed. removeView expects the view to still
     * be attached.
     */
    protected void dismiss() {
        dismissDialog();
        mWindowManager.removeView(mWindowView);
    }

    /**
     * Starts the window at full size and centered. The flags keep key focus with the window
     * behind, let touches outside pass through and hide the status bar.
     */
    private void initLayout() {

        // 设置窗口背景颜色及透明度
        mLayoutParams.format = PixelFormat.RGBA_8888;

        // 设置窗口将显示到的位置（即重心）
        mLayoutParams.gravity = Gravity.CENTER;

        // 设置窗口焦点及触摸
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        hideBottomUIMenu();
    }

    /**
     * Immersive sticky mode needs API 19, hence the KitKat check. The flags are set on this
     * window's root view.
     */
    @SuppressLint("NewApi")
    private void hideBottomUIMenu() {
        // 隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = mWindowView;
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }





    /**
     * Returns the layout resource inflated as the window's root.
     */
    protected abstract int setContentView();

    protected abstract void initView();

    protected abstract void registerVideoLib(Context context);

    /**
     * Called on each ACTION_UP, including the one that ends a drag.
     */
    protected abstract void onTouchUp();

    /**
     * Called from the GestureDetector once a double tap is recognized.
     */
    protected abstract void onDoubleTap();



    /**
     * A drag moves the window by the change in raw position. For example, a down at (100,200)
     * followed by a move to (130,190) adds 30 to x and -10 to y.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int nowX = (int) event.getRawX();
                int nowY = (int) event.getRawY();

                int offsetX = nowX - downX;
                int offsetY = nowY - downY;

                downX = nowX;
                downY = nowY;
                mLayoutParams.x += offsetX;
                mLayoutParams.y += offsetY;

                // v is always mWindowView, the only view with this listener.
                mWindowManager.updateViewLayout(v, mLayoutParams);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
        }
        // Every event goes to the detector after the drag handling, so a double tap is still
        // recognized.
        mGestureDetector.onTouchEvent(event);
        // Returning true keeps MOVE and UP events coming to this listener.
        return true;
    }


    private void initGestureDetector(){
        mGestureDetector= new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                BaseVideoWindow.this.onDoubleTap();
                return super.onDoubleTap(e);
            }
        });

    }



}
