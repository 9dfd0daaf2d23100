/*
 * A ScrollView that sends its scroll changes and its taps to one OnScrollViewListener. The
 * constructor installs a touch listener that records raw screen coordinates at ACTION_DOWN and at
 * each move. On ACTION_UP it reports a click if the finger travelled under 5 px on each axis. The
 * listener returns false, so the ScrollView still handles the touch and scrolls.
 */
package com.evdazo.comlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自定义Scrollview
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The other constructors chain here, so every instance gets the touch listener.
        setOnTouchListener(mOnTouchListener);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public MyScrollView(Context context) {
        this(context, null);
    }

    /**
     * Holds one listener; setting a new one replaces the old, and null turns off both callbacks.
     */
    private OnScrollViewListener mScrollViewListener = null;

    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        // Raw coordinates are on the screen, so content that moves while scrolling does not change
        // the distance measured.
        private int x1, y1,x2,y2;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    x1 = (int) event.getRawX();
                    y1 = (int) event.getRawY();
                    // Setting the end point to the start point means a tap with no ACTION_MOVE
                    // counts as zero distance.
                    x2 = x1;
                    y2 = y1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    x2 = (int) event.getRawX();
                    y2 = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: down at (100,200) and last move at (103,198) gives differences of 3
                    // and 2, which counts as a click; (100,206) differs by 6 in y, so it does not.
                    if(Math.abs(x2 - x1) < 5 && Math.abs(y2 - y1) < 5) {
                        if (mScrollViewListener != null) {
                            mScrollViewListener.onClick(MyScrollView.this);
                        }
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so onTouchEvent still scrolls the view.
            return false;
        }
    };

    public void setOnScrollViewListener(OnScrollViewListener l) {
        this.mScrollViewListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 当scrollview滑动时去调用
        if (mScrollViewListener != null) {
            // l and t are the new horizontal and vertical scroll offsets; oldl and oldt are the
            // previous ones.
            mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollViewListener {
        void onScrollChanged(MyScrollView sv, int x, int y, int oldx, int oldy);
        void onClick(MyScrollView sv);
    }
}
