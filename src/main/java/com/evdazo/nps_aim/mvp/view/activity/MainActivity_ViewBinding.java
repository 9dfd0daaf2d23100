/*
 * Binds MainActivity's recorder console bar field from its view tree and clears it on unbind.
 */
package com.evdazo.nps_aim.mvp.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evdazo.comlib.widget.recorder.RecorderConsoleBar;
import com.evdazo.nps_aim.R;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view, so the content view must already be set when binding.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.mRecorderRcb = Utils.findRequiredViewAsType(source, R.id.recorder_rcb, "field 'mRecorderRcb'", RecorderConsoleBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.mRecorderRcb = null;
  }
}
