package com.evdazo.comlib.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evdazo.comlib.widget.dialog.LoadingDialog;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {

    /**
     * Context，onAttach 时赋值
     */
    public Context mContext;

    /**
     * 加载框
     */
    private LoadingDialog mLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * 显示加载框
     *
     * @param msg 提示内容，为空时显示默认文字
     */
    public void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        // The text is applied when the dialog starts, so a dialog already showing keeps its text.
        mLoadingDialog.setMessage(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
