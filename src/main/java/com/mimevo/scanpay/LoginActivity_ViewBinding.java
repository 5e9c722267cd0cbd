/*
 * Binds LoginActivity's two inputs and four clickable views into its fields and sends clicks on
 * the forget, login, register and back views to one onViewClicked(View). The lookups run in
 * declaration order, and the first missing id stops the constructor. unbind may run once and
 * undoes every assignment and listener.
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

/**
 * Binds LoginActivity's fields and sends clicks on the back area, forget, login and register views
 * to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * One reference per clickable view, kept so unbind can detach each listener.
   */
  private View alForgetTvView;
  private View alLoginTvView;
  private View alRegisterTvView;
  private View alBackLayoutView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Resolves the views under the decor view, which needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Plain inputs carry no listener, so unbind only nulls their fields.
    target.alMobileEt = Utils.findRequiredViewAsType(source, R.id.al_mobile_et, "field 'alMobileEt'", EditText.class);
    target.alPwdEt = Utils.findRequiredViewAsType(source, R.id.al_pwd_et, "field 'alPwdEt'", EditText.class);
    // findRequiredView then castView lets the same view be both stored as a typed field and given
    // a listener. A wrong widget type in the layout fails at castView.
    view = Utils.findRequiredView(source, R.id.al_forget_tv, "field 'alForgetTv' and method 'onViewClicked'");
    target.alForgetTv = Utils.castView(view, R.id.al_forget_tv, "field 'alForgetTv'", TextView.class);
    alForgetTvView = view;
    // The four listeners share one target method, so onViewClicked must switch on the clicked
    // view's id to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_login_tv, "field 'alLoginTv' and method 'onViewClicked'");
    target.alLoginTv = Utils.castView(view, R.id.al_login_tv, "field 'alLoginTv'", TextView.class);
    alLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_register_tv, "field 'alRegisterTv' and method 'onViewClicked'");
    target.alRegisterTv = Utils.castView(view, R.id.al_register_tv, "field 'alRegisterTv'", TextView.class);
    alRegisterTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_back_layout, "field 'alBackLayout' and method 'onViewClicked'");
    // The back area is a RelativeLayout rather than a TextView, so the layout must use that exact
    // type or the cast fails.
    target.alBackLayout = Utils.castView(view, R.id.al_back_layout, "field 'alBackLayout'", RelativeLayout.class);
    alBackLayoutView = view;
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
    LoginActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-null view
    // references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alMobileEt = null;
    target.alPwdEt = null;
    target.alForgetTv = null;
    target.alLoginTv = null;
    target.alRegisterTv = null;
    target.alBackLayout = null;

    // Each listener is removed before its reference is dropped, in the same order as it was
    // attached.
    alForgetTvView.setOnClickListener(null);
    alForgetTvView = null;
    alLoginTvView.setOnClickListener(null);
    alLoginTvView = null;
    alRegisterTvView.setOnClickListener(null);
    alRegisterTvView = null;
    alBackLayoutView.setOnClickListener(null);
    alBackLayoutView = null;
  }
}
