package com.evdazo.comlib.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evdazo.comlib.widget.dialog.LoadingDialog;
import com.evdazo.skinlib.SkinManager;

/**
 * Activity 基类：onCreate 设置 setLayout() 的布局后调用 initView()
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 加载框
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        initView();
    }

    /**
     * @return 布局资源ID
     */
    protected abstract int setLayout();

    /**
     * 初始化界面
     */
    protected abstract void initView();

    /**
     * 切换主题并应用到当前页面
     *
     * @param theme ThemeType 的 type 值（default、cloud、dark）
     */
    public void setThemeStyle(String theme) {
        SkinManager.getInstance().changeSkin(theme);
        injectStyle(getWindow().getDecorView());
    }

    /**
     * 将当前主题应用到指定视图（对话框、列表项等不在页面视图树内的视图）
     */
    public void injectStyle(View view) {
        SkinManager.getInstance().injectSkin(view);
    }

    /**
     * 显示加载框
     *
     * @param msg 提示内容，为空时显示默认文字
     */
    public void showLoadingDialog(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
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
