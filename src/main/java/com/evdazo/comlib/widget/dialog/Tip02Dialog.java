/*
 * Builds and shows a two-button confirmation dialog. A Builder collects the context, message and
 * button labels, and build() wraps them in the dialog with the DialogTheme style. create() then
 * inflates the layout, fills in the text and shows the dialog. Taps on either button reach
 * onClick, which forwards them to the listener given through setOnTip02DialogClick. The dialog
 * keeps the Builder itself, so set the listener, and make any late Builder changes, before
 * create() runs.
 */
package com.evdazo.comlib.widget.dialog;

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
 * <p>tip dialog</p>
 */
public class Tip02Dialog extends BaseDialog implements View.OnClickListener {

    private OnTip02DialogClick mOnTip02DialogClick;

    /**
     * Read only in create(), so setter calls made on the Builder after build() still take effect
     * if they happen before create().
     */
    private final Builder mBuilder;

    private Tip02Dialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        this.mBuilder = builder;
    }

    @Override
    public void create() {
        LayoutInflater inflater = (LayoutInflater) mBuilder.bContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so sizing comes from the MATCH_PARENT, centered params passed
        // to addContentView below; touches outside the dialog do not cancel it.
        View v = inflater.inflate(R.layout.dialog_tip_02, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addContentView(v, lp);
        setCanceledOnTouchOutside(false);

        TextView messageTv = v.findViewById(R.id.tip02_message_tv);
        TextView okTv = v.findViewById(R.id.tip02_ok_tv);
        TextView cancelTv = v.findViewById(R.id.tip02_cancel_tv);

        okTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);

        messageTv.setText(mBuilder.bMessage);
        // TextUtils.isEmpty is true for both null and an empty string, so an unset or empty label
        // falls back to the determine or cancel string resource.
        okTv.setText(TextUtils.isEmpty(mBuilder.bOkText) ?
                mBuilder.bContext.getResources().getString(R.string.determine) :
                mBuilder.bOkText);
        cancelTv.setText(TextUtils.isEmpty(mBuilder.bCancelText) ?
                mBuilder.bContext.getResources().getString(R.string.cancel) :
                mBuilder.bCancelText);
        // create() shows the dialog itself, so no separate show() call is needed after it.
        show();
    }

    public void setOnTip02DialogClick(OnTip02DialogClick onTip02DialogClick) {
        this.mOnTip02DialogClick = onTip02DialogClick;
    }

    @Override
    public void onClick(View v) {
        // Only forwards the tap and does not dismiss the dialog. With no listener set, a tap on
        // either button does nothing.
        if (v.getId() == R.id.tip02_ok_tv) {
            if (mOnTip02DialogClick != null) mOnTip02DialogClick.onOk();
        } else if (v.getId() == R.id.tip02_cancel_tv) {
            if (mOnTip02DialogClick != null) mOnTip02DialogClick.onCancel();
        }
    }

    public interface OnTip02DialogClick {
        void onOk();

        void onCancel();
    }

    public static class Builder {
        private final Context bContext;
        private String bOkText;
        private String bCancelText;
        private String bMessage;

        public Builder(Context context) {
            this.bContext = context;
        }

        public Builder setCancelText(String cancelText) {
            this.bCancelText = cancelText;
            return this;
        }

        public Builder setOkText(String okText) {
            this.bOkText = okText;
            return this;
        }

        public Builder setMessage(String message){
            this.bMessage = message;
            return this;
        }

        public Tip02Dialog build() {
            return new Tip02Dialog(bContext, R.style.DialogTheme, this);
        }
    }

}
