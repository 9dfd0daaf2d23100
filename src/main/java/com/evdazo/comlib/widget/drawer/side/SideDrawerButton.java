/*
 * A menu button built entirely in code: a thin top divider and a centred square icon inside a
 * ConstraintLayout. It carries a custom selected flag and exposes it as a drawable state, so
 * drawables can react to it. The constructor reads the flag and the icon resource from
 * sideDrawerBar attributes before init(), because init() needs mIconSrcId to set the image.
 * setSelected stores the flag and refreshes the drawable state, which calls onCreateDrawableState
 * to merge the custom state in.
 */
package com.evdazo.comlib.widget.drawer.side;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.IBaseView;

public class SideDrawerButton extends ConstraintLayout implements IBaseView {

    private final Context mContext;

    /**
     * When merged, the drawable state holds R.attr.selected for a selected button and its negated
     * id otherwise.
     */
    private static final int[] SELECT_STATE_TRUE = {R.attr.selected};
    private static final int[] SELECT_STATE_FALSE = {-R.attr.selected};

    private boolean mSelected;
    private int mIconSrcId;

    public SideDrawerButton(@NonNull Context context) {
        this(context, null);
    }

    public SideDrawerButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideDrawerButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults that retrieveAttributes then overwrites from XML values, when present.
        mSelected = false;
        mIconSrcId = 0;
        this.mContext = context;
        retrieveAttributes(attrs);
        init();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so mergeDrawableStates has room for the single custom state
        // added below.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mSelected) {
            mergeDrawableStates(drawableState, SELECT_STATE_TRUE);
        } else {
            mergeDrawableStates(drawableState, SELECT_STATE_FALSE);
        }
        return drawableState;
    }

    @Override
    public void retrieveAttributes(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.sideDrawerBar);
        // Goes through setSelected, so the XML value also refreshes the drawable state. Missing
        // attributes default to false and resource id 0.
        setSelected(typedArray.getBoolean(R.styleable.sideDrawerBar_selected, false));
        mIconSrcId = typedArray.getResourceId(R.styleable.sideDrawerBar_iconSrc, 0);
        // A TypedArray has to be recycled once its values have been read.
        typedArray.recycle();
    }

    @Override
    public void init() {
        {
            // Divider: full width, one x1 dimension high, pinned to the top edge and coloured dark
            // gray.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    (int) mContext.getResources().getDimension(R.dimen.x1));
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            View view = new View(mContext);
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            addView(view);
        }
        {
            // Icon: a square of the x36 dimension, centred by constraining all four sides to the
            // parent.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    (int) mContext.getResources().getDimension(R.dimen.x36),
                    (int) mContext.getResources().getDimension(R.dimen.x36));
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            AppCompatImageView iconImg = new AppCompatImageView(mContext);
            iconImg.setLayoutParams(layoutParams);
            // Without iconSrc (id 0) the icon stays empty.
            iconImg.setImageResource(mIconSrcId);
            addView(iconImg);
        }
    }

    /**
     * Returns this class's own flag. The setSelected below does not call super, so this value, not
     * the View's own selected state, tracks the button.
     */
    public boolean getSelected() {
        return mSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        // refreshDrawableState triggers onCreateDrawableState, so drawables see the new flag at
        // once.
        this.mSelected = selected;
        refreshDrawableState();
    }
}
