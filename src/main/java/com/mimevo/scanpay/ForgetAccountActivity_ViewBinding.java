/*
 * Binds ForgetAccountActivity's toolbar and text field from the given root view and forwards
 * clicks on the button to onViewClicked(), which takes no view argument; unbind() clears the
 * fields and the listener and throws if called a second time.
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

public class ForgetAccountActivity_ViewBinding implements Unbinder {
  private ForgetAccountActivity target;

  /**
   * The button has no field in the activity, so its view is held here only so that unbind() can
   * remove its listener.
   */
  private View btnView;

  @UiThread
  public ForgetAccountActivity_ViewBinding(ForgetAccountActivity target) {
    // Searching from the decor view means the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetAccountActivity_ViewBinding(final ForgetAccountActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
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
    ForgetAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ed = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
