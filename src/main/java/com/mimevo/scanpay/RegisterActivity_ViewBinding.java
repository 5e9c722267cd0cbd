/*
 * Binds the eight views RegisterActivity declares and points the back, get-code and submit views
 * at its single onViewClicked(View), which tells them apart by id. unbind clears every field and
 * listener. The three clickable views are kept in fields of their own, because the activity's
 * fields are nulled first.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View agBackLayoutView;

  private View agGetCodeView;

  private View agRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit source, lookups search the window's decor view, so the activity must
    // have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id throws here, with the field and method named in the
    // message, instead of leaving a null field.
    View view = Utils.findRequiredView(source, R.id.ag_back_layout, "field 'agBackLayout' and method 'onViewClicked'");
    target.agBackLayout = Utils.castView(view, R.id.ag_back_layout, "field 'agBackLayout'", RelativeLayout.class);
    agBackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    target.agMobileEt = Utils.findRequiredViewAsType(source, R.id.ag_mobile_et, "field 'agMobileEt'", EditText.class);
    target.agCodeInputEt = Utils.findRequiredViewAsType(source, R.id.ag_code_input_et, "field 'agCodeInputEt'", EditText.class);
    // The local view is reused for each clickable lookup, and its value is copied into a field
    // before being replaced.
    view = Utils.findRequiredView(source, R.id.ag_get_code_tv, "field 'agGetCodeTv' and method 'onViewClicked'");
    target.agGetCodeTv = Utils.castView(view, R.id.ag_get_code_tv, "field 'agGetCodeTv'", TextView.class);
    agGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.agPwdEt = Utils.findRequiredViewAsType(source, R.id.ag_pwd_et, "field 'agPwdEt'", EditText.class);
    target.agPwdConfirmEt = Utils.findRequiredViewAsType(source, R.id.ag_pwd_confirm_et, "field 'agPwdConfirmEt'", EditText.class);
    target.agPromoCodeEt = Utils.findRequiredViewAsType(source, R.id.ag_promo_code_et, "field 'agPromoCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ag_register_tv, "field 'agRegisterTv' and method 'onViewClicked'");
    target.agRegisterTv = Utils.castView(view, R.id.ag_register_tv, "field 'agRegisterTv'", TextView.class);
    agRegisterView = view;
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
    RegisterActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agBackLayout = null;
    target.agMobileEt = null;
    target.agCodeInputEt = null;
    target.agGetCodeTv = null;
    target.agPwdEt = null;
    target.agPwdConfirmEt = null;
    target.agPromoCodeEt = null;
    target.agRegisterTv = null;

    // Listeners are detached so the views no longer hold the anonymous listeners that reference
    // the activity.
    agBackLayoutView.setOnClickListener(null);
    agBackLayoutView = null;
    agGetCodeView.setOnClickListener(null);
    agGetCodeView = null;
    agRegisterView.setOnClickListener(null);
    agRegisterView = null;
  }
}
