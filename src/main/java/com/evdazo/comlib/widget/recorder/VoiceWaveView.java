/*
 * Keeps one list of bar heights that addBody and clearBody change and onDraw renders, centred in
 * the view. start schedules a runnable on the view's message queue that rotates the list, redraws
 * and posts itself again. stop removes that runnable and redraws the bars where the last rotation
 * left them.
 */
package com.evdazo.comlib.widget.recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 录音波形：一排竖线，高度为 addBody 的值（视图高度的百分比），start 后每 duration 毫秒整体右移一格
 */
public class VoiceWaveView extends View {
    /**
     * 各竖线高度（视图高度的百分比）
     */
    private final List<Integer> mBodyList = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 移动间隔（毫秒）
     */
    private long mDuration = 200L;
    /**
     * 线宽、线间距（像素）
     */
    private float mLineWidth = 4f;
    private float mLineSpace = 4f;
    /**
     * Stops start from scheduling a second runnable while one is already pending.
     */
    private boolean mRunning = false;

    /**
     * Each step moves the last bar to the front, so the wave shape travels to the right.
     */
    private final Runnable mWaveRunnable = new Runnable() {
        @Override
        public void run() {
            Collections.rotate(mBodyList, 1);
            invalidate();
            // Reads mDuration on every step, so setDuration takes effect from the next move.
            postDelayed(this, mDuration);
        }
    };

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mLineWidth);
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setLineWidth(float lineWidth) {
        this.mLineWidth = lineWidth;
        mPaint.setStrokeWidth(lineWidth);
        invalidate();
    }

    public void setLineSpace(float lineSpace) {
        this.mLineSpace = lineSpace;
        invalidate();
    }

    /**
     * 清空波形
     */
    public void clearBody() {
        mBodyList.clear();
        invalidate();
    }

    /**
     * 添加一条竖线
     *
     * @param body 高度（视图高度的百分比）
     */
    public void addBody(int body) {
        mBodyList.add(body);
        invalidate();
    }

    /**
     * 开始移动
     */
    public void start() {
        if (!mRunning) {
            mRunning = true;
            postDelayed(mWaveRunnable, mDuration);
        }
    }

    /**
     * 停止移动
     */
    public void stop() {
        mRunning = false;
        removeCallbacks(mWaveRunnable);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mBodyList.size();
        // An empty list draws nothing, which also avoids a negative total when count - 1 is -1.
        if (count == 0) {
            return;
        }
        // The bars are centred in the view, each one centred vertically.
        float total = count * mLineWidth + (count - 1) * mLineSpace;
        // Worked case: 3 bars of width 4 and space 4 in a 100 px view give a total of 28. The
        // first centre is at 36 + 2 = 38, and the others fall at 46 and 54.
        float x = (getWidth() - total) / 2f + mLineWidth / 2f;
        float centerY = getHeight() / 2f;
        for (int body : mBodyList) {
            // The half height is height × body / 200. For example, 50 in a 200 px view gives 50,
            // which draws a bar 100 px tall.
            float half = getHeight() * body / 200f;
            canvas.drawLine(x, centerY - half, x, centerY + half, mPaint);
            x += mLineWidth + mLineSpace;
        }
    }
}
