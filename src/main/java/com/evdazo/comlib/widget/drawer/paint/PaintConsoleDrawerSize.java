/*
 * A plain View that shows a stroke-width indicator whose look depends on a custom sizeSelected
 * drawable state. The constructor reads the sizeSelected XML attribute into the flag; afterwards
 * setSelected stores a new value and refreshes the drawable state, bypassing View's built-in
 * selected state, so state lists must test sizeSelected rather than the standard selected state.
 */
package com.evdazo.comlib.widget.drawer.paint;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.IBaseView;

/**
 * 功能：画笔尺寸大小
 */

public class PaintConsoleDrawerSize extends View implements IBaseView {

    /**
     * 选中状态
     */
    private static final int[] SELECT_STATE_TRUE = {R.attr.sizeSelected};
    private static final int[] SELECT_STATE_FALSE = {-R.attr.sizeSelected};
    private final Context mContext;

    private boolean selected = false;

    public PaintConsoleDrawerSize(Context context) {
        this(context, null);
    }

    public PaintConsoleDrawerSize(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintConsoleDrawerSize(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        retrieveAttributes(attrs);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The added slot holds the single sizeSelected entry merged next, positive when chosen,
        // negated otherwise.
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
        // Attributes missing from the XML, or a null attrs, leave the flag false unless the theme
        // provides sizeSelected.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.paintConsoleDrawer);
        boolean isSelect = ta.getBoolean(R.styleable.paintConsoleDrawer_sizeSelected, false);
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
