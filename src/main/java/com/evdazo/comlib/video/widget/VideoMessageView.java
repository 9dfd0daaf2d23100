/*
 * A TextView that exposes an audio/video flag as a custom drawable state, so state-list drawables
 * and colors can style audio and video messages differently. The flag comes from the isAudio XML
 * attribute and can be changed later through setAudio.
 */
package com.evdazo.comlib.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.IBaseView;

public class VideoMessageView extends AppCompatTextView implements IBaseView {

    private static final int[] SELECT_STATE_TRUE = {R.attr.isAudio};

    private static final int[] SELECT_STATE_FALSE = {-R.attr.isAudio};

    private boolean isAudio = false;

    private final Context mContext;

    public VideoMessageView(Context context) {
        this(context, null);
    }

    public VideoMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
        retrieveAttributes(attrs);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One slot more than requested leaves room for the flag's state. The flag adds either the
        // isAudio attribute or its negated id.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isAudio) {
            mergeDrawableStates(drawableState, SELECT_STATE_TRUE);
        } else {
            mergeDrawableStates(drawableState, SELECT_STATE_FALSE);
        }
        return drawableState;
    }

    @Override
    public void retrieveAttributes(AttributeSet attrs) {

        // When the view is built in code, attrs is null and the default of false applies.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.vlcVideo);

        boolean isAudio = typedArray.getBoolean(R.styleable.vlcVideo_isAudio, false);
        setAudio(isAudio);

        // The TypedArray is recycled once the value has been read.
        typedArray.recycle();
    }

    @Override
    public void init() {

    }

    public boolean isAudio() {
        return isAudio;
    }

    /**
     * refreshDrawableState makes onCreateDrawableState run again, so the styling follows the new
     * value.
     */
    public void setAudio(boolean audio) {
        isAudio = audio;

        refreshDrawableState();
    }
}
