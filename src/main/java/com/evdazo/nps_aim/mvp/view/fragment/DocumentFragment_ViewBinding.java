/*
 * Connects a DocumentFragment to its layout. Five view fields are looked up by id and assigned.
 * Five buttons get debounced click listeners that call the fragment's page, back, enlarge and
 * reduce handlers. Each clickable view is kept in its own field so unbind can remove its listener
 * and drop the reference. After the one allowed unbind, the fragment's bound fields are null.
 */
package com.evdazo.nps_aim.mvp.view.fragment;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdazo.comlib.widget.drawer.bottom.BottomDrawer;
import com.evdazo.comlib.widget.drawer.paint.PaintConsoleDrawer;
import com.evdazo.comlib.widget.drawer.side.SideDrawer;
import com.evdazo.nps_aim.pdf.DocumentPageContainer;
import com.evdazo.nps_aim.R;

public final class DocumentFragment_ViewBinding implements Unbinder {
  private DocumentFragment target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View viewDocumentLastPageIv;

  private View viewDocumentNextPageIv;

  private View viewDocumentBackIv;

  private View viewDocumentEnlargeIv;

  private View viewDocumentReduceIv;

  public DocumentFragment_ViewBinding(final DocumentFragment target, View source) {
    this.target = target;

    // Reused for each clickable view before it is saved in its own field.
    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all of these views.
    target.mDocumentDrawerSd = Utils.findRequiredViewAsType(source, R.id.document_drawer_sd, "field 'mDocumentDrawerSd'", SideDrawer.class);
    target.mDocumentDrawerBd = Utils.findRequiredViewAsType(source, R.id.document_drawer_bd, "field 'mDocumentDrawerBd'", BottomDrawer.class);
    target.mDocumentPageContainer = Utils.findRequiredViewAsType(source, R.id.document_page_container, "field 'mDocumentPageContainer'", DocumentPageContainer.class);
    target.mPaintConsoleDrawer = Utils.findRequiredViewAsType(source, R.id.document_paint_console, "field 'mPaintConsoleDrawer'", PaintConsoleDrawer.class);
    target.mDocumentNextIv = Utils.findRequiredViewAsType(source, R.id.document_next_iv, "field 'mDocumentNextIv'", AppCompatImageView.class);
    // The description names the handler method, so a failed lookup reports which click binding
    // broke.
    view = Utils.findRequiredView(source, R.id.document_last_page_iv, "method 'onPreviousPage'");
    viewDocumentLastPageIv = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap calls onPreviousPage only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.document_next_page_iv, "method 'onNextPage'");
    viewDocumentNextPageIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.document_back_iv, "method 'onBack'");
    viewDocumentBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.document_enlarge_iv, "method 'onEnlarge'");
    viewDocumentEnlargeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onEnlarge and onReduce take no arguments, so the clicked view is not passed on.
        target.onEnlarge();
      }
    });
    view = Utils.findRequiredView(source, R.id.document_reduce_iv, "method 'onReduce'");
    viewDocumentReduceIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReduce();
      }
    });
  }

  @Override
  public void unbind() {
    DocumentFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDocumentDrawerSd = null;
    target.mDocumentDrawerBd = null;
    target.mDocumentPageContainer = null;
    target.mPaintConsoleDrawer = null;
    target.mDocumentNextIv = null;

    // Removing the listener breaks the link from this view back to the fragment, which the
    // listener's closure captures.
    viewDocumentLastPageIv.setOnClickListener(null);
    viewDocumentLastPageIv = null;

    viewDocumentNextPageIv.setOnClickListener(null);
    viewDocumentNextPageIv = null;

    viewDocumentBackIv.setOnClickListener(null);
    viewDocumentBackIv = null;

    viewDocumentEnlargeIv.setOnClickListener(null);
    viewDocumentEnlargeIv = null;

    viewDocumentReduceIv.setOnClickListener(null);
    viewDocumentReduceIv = null;
  }
}
