/*
 * Custom layout that shows a horizontal tool list under a toggle row with an icon and a label. The
 * expanded flag comes from the expendStatus XML attribute and defaults to collapsed. A tap on the
 * toggle flips the flag and turns the icon half a turn. Only when that animation ends does
 * initExpendStatus swap the icon and label and show or hide the list. Callers supply the list's
 * adapter through initRv after construction.
 */
package com.evdazo.comlib.widget.drawer.bottom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.IBaseView;

public class BottomDrawer extends LinearLayout implements IBaseView, View.OnClickListener {

    /**
     * Flipped as soon as the toggle is tapped, so during the 200 ms animation it already names the
     * new state while the views still show the old one.
     */
    private boolean mExpendStatus = false;//缩放状态,默认收起

    private Animation mExpendAnimation;
    private Animation mRetractAnimation;

    private AppCompatImageView mDocToolSwitchIv;
    private TextView mDocToolSwitchTv;

    private RecyclerView mDocToolRv;

    private final Context mContext;

    public BottomDrawer(Context context) {
        this(context, null);
    }

    public BottomDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // init() must run first, because retrieveAttributes calls initExpendStatus, which uses the
        // views that init() looks up. With null attrs, obtainStyledAttributes yields defaults, so
        // the drawer starts collapsed.
        init();
        retrieveAttributes(attrs);
    }

    @Override
    public void retrieveAttributes(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.bottomDrawer);
        mExpendStatus = a.getBoolean(R.styleable.bottomDrawer_expendStatus,false);

        initExpendStatus();
        a.recycle();
    }

    @Override
    public void init() {
        // Inflated without a parent, so the inflated root's own width and height attributes are
        // not used, and addView gives it this layout's default params.
        @SuppressLint("InflateParams") View view = inflate(mContext, R.layout.layout_bottom_tool_drawer, null);
        addView(view);

        mDocToolSwitchIv = view.findViewById(R.id.doc_tool_switch_iv);
        mDocToolSwitchTv = view.findViewById(R.id.doc_tool_switch_tv);
        mDocToolRv = view.findViewById(R.id.doc_tool_rv);
        view.findViewById(R.id.doc_tool_switch).setOnClickListener(this);

        initAnimation();
    }

    private void initAnimation(){
        // Both rotations pivot on the icon's center and last 200 ms: expanding turns it -180
        // degrees and retracting +180. The rotation is not kept after it ends, so the icon rests
        // at its original angle with the new drawable. mAnimationListener is a field initializer,
        // so it is already set by the time the constructor reaches init().
        mExpendAnimation = new RotateAnimation(0.0f, -180.0f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        mExpendAnimation.setDuration(200);
        mExpendAnimation.setAnimationListener(mAnimationListener);

        mRetractAnimation = new RotateAnimation(0.0f, 180.0f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        mRetractAnimation.setDuration(200);
        mRetractAnimation.setAnimationListener(mAnimationListener);
    }

    public void initRv(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        // Uses a horizontal, non-reversed layout. Call this only after construction, since the
        // list view is looked up in init().
        mDocToolRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        mDocToolRv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.doc_tool_switch) {
            mExpendStatus = !mExpendStatus;
            setExpendStatus();
        }
    }

    public boolean getExpendStatus(){
        return mExpendStatus;
    }

    private void initExpendStatus(){
        if (mExpendStatus) {
            mDocToolSwitchIv.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_tools_retract));
            mDocToolSwitchTv.setText(mContext.getResources().getString(R.string.label_retract));
            mDocToolRv.setVisibility(VISIBLE);
        }else {
            mDocToolSwitchIv.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_tools_expend));
            mDocToolSwitchTv.setText(mContext.getResources().getString(R.string.label_expand));
            mDocToolRv.setVisibility(GONE);
        }
    }

    private void setExpendStatus(){
        if (mExpendStatus) {//true 展开
            mDocToolSwitchIv.startAnimation(mExpendAnimation);
        }else {//false 收起
            mDocToolSwitchIv.startAnimation(mRetractAnimation);
        }
    }

    private final Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            initExpendStatus();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
}
