/*
 * Injects AddRoleActivity's views from a root view and hooks the submit button, the only bound
 * click target, to onViewClicked; unbind clears those fields and that listener. The one-argument
 * constructor uses the activity's decor view as the root.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddRoleActivity_ViewBinding implements Unbinder {
  private AddRoleActivity target;

  private View btnView;

  @UiThread
  public AddRoleActivity_ViewBinding(AddRoleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRoleActivity_ViewBinding(final AddRoleActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", EditText.class);
    target.dzRb = Utils.findRequiredViewAsType(source, R.id.dz_rb, "field 'dzRb'", RadioButton.class);
    target.fwyRb = Utils.findRequiredViewAsType(source, R.id.fwy_rb, "field 'fwyRb'", RadioButton.class);
    target.syyRb = Utils.findRequiredViewAsType(source, R.id.syy_rb, "field 'syyRb'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRoleActivity target = this.target;
    // Because this.target is cleared before the fields, a repeated unbind fails here instead of
    // touching the activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ed = null;
    target.dzRb = null;
    target.fwyRb = null;
    target.syyRb = null;
    target.rg = null;
    target.btn = null;

    // btnView is kept separately so the listener can still be removed after target.btn has been
    // cleared.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
