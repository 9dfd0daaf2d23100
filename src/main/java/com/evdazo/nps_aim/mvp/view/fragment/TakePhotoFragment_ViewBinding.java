/*
 * Binds a TakePhotoFragment's container and SurfaceView fields. It wires the take and cancel views
 * to onOk and onCancel through debounced listeners. unbind sets the fields to null, removes both
 * listeners and refuses a second call.
 */
package com.evdazo.nps_aim.mvp.view.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdazo.nps_aim.R;

public final class TakePhotoFragment_ViewBinding implements Unbinder {
  private TakePhotoFragment target;

  /**
   * Stored so unbind can later remove the listener set on this view.
   */
  private View viewTakePhotoTakeTv;

  private View viewTakePhotoCancelTv;

  public TakePhotoFragment_ViewBinding(final TakePhotoFragment target, View source) {
    this.target = target;

    View view;
    target.mTakePhotoViewLl = Utils.findRequiredViewAsType(source, R.id.take_photo_view_ll, "field 'mTakePhotoViewLl'", LinearLayout.class);
    // The lookup throws when take_photo_sv is missing or isn't a SurfaceView.
    target.mTakePhotoSurfaceView = Utils.findRequiredViewAsType(source, R.id.take_photo_sv, "field 'mTakePhotoSurfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.take_photo_take_tv, "method 'onOk'");
    viewTakePhotoTakeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onOk receives the clicked view, unlike handlers that take no arguments.
        target.onOk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo_cancel_tv, "method 'onCancel'");
    viewTakePhotoCancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TakePhotoFragment target = this.target;
    // Stops a second unbind from running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTakePhotoViewLl = null;
    target.mTakePhotoSurfaceView = null;

    // Removing the listener drops the view's path to the fragment that the listener captured.
    viewTakePhotoTakeTv.setOnClickListener(null);
    viewTakePhotoTakeTv = null;

    viewTakePhotoCancelTv.setOnClickListener(null);
    viewTakePhotoCancelTv = null;
  }
}
