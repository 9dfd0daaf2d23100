/*
 * A confirmation dialog with a title, a message and OK and cancel texts. The Builder collects the
 * four strings and build() creates the dialog with DialogTheme. create() inflates the layout,
 * fills it, falls back to default resource strings for empty button texts and then shows the
 * dialog. Taps are matched by view id and reported as onOk or onCancel; neither one closes the
 * dialog.
 */
package com.evdazo.comlib.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.BaseDialog;

/**
 * 带有标题、提示文字、确定、取消文本
 */
public class Tip01Dialog extends BaseDialog implements View.OnClickListener {

    private final Builder mBuilder;

    private Tip01Dialog.OnTip01DialogClick mOnTip01DialogClick;
    public void setOnTip01DialogClick(Tip01Dialog.OnTip01DialogClick onTip01DialogClick) {
        mOnTip01DialogClick = onTip01DialogClick;
    }

    public interface OnTip01DialogClick {
        void onOk();
        void onCancel();
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private Tip01Dialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        this.mBuilder = builder;
    }

    @Override
    public void create() {
        LayoutInflater inflater = (LayoutInflater)mBuilder.bContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent exists yet when inflating; the layout params go to addContentView.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_tip_01, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addContentView(view, layoutParams);
        // Touches outside the dialog do not close it, so the user has to pick a button.
        this.setCanceledOnTouchOutside(false);
        TextView mTitleTv = view.findViewById(R.id.tip01_title_tv);
        TextView mMessageTv = view.findViewById(R.id.tip01_message_tv);
        TextView mOkTv = view.findViewById(R.id.tip01_ok_tv);
        TextView mCancelTv = view.findViewById(R.id.tip01_cancel_tv);
        mOkTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);

        // A title or message left unset is null, and TextView shows it as empty.
        mTitleTv.setText(mBuilder.bTitle);
        mMessageTv.setText(mBuilder.bMessage);
        // Example: with no setOkText call, or setOkText(""), the button shows the determine
        // string; setOkText("Yes") shows "Yes". The cancel text below follows the same rule.
        mOkTv.setText(TextUtils.isEmpty(mBuilder.bOkText)
                ? mBuilder.bContext.getResources().getString(R.string.determine): mBuilder.bOkText);
        mCancelTv.setText(TextUtils.isEmpty(mBuilder.bCancelText)
                ? mBuilder.bContext.getResources().getString(R.string.cancel) : mBuilder.bCancelText);
        // create() shows the dialog itself, so callers need no separate show().
        this.show();
    }

    @Override
    public void onClick(View view) {
        // Matched by id, so it only reacts to the two views that create() wired.
        if(view.getId() == R.id.tip01_ok_tv) {
            if(null != mOnTip01DialogClick) {
                mOnTip01DialogClick.onOk();
            }
        } else if(view.getId() == R.id.tip01_cancel_tv) {
            if(null != mOnTip01DialogClick) {
                mOnTip01DialogClick.onCancel();
            }
        }
    }


    /**
     * Every setter is optional and returns the same Builder for chaining; the dialog reads these
     * fields when create() runs.
     */
    public static class Builder {

        private final Context bContext;
        private String bTitle;
        private String bMessage;
        private String bOkText;
        private String bCancelText;

        public Builder(Context context) {
            this.bContext = context;
        }

        public Tip01Dialog.Builder setTitle(String title) {
            this.bTitle = title;
            return this;
        }

        public Tip01Dialog.Builder setMessage(String message) {
            this.bMessage = message;
            return this;
        }

        public Tip01Dialog.Builder setCancelText(String cancelText) {
            this.bCancelText = cancelText;
            return this;
        }

        public Tip01Dialog.Builder setOkText(String okText) {
            this.bOkText = okText;
            return this;
        }

        public Tip01Dialog build() {
            return new Tip01Dialog(bContext, R.style.DialogTheme, this);
        }

    }
}
