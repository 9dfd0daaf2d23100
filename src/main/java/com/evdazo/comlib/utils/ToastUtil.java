package com.evdazo.comlib.utils;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.evdazo.comlib.R;

/**
 * toast工具
 *
 */

public class ToastUtil {

    private static Toast mToast;

    /**
     * 默认
     */
    public static final int TOAST_TYPE_NONE = 0;
    /**
     * 成功
     */
    public static final int TOAST_TYPE_SUCCESS = 1;
    /**
     * 失败
     */
    public static final int TOAST_TYPE_ERROR = 2;
    /**
     * 警告
     */
    public static final int TOAST_TYPE_WARN = 3;

    /**
     * 获得toast
     *
     * @return result
     */
    public Toast getToast() {
        return mToast;
    }


    /**
     * 显示Toast消息
     *
     * @param content 显示内容
     */
    public static Toast showToast(Context context, String content) {
        // The show methods only build and return the Toast. The caller still has to call show() on
        // it.
        return creatToast(context, content, TOAST_TYPE_NONE, Toast.LENGTH_SHORT);
    }

    /**
     * @param type 一定要传入toast下所示常量，否则不生效
     *             <strong><code></code></strong>
     *             <p>
     *             {@link ToastUtil#TOAST_TYPE_NONE}
     *             {@link ToastUtil#TOAST_TYPE_SUCCESS}
     *             {@link ToastUtil#TOAST_TYPE_ERROR}
     *             {@link ToastUtil#TOAST_TYPE_WARN}
     *             <p>
     *             </code>
     */
    public static Toast showToast(Context context, String content, int type) {
        return creatToast(context, content, type, Toast.LENGTH_SHORT);
    }

    /**
     * @param duration 显示时长
     *                 <strong><code></code></strong>
     *                 <p>
     *                 {@link Toast#LENGTH_SHORT}
     *                 {@link Toast#LENGTH_LONG}
     *                 <p>
     *                 </code>
     */
    public static Toast showToast(Context context, int duration, String content) {
        // Argument order decides meaning: here the int is the duration, while in
        // showToast(Context, String, int) it is the type.
        return creatToast(context, content, TOAST_TYPE_NONE, duration);
    }

    /**
     * @param content  显示内容
     * @param type     一定要传入toast下所示常量，否则不生效
     *                 <strong><code></code></strong>
     *                 <p>
     *                 {@link ToastUtil#TOAST_TYPE_NONE}
     *                 {@link ToastUtil#TOAST_TYPE_SUCCESS}
     *                 {@link ToastUtil#TOAST_TYPE_ERROR}
     *                 {@link ToastUtil#TOAST_TYPE_WARN}
     *                 <p>
     *                 </code>
     * @param duration 显示时长
     *                 <strong><code></code></strong>
     *                 <p>
     *                 {@link Toast#LENGTH_SHORT}
     *                 {@link Toast#LENGTH_LONG}
     *                 <p>
     *                 </code>
     */
    public static Toast showToast(Context context, String content, int type, int duration) {
        return creatToast(context, content, type, duration);
    }

    /**
     * 创建toast
     */
    private static Toast creatToast(Context context, String content, int type, int duration) {
        // android 9.0 (API 28) 上每次都新建 Toast
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || mToast == null) {
            // On other API levels one Toast object is reused, so every call returns the same
            // instance and cancelToast affects whichever was last shown. The static Toast and its
            // view hold the application, never an activity that may be finished.
            mToast = new Toast(context.getApplicationContext());
        }
        // A fresh layout is inflated on every call and replaces the previous view.
        View layout = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.toast_tip, null);
        TextView text = layout.findViewById(R.id.toast_tip_tv);
        ImageView imageView = layout.findViewById(R.id.toast_tip_iv);
        text.setText(content);

        // TOAST_TYPE_NONE and any value outside 1 to 3 hide the icon.
        if (type == TOAST_TYPE_SUCCESS) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_tip_success));
        } else if (type == TOAST_TYPE_ERROR) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_tip_error));
        } else if (type == TOAST_TYPE_WARN) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_tip_warn));
        } else {
            imageView.setVisibility(View.GONE);
        }

        mToast.setView(layout);
        // duration is passed through unchanged, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        mToast.setDuration(duration);
        return mToast;

    }

    /**
     * 取消Toast显示
     */
    public static void cancelToast() {
        // Does nothing when no Toast has been created yet.
        if (mToast != null) {
            mToast.cancel();
        }
    }

}
