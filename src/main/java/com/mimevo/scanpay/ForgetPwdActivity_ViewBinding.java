/*
 * Binds ForgetPwdActivity's toolbar and its two password inputs into the activity's fields and
 * attaches a debounced click listener to btn. unbind reverses this once, nulling the fields and
 * removing the listener.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ForgetPwdActivity's toolbar and both password fields, and sends clicks on btn to
 * onViewClicked().
 */
public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Held only so unbind can detach the listener, since btn has no field in the activity.
   */
  private View btnView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.pwdEd = Utils.findRequiredViewAsType(source, R.id.pwd_ed, "field 'pwdEd'", EditText.class);
    target.confirmPwdEd = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_ed, "field 'confirmPwdEd'", EditText.class);
    // btn is looked up for its click alone, so the error text names just the method.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onViewClicked with no argument, because btn is the only view routed to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.pwdEd = null;
    target.confirmPwdEd = null;

    // Clears the listener before dropping the reference. Otherwise clicks after unbind would still
    // call the captured target.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
