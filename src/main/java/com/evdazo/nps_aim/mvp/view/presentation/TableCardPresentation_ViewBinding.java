/*
 * Finds the view with id table_web_container_wv, stores it as a MyWebView in the target's
 * mWebContainerWv field, and clears that field again on unbind.
 */
package com.evdazo.nps_aim.mvp.view.presentation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdazo.comlib.widget.MyWebView;
import com.evdazo.nps_aim.R;

public final class TableCardPresentation_ViewBinding implements Unbinder {
  private TableCardPresentation target;

  public TableCardPresentation_ViewBinding(TableCardPresentation target) {
    // Searches the window's decor view, so the target's window must already exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TableCardPresentation_ViewBinding(TableCardPresentation target, View source) {
    this.target = target;

    target.mWebContainerWv = Utils.findRequiredViewAsType(source, R.id.table_web_container_wv, "field 'mWebContainerWv'", MyWebView.class);
  }

  @Override
  public void unbind() {
    TableCardPresentation target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContainerWv = null;
  }
}
