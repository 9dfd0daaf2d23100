/*
 * Draggable recording control bar placed inside a parent layout: the wave icon shows the recording
 * or paused state, a text area shows the duration, and releasing near a parent edge collapses the
 * bar to its icon. Tapping the icon asks the registered listener to toggle recording by passing
 * the opposite of the current state; the bar changes its own look only when setStatus is called.
 * mWeltStatus ties the pieces together: moveHide sets it, onInterceptTouchEvent then sends touches
 * to onTouchEvent, and the next press clears it and shows the text again.
 */
package com.evdazo.comlib.widget.recorder;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.IBaseView;
import com.evdazo.comlib.utils.DateUtil;

/**
 * 录音控制栏（可拖动、可隐藏）
 */

public class RecorderConsoleBar extends LinearLayout implements IBaseView {
    /**
     * Context
     */
    private final Context mContext;
    /**
     * 录音视图
     */
    private View mRecorderConsoleView;
    /**
     * 页面父视图
     */
    private ViewGroup mParent;
    /**
     * 录音开始标识
     */
    private boolean mStatus = false;
    /**
     * 录音隐藏标识
     */
    private boolean mWeltStatus = false;
    /**
     * 录音波形视图
     */
    private VoiceWaveView mRecorderIconVwv;
    /**
     * 录音文本内容
     */
    private LinearLayout mRecorderTextLl;
    /**
     * 录音时长
     */
    private TextView mRecorderTimeTv;

    /**
     * 触控的最后位置
     */
    private int mLastX;
    private int mLastY;

    /**
     * 贴边隐藏的判定范围
     */
    int mRangeValue = 50;

    /**
     * 页面大小
     */
    private int mParentWidth;
    private int mParentHeight;

    /**
     * View 状态改变接口
     */
    private OnRecorderClicksListener mOnRecorderStatusListener;

    /**
     * When the bar is collapsed, a tap only brings the text back; otherwise the listener receives
     * the requested new state, for example true while recording is stopped.
     */
    private final OnClickListener mOnClickListener = v -> {
        if (v.getId() == R.id.recorder_icon_vwv) {
            if (mWeltStatus) {
                mWeltStatus = false;

                mRecorderTextLl.setVisibility(VISIBLE);
            } else {
                if (mOnRecorderStatusListener != null) {
                    mOnRecorderStatusListener.onClick(!mStatus);
                }
            }
        }
    };

    /**
     * 初始化
     */
    public RecorderConsoleBar(Context context) {
        this(context, null);
    }

