/*
 * Binds the agreement screen's back row and WebView fields from a view tree, and sets them back to
 * null on unbind.
 */
package com.evdazo.nps_aim.mvp.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdazo.nps_aim.R;

public final class AgreementDetailActivity_ViewBinding implements Unbinder {
  private AgreementDetailActivity target;

  public AgreementDetailActivity_ViewBinding(AgreementDetailActivity target) {
    // Searching the window's decor view covers all of the activity's content, so the layout must
    // be set first.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementDetailActivity_ViewBinding(final AgreementDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, with the field name in the message.
    target.mAgreementBackRl = Utils.findRequiredViewAsType(source, R.id.agreement_back_rl, "field 'mAgreementBackRl'", RelativeLayout.class);
    target.mAgreementWv = Utils.findRequiredViewAsType(source, R.id.agreement_wv, "field 'mAgreementWv'", WebView.class);
  }

  @Override
  public void unbind() {
    AgreementDetailActivity target = this.target;
    // A second unbind throws instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgreementBackRl = null;
    target.mAgreementWv = null;
  }
}
