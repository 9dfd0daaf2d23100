package com.evdazo.comlib.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {

    /**
     * Context，onAttach 时赋值
     */
    public Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * 显示加载框（宿主 Activity 的加载框）
     *
     * @param msg 提示内容，为空时显示默认文字
     */
    public void showLoadingDialog(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog(msg);
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }
    }
}
