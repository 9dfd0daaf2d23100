/*
 * A consent dialog built from five string resources joined into one styled text. The first two
 * parts indent their first line by 50 px, the third part is a link that calls onSkipDetail, and
 * the fifth is bold. The agree and disagree buttons call onOk and onCancel; the dialog never
 * closes itself, so the listener has to. create() builds the contents and then shows the dialog.
 * The Builder carries only the context.
 */
package com.evdazo.comlib.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdazo.comlib.R;
import com.evdazo.comlib.base.BaseDialog;

public class PrivacyPolicyDialog extends BaseDialog implements View.OnClickListener {

    private final Builder mBuilder;

    private OnPrivacyPolicyClickListener mOnPrivacyPolicyClickListener;
    public void setOnPrivacyPolicyClickListener(OnPrivacyPolicyClickListener onPrivacyPolicyClickListener) {
        mOnPrivacyPolicyClickListener = onPrivacyPolicyClickListener;
    }

    public interface OnPrivacyPolicyClickListener {
        void onCancel();
        void onOk();
        void onSkipDetail();
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private PrivacyPolicyDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        this.mBuilder = builder;
    }

    @Override
    public void create() {
        LayoutInflater inflater = (LayoutInflater)mBuilder.bContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent exists yet when inflating; the layout params go to addContentView.
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_privacy_policy, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addContentView(view, layoutParams);
        // Touches outside the dialog do not close it, so the user has to use one of the buttons.
        this.setCanceledOnTouchOutside(false);

        TextView mContentTv = view.findViewById(R.id.dialog_content_tv);
        Button mDisagreeBtn = view.findViewById(R.id.dialog_disagree_btn);
        Button mAgreeBtn = view.findViewById(R.id.dialog_agree_btn);

        mDisagreeBtn.setOnClickListener(this);
        mAgreeBtn.setOnClickListener(this);

        // LeadingMarginSpan.Standard(50, 0) indents the first line of a paragraph by 50 px and the
        // remaining lines by 0.
        LeadingMarginSpan.Standard span1 = new LeadingMarginSpan.Standard(50, 0);
        SpannableString spannableString = new SpannableString(mBuilder.bContext.getResources()
                .getString(R.string.agreement_01));
        spannableString.setSpan(span1, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the first part is followed by an explicit newline. Parts two to five are appended
        // with no separator, so unless the resources hold their own line breaks they run on as the
        // second paragraph, whose first line takes this indent.
        LeadingMarginSpan.Standard span2 = new LeadingMarginSpan.Standard(50, 0);
        SpannableString spannableString1 = new SpannableString(mBuilder.bContext.getResources()
                .getString(R.string.agreement_02));
        spannableString1.setSpan(span2, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString2 = new SpannableString(mBuilder.bContext.getResources()
                .getString(R.string.agreement_03));
        // The link covers the whole third part, and it responds to taps only because of the
        // LinkMovementMethod set below.
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(null != mOnPrivacyPolicyClickListener) {
                    mOnPrivacyPolicyClickListener.onSkipDetail();
                }
            }
        }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString3 = new SpannableString(mBuilder.bContext.getResources()
                .getString(R.string.agreement_04));
        SpannableString spannableString4 = new SpannableString(mBuilder.bContext.getResources()
                .getString(R.string.agreement_05));
        // Bold is applied to the whole fifth part; the fourth part is left plain.
        spannableString4.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mContentTv.setText(new SpannableStringBuilder()
                .append(spannableString)
                .append("\n")
                .append(spannableString1)
                .append(spannableString2)
                .append(spannableString3)
                .append(spannableString4));
        // Without LinkMovementMethod, a TextView does not pass taps to its ClickableSpans.
        mContentTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Showing here means callers only need create() to display the dialog.
        this.show();
    }

    @Override
    public void onClick(View view) {
        // With no listener set, both buttons do nothing.
        if(null != mOnPrivacyPolicyClickListener) {
            if(view.getId() == R.id.dialog_agree_btn) {
                mOnPrivacyPolicyClickListener.onOk();
            } else if(view.getId() == R.id.dialog_disagree_btn) {
                mOnPrivacyPolicyClickListener.onCancel();
            }
        }
    }

    public static class Builder {

        private final Context bContext;

        public Builder(Context context) {
            this.bContext = context;
        }

        public PrivacyPolicyDialog build() {
            // Only the context comes from the Builder; every text comes from resources.
            return new PrivacyPolicyDialog(bContext, R.style.DialogTheme, this);
        }
    }

}
