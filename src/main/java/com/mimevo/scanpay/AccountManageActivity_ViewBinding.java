/*
 * Connects AccountManageActivity's view fields and its onViewClicked handler to the views of a
 * layout, and undoes that wiring in unbind. The constructor looks up each view by id under one
 * root view. It keeps the three clickable views so that unbind can detach their listeners and
 * clear every field it filled.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountManageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private AccountManageActivity target;

  private View aamAliLayoutView;

  private View aamWechatLayoutView;

  private View aamLogoutTvView;

  @UiThread
  public AccountManageActivity_ViewBinding(AccountManageActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole layout set by
    // setContentView; this must therefore run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.aliNickTv = Utils.findRequiredViewAsType(source, R.id.ali_nick_tv, "field 'aliNickTv'", TextView.class);
    target.aliAccountTv = Utils.findRequiredViewAsType(source, R.id.ali_account_tv, "field 'aliAccountTv'", TextView.class);
    target.wcNicknameTv = Utils.findRequiredViewAsType(source, R.id.wc_nickname_tv, "field 'wcNicknameTv'", TextView.class);
    target.wcAccountTv = Utils.findRequiredViewAsType(source, R.id.wc_account_tv, "field 'wcAccountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aam_ali_layout, "method 'onViewClicked'");
    aamAliLayoutView = view;
    // All three listeners route to the same onViewClicked, which switches on the view id;
    // DebouncingOnClickListener filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aam_wechat_layout, "method 'onViewClicked'");
    aamWechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aam_logout_tv, "method 'onViewClicked'");
    aamLogoutTvView = view;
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
    AccountManageActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.aliNickTv = null;
    target.aliAccountTv = null;
    target.wcNicknameTv = null;
    target.wcAccountTv = null;

    // Clearing the listeners stops these views from keeping the activity reachable through their
    // click callbacks.
    aamAliLayoutView.setOnClickListener(null);
    aamAliLayoutView = null;
    aamWechatLayoutView.setOnClickListener(null);
    aamWechatLayoutView = null;
    aamLogoutTvView.setOnClickListener(null);
    aamLogoutTvView = null;
  }
}
