/*
 * Builds and shows a one-button notice dialog. The Builder holds the context and message, and
 * build() applies the DialogTheme style. create() inflates the layout, sets the message, wires the
 * single button and shows the dialog. A tap on that button reaches the listener set through
 * setOnTip03DialogClick, if one is set.
 */
package com.evdazo.comlib.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.BaseDialog;

/**
 * 默认第三个提示窗口
 */
public class Tip03Dialog extends BaseDialog implements View.OnClickListener {

    private OnTip03DialogClick mOnTip03DialogClick;

    private final Builder mBuilder;

    private Tip03Dialog(Context context, int themeResId,Builder builder) {
        super(context, themeResId);
        this.mBuilder = builder;
    }

    @Override
    public void create() {
        LayoutInflater inflater = (LayoutInflater) mBuilder.bContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so its size comes from the MATCH_PARENT, centered params given
        // to addContentView; touches outside the dialog do not cancel it.
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.dialog_tip_03, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addContentView(v, lp);
        setCanceledOnTouchOutside(false);

        TextView messageTv = v.findViewById(R.id.tip03_message_tv);
        TextView okTv = v.findViewById(R.id.tip03_ok_tv);

        okTv.setOnClickListener(this);

        // If setMessage was never called the message is null, and TextView shows null text as
        // empty.
        messageTv.setText(mBuilder.bMessage);

        show();
    }

    public void setOnTip03DialogClick(OnTip03DialogClick onTip03DialogClick) {
        this.mOnTip03DialogClick = onTip03DialogClick;
    }

    @Override
    public void onClick(View v) {
        // The button label comes from the layout alone; this tap only notifies the listener and
        // does not dismiss the dialog.
        if (v.getId() == R.id.tip03_ok_tv) {
            if (mOnTip03DialogClick != null) mOnTip03DialogClick.onOk();
        }
    }

    public interface OnTip03DialogClick {
        void onOk();
    }

    public static class Builder {
        private final Context bContext;
        private String bMessage;

        public Builder(Context context) {
            this.bContext = context;
        }

        public Builder setMessage(String message){
            this.bMessage = message;
            return this;
        }

        public Tip03Dialog build() {
            return new Tip03Dialog(bContext, R.style.DialogTheme, this);
        }
    }

}
