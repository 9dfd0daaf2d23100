/*
 * Shows a floating message card as a WindowManager overlay anchored to the bottom-right corner.
 * The nested Builder configures it, and the card closes through the close button, a
 * listener-triggered tap or a 5-second timer. build() only fetches the system services and creates
 * empty layout params; show() inflates the layout, adds it to the window manager, binds the views
 * and arms the timer, so the view fields exist only after show(). The shared mRunnable on mHandler
 * is the single auto-dismiss task: a press cancels it, and a release or a scroll posts it again.
 */
package com.evdazo.comlib.widget.message;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.evdazo.comlib.R;
import com.evdazo.comlib.utils.DisplayUtil;
import com.evdazo.comlib.widget.MyScrollView;

/**
 * @describe : 悬浮窗口
 */
public class MessageWindow {
    // 构建参数
    private Builder mBuilder;
    // 窗口管理
    private final WindowManager mWindowManager;
    // 窗口参数
    private final WindowManager.LayoutParams mLayoutParams;
    // 布局加载工具类
    private final LayoutInflater mLayoutInflater;
    // 窗口最外层布局
    public View mWindowLayoutView;
    // 操作
    private final Handler mHandler = new Handler();
    // 自动关闭窗口
    private final Runnable mRunnable = this::dismiss;
    // 类型、标题、内容
    private AppCompatImageView mTypeIv;
    private TextView mTitleTv;
    private TextView mContentLinesTv;
    private MyScrollView mContentSv;
    private TextView mContentTv;
    private RelativeLayout mCancelRl;
    /**
     * 窗口点击事件
     */
    private final View.OnClickListener mOnClickListener = view -> {
        // This only fires for CHAT windows, because show() attaches this listener only for that
        // type; without a listener a click does nothing and the timer keeps running.
        if (mBuilder.bListener != null) {
            mBuilder.bListener.onClick();
            dismiss();
        }
    };
    /**
     * 窗口移动事件
     */
    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        // These hold raw screen coordinates of the press (downX/downY) and of the last handled
        // move (currentX/currentY); on release their difference decides whether the gesture was a
        // tap.
        private int downX;
        private int downY;
        private int currentX;
        private int currentY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Cancels the pending auto-dismiss so the card stays open while the finger is
                    // down.
                    mHandler.removeCallbacks(mRunnable);
                    currentX = (int) event.getRawX();
                    downX = currentX;
                    currentY = (int) event.getRawY();
                    downY = currentY;
                    mWindowManager.updateViewLayout(v, mLayoutParams);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) event.getRawX();
                    int moveY = (int) event.getRawY();
                    // Old minus new is used because gravity is BOTTOM|END, so x and y are offsets
                    // from the right and bottom edges: a finger moving 30 px right gives
                    // incrementX = -30, which shrinks x and moves the card 30 px toward the right
                    // edge.
                    int incrementX = currentX - moveX;
                    int incrementY = currentY - moveY;
                    currentX = moveX;
                    currentY = moveY;
                    mLayoutParams.x = mLayoutParams.x + incrementX;
                    mLayoutParams.y = mLayoutParams.y + incrementY;
                    mWindowManager.updateViewLayout(v, mLayoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within 20 px of the press on both axes counts as a tap; it is
                    // measured from the last move position, not the release point. SYSTEM windows
                    // never take this path, so releasing one only restarts the 5-second timer.
                    if (mBuilder.bMessageType != MessageType.SYSTEM && Math.abs(currentX - downX) < 20 && Math.abs(currentY - downY) < 20) {
                        if (mBuilder.bListener != null) {
                            mBuilder.bListener.onClick();
                            dismiss();
                        } else {
                            mHandler.postDelayed(mRunnable, 5000);
                        }
                    } else {
                        mHandler.postDelayed(mRunnable, 5000);
                    }
            }
            // Consuming every event keeps the whole drag sequence coming to this listener.
            return true;
        }
    };

    /**
     * 显示
     */
    public void show() {
        // Non-focusable and not touch-modal, so key input and touches outside the card still reach
        // the app underneath.
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // The card is 320 dp wide, and the gravity above makes the 10 dp x/y offsets count from
        // the bottom-right corner.
        mLayoutParams.width = DisplayUtil.dip2px(mBuilder.bContext, 320f);
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.x = DisplayUtil.dip2px(mBuilder.bContext, 10f);
        mLayoutParams.y = DisplayUtil.dip2px(mBuilder.bContext, 10f);
        // hideBottomUIMenu must run after inflation because it sets flags on mWindowLayoutView.
        mWindowLayoutView = mLayoutInflater.inflate(R.layout.window_message, null);
        hideBottomUIMenu();
        mWindowManager.addView(mWindowLayoutView, mLayoutParams);
        mWindowLayoutView.setOnTouchListener(mOnTouchListener);

        mCancelRl = mWindowLayoutView.findViewById(R.id.message_cancel_rl);
        mTypeIv = mWindowLayoutView.findViewById(R.id.message_type_iv);
        mTitleTv = mWindowLayoutView.findViewById(R.id.message_title_tv);
        mContentLinesTv = mWindowLayoutView.findViewById(R.id.message_content_lines_tv);
        mContentSv = mWindowLayoutView.findViewById(R.id.message_content_sv);
        mContentTv = mWindowLayoutView.findViewById(R.id.message_content_tv);

        if (mBuilder.bMessageType == MessageType.CHAT) {
            mTypeIv.setImageResource(R.drawable.icon_message_chat);
            mWindowLayoutView.setOnClickListener(mOnClickListener);
        } else {
            mTypeIv.setImageResource(R.drawable.icon_message_system);
        }

        mTitleTv.setText(mBuilder.bMessageTitle);

        // The length is counted in bytes of the default charset, not in characters. With UTF-8, 40
        // CJK characters make 120 bytes and still use the plain line view, while 41 switch to the
        // scroll view. Null content falls to the else branch.
        if (mBuilder.bMessageContent != null && mBuilder.bMessageContent.getBytes().length > 120) {
            mContentSv.setVisibility(View.VISIBLE);
            mContentLinesTv.setVisibility(View.GONE);

            mContentTv.setText(mBuilder.bMessageContent);
        } else {
            mContentSv.setVisibility(View.GONE);
            mContentLinesTv.setVisibility(View.VISIBLE);

            mContentLinesTv.setText(mBuilder.bMessageContent);
        }

        mCancelRl.setOnClickListener(view -> dismiss());

        mContentSv.setOnScrollViewListener(new MyScrollView.OnScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Each scroll restarts the 5-second countdown, so the window does not close while
                // the reader is scrolling.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 5000);
            }

            @Override
            public void onClick(MyScrollView scrollView) {
                // Taps inside the scroll view arrive here rather than at the window's click
                // listener. The type is not checked, so this also applies to SYSTEM windows.
                if (mBuilder.bListener != null) {
                    mBuilder.bListener.onClick();
                    dismiss();
                }
            }
        });

        // The first auto-dismiss is armed only after every view is bound.
        mHandler.postDelayed(mRunnable, 5000);
    }

    /**
     * 销毁
     */
    public void dismiss() {
        // The timer is removed first so that a pending tick cannot call dismiss again.
        mHandler.removeCallbacks(mRunnable);
        if (mWindowManager != null && mWindowLayoutView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The attachment check lets repeated calls (timer, close button, click) skip
                // removeView once the view is gone, which the window manager would otherwise
                // reject.
                if (mWindowLayoutView.isAttachedToWindow()) {
                    mWindowManager.removeView(mWindowLayoutView);
                }
            } else {
                mWindowManager.removeView(mWindowLayoutView);
            }
        }
    }

    /**
     * 隐藏虚拟按键（导航栏）
     */
    private void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWindowLayoutView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * The constructor is private, so only Builder.build() creates instances; it passes the
     * builder's activity as the context for both system services.
     */
    private MessageWindow(Context context, Builder builder) {
        mBuilder = builder;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
    }

    public static final class Builder {
        private final AppCompatActivity bContext;
        private MessageType bMessageType;
        private String bMessageTitle;
        private String bMessageContent;
        private OnMessageWindowClickListener bListener;

        /**
         * Defaults are SYSTEM type, empty title and content, and no listener.
         */
        public Builder(AppCompatActivity context) {
            bMessageType = MessageType.SYSTEM;
            bMessageTitle = "";
            bMessageContent = "";
            bContext = context;
        }

        public Builder setType(MessageType type) {
            bMessageType = type;
            return this;
        }

        public Builder setTitle(String title) {
            bMessageTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            bMessageContent = content;
            return this;
        }

        public Builder setListener(OnMessageWindowClickListener listener) {
            bListener = listener;
            return this;
        }

        /**
         * Each call makes a new window that shares this builder. show() reads the fields at show
         * time, so later setter calls also change windows that are built but not yet shown.
         */
        public MessageWindow build() {
            return new MessageWindow(bContext, this);
        }
    }

    public interface OnMessageWindowClickListener {
        /**
         * 回调
         */
        void onClick();
    }
}
