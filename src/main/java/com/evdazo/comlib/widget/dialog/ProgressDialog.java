/*
 * A dialog with a NumberProgressView and a cancel text. onCreate sets the layout, finds both
 * views, sends cancel taps to the listener and stops outside touches from closing the dialog.
 * Callers push progress with setProgressValue and choose whether cancel shows with
 * setIsShowCancel; the latter uses the view found in onCreate, so it has to be called after
 * onCreate.
 */
package com.evdazo.comlib.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.BaseDialog;
import com.evdazo.comlib.widget.NumberProgressView;

/**
 * 带数字进度条与可选取消按钮的进度弹窗
 */
public class ProgressDialog extends BaseDialog {

    private NumberProgressView mProgressBar;
    private TextView mProgressCancelTv;
    private OnProgressListener mOnProgressListener;

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        mOnProgressListener = onProgressListener;
    }

    public interface OnProgressListener {
        void onCancel();
    }

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_progress);
        mProgressBar = findViewById(R.id.progress_bar);
        mProgressCancelTv = findViewById(R.id.progress_cancel_tv);

        // Cancel only notifies the listener; the dialog stays open until something dismisses it.
        mProgressCancelTv.setOnClickListener(view -> {
            if(null != mOnProgressListener) {
                mOnProgressListener.onCancel();
            }
        });

        this.setCanceledOnTouchOutside(false);
    }

    // 设置是否显示取消按钮
    public void setIsShowCancel(boolean isShowCancel) {
        if(isShowCancel) {
            mProgressCancelTv.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the space the cancel text took up.
            mProgressCancelTv.setVisibility(View.GONE);
        }
    }

    // 设置进度值
    public void setProgressValue(int value) {
        // Before onCreate the bar is null and the value is dropped; values are passed on without
        // clamping.
        if(null != mProgressBar) {
            mProgressBar.setProgress(value);
        }
    }

}
