/*
 * Binds ForgetVerifyActivity's toolbar, mobile label, code field and resend label from the given
 * root view. Clicks on both the resend label and the submit button go to onViewClicked(View),
 * which tells them apart by view ID. unbind() nulls those fields, removes both click listeners and
 * throws if the binding was already cleared.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetVerifyActivity_ViewBinding implements Unbinder {
  private ForgetVerifyActivity target;

  /**
   * The views that carry listeners are kept here so unbind() can detach them; verifyTv is also an
   * activity field, but the button is not.
   */
  private View verifyTvView;

  private View btnView;

  @UiThread
  public ForgetVerifyActivity_ViewBinding(ForgetVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetVerifyActivity_ViewBinding(final ForgetVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_tv, "field 'verifyTv' and method 'onViewClicked'");
    // The same view is both stored as verifyTv and given the click listener, and the cast fails
    // with an error if the layout's view is not a TextView.
    target.verifyTv = Utils.castView(view, R.id.verify_tv, "field 'verifyTv'", TextView.class);
    verifyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetVerifyActivity target = this.target;
    // The target is cleared first, so a repeated unbind() stops here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mobileTv = null;
    target.ed = null;
    target.verifyTv = null;

    verifyTvView.setOnClickListener(null);
    verifyTvView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
