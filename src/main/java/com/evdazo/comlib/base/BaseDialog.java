package com.evdazo.comlib.base;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 对话框基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
