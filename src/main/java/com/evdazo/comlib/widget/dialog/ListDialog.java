/*
 * A dialog that shows a title above a RecyclerView list, with a close area and an optional ignore
 * button. The Builder collects the title, the adapter and the button flag, and build() creates the
 * dialog with DialogTheme. create() inflates the layout, fills it from the Builder and wires the
 * clicks. Close dismisses the dialog; ignore only calls onAllIgnore and leaves the dialog open.
 */
package com.evdazo.comlib.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.BaseDialog;

/**
 * 列表数据弹窗
 */
public class ListDialog extends BaseDialog implements View.OnClickListener {

    private final Builder mBuilder;
    private LinearLayout mCloseLl;
    private TextView mIgnoreTv;

    private OnListDialogClickListener mOnListDialogClickListener;
    public void setOnListDialogClickListener(OnListDialogClickListener onListDialogClickListener) {
        mOnListDialogClickListener = onListDialogClickListener;
    }

    public interface OnListDialogClickListener {
        void onAllIgnore();
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private ListDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        this.mBuilder = builder;
    }

    @Override
    public void create() {
        LayoutInflater inflater = (LayoutInflater)mBuilder.bContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent exists yet when inflating; the layout params are supplied to addContentView
        // instead.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_list, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addContentView(view, layoutParams);
        // Touches outside the dialog do not close it; only the close area does.
        this.setCanceledOnTouchOutside(false);
        TextView mTitleTv = view.findViewById(R.id.list_title_tv);
        RecyclerView mListRv = view.findViewById(R.id.list_content_rv);
        mCloseLl = view.findViewById(R.id.list_close_ll);
        mIgnoreTv =  view.findViewById(R.id.list_ignore_tv);

        mCloseLl.setOnClickListener(this);
        // When the button is hidden it gets no click listener, so onAllIgnore cannot fire.
        if(mBuilder.bIsShowBottomButton) {
            mIgnoreTv.setVisibility(View.VISIBLE);
            mIgnoreTv.setOnClickListener(this);
        } else {
            mIgnoreTv.setVisibility(View.GONE);
        }

        // TextView shows an empty title when bTitle was never set and is null.
        mTitleTv.setText(mBuilder.bTitle);
        mListRv.setLayoutManager(new LinearLayoutManager(mBuilder.bContext));
        // Tells the RecyclerView that adapter changes do not change its own size.
        mListRv.setHasFixedSize(true);
        mListRv.setAdapter(mBuilder.bAdapter);
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view by identity against the views found in create().
        if(view == mCloseLl) {
            this.dismiss();
        } else if(view == mIgnoreTv) {
            if(null != mOnListDialogClickListener) {
                mOnListDialogClickListener.onAllIgnore();
            }
        }
    }


    public static class Builder {

        private final Context bContext;
        private String bTitle;
        /**
         * Defaults to true, so the ignore button shows unless it is turned off.
         */
        private boolean bIsShowBottomButton = true;
        private RecyclerView.Adapter bAdapter;

        public Builder(Context context) {
            this.bContext = context;
        }

        public Builder setTitle(String title) {
            this.bTitle = title;
            return this;
        }

        public Builder setRvAdapter(RecyclerView.Adapter adapter) {
            this.bAdapter = adapter;
            return this;
        }

        public Builder setIsShowBottomButton(boolean isShow) {
            this.bIsShowBottomButton = isShow;
            return this;
        }

        public ListDialog build() {
            // The dialog keeps this Builder and reads it in create(), so setters called after
            // build() but before create() still take effect.
            return new ListDialog(bContext, R.style.DialogTheme, this);
        }

    }
}
