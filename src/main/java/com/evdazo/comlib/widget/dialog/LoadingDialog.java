/*
 * A loading dialog with a rotating image and a message line. onCreate sets the layout, finds the
 * two views and gives the window a background at full opacity. onStart runs each time the dialog
 * is shown: it starts the rotation and sets the text from mMessage, or from a default string when
 * that is empty. setMessage only stores the text, so a change shows at the next onStart.
 */
package com.evdazo.comlib.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.BaseDialog;

public class LoadingDialog extends BaseDialog {

    private final Context mContext;
    private String mMessage;
    private TextView mLoadingTv;
    private AppCompatImageView mLoadingIv;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public LoadingDialog(@NonNull Context context, String message) {
        super(context);
        this.mContext = context;
        this.mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_loading);

        mLoadingTv = findViewById(R.id.loading_tv);
        mLoadingIv = findViewById(R.id.loading_iv);

        Window window = this.getWindow();
        if(null != window) {
            window.setBackgroundDrawableResource(R.drawable.shape_toast_bg);
            WindowManager.LayoutParams lp = window.getAttributes();
            // An alpha of 1 makes the window fully opaque.
            lp.alpha = 1f;
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        //加载进度Loading图片旋转
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
        // Setting and starting the animation on each onStart restarts the rotation every time the
        // dialog is shown.
        mLoadingIv.setAnimation(animation);
        mLoadingIv.startAnimation(animation);

        // TextUtils.isEmpty is true for both null and "", so either one falls back to the default
        // loading text.
        if (TextUtils.isEmpty(mMessage)) {
            mLoadingTv.setText(mContext.getResources().getString(R.string.tip_loading));
        } else {
            mLoadingTv.setText(mMessage);
        }
    }

    public void setMessage(String message) {
        // The view is not updated here; if the dialog is already showing, the new text appears
        // only after the next onStart.
        this.mMessage = message;
    }

}