    public RecorderConsoleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecorderConsoleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // init must run before retrieveAttributes, because the attribute setters write into views
        // that init looks up.
        init();
        retrieveAttributes(attrs);
    }

    /**
     * 获取自定义 参数
     *
     * @param attrs 属性集
     */
    @Override
    public void retrieveAttributes(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.recorderConsoleBar);
        setTimeText(a.getInteger(R.styleable.recorderConsoleBar_timeText, 0));
        // setStatus acts only on a change, and mStatus starts false, so an isStart of false leaves
        // the icon with its layout background.
        setStatus(a.getBoolean(R.styleable.recorderConsoleBar_isStart, false));
        a.recycle();
    }


    @Override
    public void init() {
        //把布局文件中的控件定义在当前的View中
        mRecorderConsoleView = inflate(mContext, R.layout.layout_recorder_console_bar, null);
        //把当前这个View添加到布局中
        addView(mRecorderConsoleView);

        mRecorderIconVwv = mRecorderConsoleView.findViewById(R.id.recorder_icon_vwv);
        mRecorderTextLl = mRecorderConsoleView.findViewById(R.id.recorder_text_ll);
        mRecorderTimeTv = mRecorderConsoleView.findViewById(R.id.recorder_time_tv);

        mRecorderIconVwv.setDuration(150L);
        mRecorderIconVwv.setLineWidth(4f);
        mRecorderIconVwv.setLineSpace(4f);

        mRecorderIconVwv.setOnClickListener(mOnClickListener);
    }

    /**
     * 设置状态
     *
     * @param status 开始标识
     */
    public void setStatus(boolean status) {
        // Calls with the same value do nothing, so a running animation is not restarted.
        if (mStatus != status) {
            mStatus = status;

            if (status) {
                // 开始录音展示录音波形
                mRecorderIconVwv.clearBody();
                mRecorderIconVwv.setBackgroundResource(R.drawable.shape_circular_recording);
                // Five bars with heights 10, 20, 40, 20, 10 form a symmetric wave; the clearBody
                // call before them stops bars from piling up across restarts.
                mRecorderIconVwv.addBody(10);
                mRecorderIconVwv.addBody(20);
                mRecorderIconVwv.addBody(40);
                mRecorderIconVwv.addBody(20);
                mRecorderIconVwv.addBody(10);
                mRecorderIconVwv.start();
            } else {
                // 暂停录音展示录音图片
                mRecorderIconVwv.setBackgroundResource(R.drawable.icon_recorder_pause);
                mRecorderIconVwv.clearBody();
                mRecorderIconVwv.stop();
            }
        }
    }

    /**
     * 设置录音总时长
     *
     * @param time 总时长
     */
    public void setTimeText(int time) {
        String text = DateUtil.getHHMMSS(time);
        mRecorderTimeTv.setText(text);

        refreshDrawableState();
    }

    /**
     * 获取状态
     *
     * @return 开始标识
     */
    public boolean getStatus() {
        return mStatus;
    }

    /**
     * Set View Status Change Listener
     *
     * @param listener View 状态改变接口
     */
    public void setOnRecorderStatusListener(OnRecorderClicksListener listener) {
        this.mOnRecorderStatusListener = listener;
    }

    /**
     * 重写拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once collapsed, the bar takes every touch for itself, so the first press reaches
        // onTouchEvent and expands the bar instead of reaching the icon's click listener.
        return mWeltStatus;
    }

    /**
     * 触控事件
     *
     * @param event 触控
     * @return true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 手指按下
                // Any press expands the bar again and records the parent size that the move step
                // clamps against.
                mWeltStatus = false;
                mRecorderTextLl.setVisibility(VISIBLE);

                // Stops ancestors from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);

                //记录触模点坐标
                mLastX = rawX;
                mLastY = rawY;

                if (getParent() != null) {
                    mParent = (ViewGroup) getParent();
                    mParentWidth = mParent.getWidth();
                    mParentHeight = mParent.getHeight();
                }
                break;
            case MotionEvent.ACTION_MOVE: // 手指滑动
                // 计算手指滑动偏移量
                int offX = rawX - mLastX;
                int offY = rawY - mLastY;

                // Clamping keeps the bar inside the parent: with a 1080 px parent and a 200 px
                // bar, a target x of 950 becomes 880 and -15 becomes 0.
                float mX = getX() + offX;
                float mY = getY() + offY;

                if (mX < 0) {
                    mX = 0;
                } else if (mX > mParentWidth - getWidth()) {
                    mX = mParentWidth - getWidth();
                }

                if (mY < 0) {
                    mY = 0;
                } else if (mY > mParentHeight - getHeight()) {
                    mY = mParentHeight - getHeight();
                }

                setX(mX);
                setY(mY);

                //记录触模点坐标
                mLastX = rawX;
                mLastY = rawY;
                break;
            case MotionEvent.ACTION_UP: // 手指抬起
                // Let go near an edge, the bar hides there.
                moveHide(rawX, rawY);
                break;
        }
        return true;
    }

    /**
     * Move Hide Controller
     *
     * @param rawX X Value
     * @param rawY Y Value
     */
    private void moveHide(int rawX, int rawY) {
        // Edges are tested in the order left, right, top, bottom, comparing raw screen coordinates
        // with the 50 px band and the parent size, and only the first match applies. With a 1080
        // px parent, a release at rawX 1040 (at least 1030) matches the right edge.
        if (rawX <= mRangeValue) {
            mWeltStatus = true;

            mRecorderTextLl.setVisibility(GONE);
        } else if (rawX >= mParentWidth - mRangeValue) {
            mWeltStatus = true;

            mRecorderTextLl.setVisibility(GONE);

            // Only the right edge also moves the bar, placing its left side R.dimen.x130 pixels
            // before the parent's right edge; the other edges keep the dragged position.
            setX(mParentWidth - mContext.getResources().getDimension(R.dimen.x130));
        } else if (rawY <= mRangeValue) {
            mWeltStatus = true;

            mRecorderTextLl.setVisibility(GONE);
        } else if (rawY >= mParentHeight - mRangeValue) {
            mWeltStatus = true;

            mRecorderTextLl.setVisibility(GONE);
        }
    }


    public interface OnRecorderClicksListener {
        /**
         * status is the requested state, the opposite of getStatus() at the moment of the tap.
         */
        void onClick(boolean status);
    }
}
