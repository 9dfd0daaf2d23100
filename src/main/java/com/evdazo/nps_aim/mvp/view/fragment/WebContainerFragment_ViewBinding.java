/*
 * Binds the fragment's MyWebView field from the given view, and sets it to null on unbind.
 */
package com.evdazo.nps_aim.mvp.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdazo.comlib.widget.MyWebView;
import com.evdazo.nps_aim.R;

public final class WebContainerFragment_ViewBinding implements Unbinder {
  private WebContainerFragment target;

  public WebContainerFragment_ViewBinding(final WebContainerFragment target, View source) {
    this.target = target;

    // Throws if web_container_wv is absent or isn't a MyWebView, for example if it is a plain
    // WebView.
    target.mWebContainerWv = Utils.findRequiredViewAsType(source, R.id.web_container_wv, "field 'mWebContainerWv'", MyWebView.class);
  }

  @Override
  public void unbind() {
    WebContainerFragment target = this.target;
    // A repeated unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContainerWv = null;
  }
}
