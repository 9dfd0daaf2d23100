/*
 * Draws a horizontal progress bar with a "N%" label in fixed colours. onMeasure works out the
 * label width, the bar's vertical position and the length that 100% covers, and onDraw scales the
 * fill by progress/100. From Lollipop on it draws a rounded track and fill across the full width,
 * with the label above the bar and its right edge at the end of the fill. Older versions draw
 * plain lines, put the label right after the fill and start the remaining track past the label.
 * setProgress stores the value without checking it and asks for a redraw.
 */
package com.evdazo.comlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.evdazo.comlib.utils.DisplayUtil;

/**
 * 带数字的进度条
 */
public class NumberProgressView extends View {
    //画笔
    private final Paint paintLeft = new Paint();
    private final Paint paintRight = new Paint();
    private final Paint paintText = new Paint();
    //文字区域
    private final Rect rect = new Rect();
    //文字宽度
    private int textWidth;
    //view宽度
    private int viewWidth;
    //进度条的高度
    private final float progressHeight = 10;
    //绘制文本时的Y轴
    private float textBottomY;
    //进度条中心Y轴
    private int viewCenterY;
    //当前进度
    private int progress;
    private final Context context;
    /**
     * Pixel length the fill reaches at 100%: the full width on Lollipop and later, the width minus
     * one label width before that.
     */
    private int totalMovedLength;

    public NumberProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData();
    }

    private void initData() {
        // The stroke width matters only for the drawLine path; the rounded rectangles are filled
        // shapes sized by progressHeight.
        int barHeight = DisplayUtil.dip2px(context, 3);
        int textSize = DisplayUtil.sp2px(context, 10);

        paintLeft.setColor(0xff00fffc);
        paintLeft.setStrokeWidth(barHeight);
        paintLeft.setAntiAlias(true);
        paintLeft.setStyle(Paint.Style.FILL);

        paintRight.setColor(0xff1c385b);
        paintRight.setStrokeWidth(barHeight);
        paintRight.setAntiAlias(true);
        paintRight.setStyle(Paint.Style.FILL);

        paintText.setColor(0xff00fffc);
        paintText.setTextSize(textSize);
        paintText.setAntiAlias(true);
        paintText.setTypeface(Typeface.DEFAULT_BOLD);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getWidthAndHeight();
    }

    //测量文字宽度与进度条位置
    private void getWidthAndHeight() {
        // The four characters "000%" give the label width that the layout reserves.
        paintText.getTextBounds("000%", 0, 4, rect);
        textWidth = rect.width();

        // The bar's centre line sits 20 px above the bottom of the view.
        int bottom = getMeasuredHeight() - 20;
        viewWidth = getMeasuredWidth();
        viewCenterY = bottom;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            totalMovedLength = viewWidth;
            // The baseline is one text height above the bar's centre, so the label sits above the
            // bar.
            textBottomY = viewCenterY - rect.height();
        } else {
            totalMovedLength = viewWidth - textWidth;
            // The baseline is half a text height below the centre line, so the text sits about
            // level with the line.
            textBottomY = viewCenterY + rect.height() / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: progress 40 with totalMovedLength 500 gives percent 0.4 and moveX 200.
        float percent = (float) progress / 100;
        float moveX = totalMovedLength * percent;
        float startX;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The track is drawn first and the fill over it; a radius of half the height makes
            // both ends rounded.
            canvas.drawRoundRect(0, viewCenterY - progressHeight / 2, totalMovedLength, viewCenterY + progressHeight / 2, progressHeight / 2, progressHeight / 2, paintRight);
            canvas.drawRoundRect(0, viewCenterY - progressHeight / 2, moveX, viewCenterY + progressHeight / 2, progressHeight / 2, progressHeight / 2, paintLeft);
            // The label's right edge lines up with the end of the fill, but the label starts no
            // further left than the view's left edge.
            canvas.drawText(progress + "%", Math.max(0, moveX - textWidth), textBottomY, paintText);
        } else {
            canvas.drawLine(0, viewCenterY, moveX, viewCenterY, paintLeft);
            // The gap left for the label depends on its digit count. Example: with textWidth 40,
            // progress 5 starts the track 20 px after the fill, progress 50 starts it 30 px after,
            // and progress 100 starts it 40 px after.
            if (progress < 10) {
                startX = (float) (moveX + textWidth * 0.5);
                canvas.drawLine(startX, viewCenterY, viewWidth, viewCenterY, paintRight);
            } else if (progress < 100) {
                startX = (float) (moveX + textWidth * 0.75);
                canvas.drawLine(startX, viewCenterY, viewWidth, viewCenterY, paintRight);
            } else {
                startX = (float) (moveX + textWidth);
                canvas.drawLine(startX, viewCenterY, viewWidth, viewCenterY, paintRight);
            }
            canvas.drawText(progress + "%", moveX, textBottomY, paintText);
        }
    }

    /**
     * 设置进度
     * @param progress 进度
     */
    public void setProgress(int progress) {
        // No range check: values above 100 push the fill past the track, and negative values give
        // a negative fill length.
        this.progress = progress;
        invalidate();
    }

}
