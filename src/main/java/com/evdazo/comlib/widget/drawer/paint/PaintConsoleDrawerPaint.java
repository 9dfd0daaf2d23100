/*
 * A LinearLayout that carries its own paintSelected flag and exposes it as a custom drawable
 * state, so state-list resources on it can draw the chosen and unchosen looks. The flag starts
 * from the paintSelected XML attribute, read once in the constructor, and setSelected replaces
 * View's own selected handling: it stores the flag and refreshes the drawable state without
 * calling the superclass.
 */
package com.evdazo.comlib.widget.drawer.paint;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.IBaseView;

/**
 * 功能：画笔切换
 */

public class PaintConsoleDrawerPaint extends LinearLayout implements IBaseView {

    /**
     * 选中状态
     */
    private static final int[] SELECT_STATE_TRUE = {R.attr.paintSelected};
    private static final int[] SELECT_STATE_FALSE = {-R.attr.paintSelected};
    private final Context mContext;

    private boolean selected = false;

    public PaintConsoleDrawerPaint(Context context) {
        this(context, null);
    }

    public PaintConsoleDrawerPaint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintConsoleDrawerPaint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        retrieveAttributes(attrs);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because exactly one entry, positive or negative, is merged
        // below.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // 设置选中状态值
        if (selected) {
            mergeDrawableStates(drawableState, SELECT_STATE_TRUE);
        } else {
            mergeDrawableStates(drawableState, SELECT_STATE_FALSE);
        }
        return drawableState;
    }

    @Override
    public void init() {

    }

    @Override
    public void retrieveAttributes(AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, there is no XML value, so the
        // flag falls back to false unless the theme supplies one.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.paintConsoleDrawer);
        boolean isSelect = ta.getBoolean(R.styleable.paintConsoleDrawer_paintSelected, false);
        setSelected(isSelect);
        ta.recycle();
    }

    public boolean getSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        refreshDrawableState();
    }
}
