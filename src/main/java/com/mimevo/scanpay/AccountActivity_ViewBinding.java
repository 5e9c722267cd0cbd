/*
 * Looks up AccountActivity's views under the decor view or a given root, stores them in the
 * activity's fields and routes clicks on both labels to onViewClicked(View). unbind later clears
 * those fields and removes the listeners. The constructor must run after the layout is set,
 * because every lookup is required. unbind may run only once per binding.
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

/**
 * Binds AccountActivity's toolbar and labels, and sends clicks on both labels to onViewClicked.
 */
public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the binding has already been cleared.
   */
  private AccountActivity target;

  /**
   * Kept so unbind can remove the listener from this view after the activity's field has been
   * nulled.
   */
  private View accountAuthTvView;
  private View accountChangeTvView;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view has this id or if it is not a Toolbar. The string names the field in that
    // error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.account_auth_tv, "field 'accountAuthTv' and method 'onViewClicked'");
    target.accountAuthTv = Utils.castView(view, R.id.account_auth_tv, "field 'accountAuthTv'", TextView.class);
    accountAuthTvView = view;
    // DebouncingOnClickListener lets one click through and ignores more until the main thread
    // re-enables it, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can tell the two labels apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_change_tv, "field 'accountChangeTv' and method 'onViewClicked'");
    target.accountChangeTv = Utils.castView(view, R.id.account_change_tv, "field 'accountChangeTv'", TextView.class);
    accountChangeTvView = view;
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
    AccountActivity target = this.target;
    // A second unbind fails here rather than with a NullPointerException on the view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.accountAuthTv = null;
    target.accountChangeTv = null;

    // Detaching the listeners means later clicks no longer reach the activity through the captured
    // target.
    accountAuthTvView.setOnClickListener(null);
    accountAuthTvView = null;
    accountChangeTvView.setOnClickListener(null);
    accountChangeTvView = null;
  }
}
