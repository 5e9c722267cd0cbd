/*
 * Binds a QRImageActivity's toolbar, code image and submit view, and sends clicks on the submit
 * view to its onViewClicked. unbind undoes all of it, and every lookup is required, so a missing
 * id fails at construction rather than leaving a null field.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QRImageActivity_ViewBinding implements Unbinder {
  private QRImageActivity target;

  private View aqSubmitView;

  @UiThread
  public QRImageActivity_ViewBinding(QRImageActivity target) {
    // With no source view given, lookups search the whole window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRImageActivity_ViewBinding(final QRImageActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aqCodeIv = Utils.findRequiredViewAsType(source, R.id.aq_code_iv, "field 'aqCodeIv'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.aq_submit_tv, "field 'aqSubmitTv' and method 'onViewClicked'");
    target.aqSubmitTv = Utils.castView(view, R.id.aq_submit_tv, "field 'aqSubmitTv'", TextView.class);
    // Kept here so unbind can still detach the listener after the activity's field has been
    // nulled.
    aqSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRImageActivity target = this.target;
    // A second unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aqCodeIv = null;
    target.aqSubmitTv = null;

    aqSubmitView.setOnClickListener(null);
    aqSubmitView = null;
  }
}
