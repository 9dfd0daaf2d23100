/*
 * A plain View whose only state is an open flag, exposed as a custom drawable state so a
 * state-list background can draw the two looks. The first value comes from the openState XML
 * attribute. VideoConsole uses it as the play/pause icon.
 */
package com.evdazo.comlib.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.IBaseView;

public class VideoSwitch extends View implements  IBaseView {

    private static final int[] SELECT_STATE_TRUE = {R.attr.openState};

    private static final int[] SELECT_STATE_FALSE = {-R.attr.openState};

    private boolean isSelected = false;

    private final Context mContext;

    public VideoSwitch(Context context) {
        this(context, null);
    }

    public VideoSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
        retrieveAttributes(attrs);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds either the openState attribute or its negated id.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isSelected){
            mergeDrawableStates(drawableState, SELECT_STATE_TRUE);
        } else {
            mergeDrawableStates(drawableState, SELECT_STATE_FALSE);
        }
        return drawableState;
    }

    @Override
    public void retrieveAttributes(AttributeSet attrs) {

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.vlcVideo);

        boolean isOpen = typedArray.getBoolean(R.styleable.vlcVideo_openState, false);
        // Applied through the override below, so the drawable state is rebuilt right away.
        setSelected(isOpen);

        typedArray.recycle();
    }

    @Override
    public void init() {

    }

    public boolean getSelected(){
        return isSelected;
    }

    /**
     * This replaces View's own selected handling without calling super. The framework's selected
     * state and state_selected in drawables never change here; only openState follows the flag.
     */
    @Override
    public void setSelected(boolean isOpen){
        this.isSelected = isOpen;
        refreshDrawableState();
    }
}
