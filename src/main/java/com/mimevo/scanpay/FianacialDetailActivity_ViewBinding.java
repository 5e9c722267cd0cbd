/*
 * Connects FianacialDetailActivity to its layout. The constructor looks up the toolbar, the four
 * text views, the recycler view and the shop row under the given root view and writes them into
 * the activity's fields. It routes clicks on the shop row and on the start and end layouts to the
 * single onViewClicked(View) method. unbind() reverses this by nulling the activity's fields and
 * removing the three click listeners, and it may be called only once per binding.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FianacialDetailActivity_ViewBinding implements Unbinder {
  private FianacialDetailActivity target;

  /**
   * The clickable views are kept here, apart from the activity fields, so unbind() can detach
   * their listeners; the start and end layouts have no activity field at all.
   */
  private View shopRlView;

  private View afdStartLayoutView;

  private View afdEndLayoutView;

  @UiThread
  public FianacialDetailActivity_ViewBinding(FianacialDetailActivity target) {
    // Uses the window's decor view as the root, so every ID is searched in the whole activity
    // window and the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FianacialDetailActivity_ViewBinding(final FianacialDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.afdStartTv = Utils.findRequiredViewAsType(source, R.id.afd_start_tv, "field 'afdStartTv'", TextView.class);
    target.afdEndTv = Utils.findRequiredViewAsType(source, R.id.afd_end_tv, "field 'afdEndTv'", TextView.class);
    target.afdIncomeTv = Utils.findRequiredViewAsType(source, R.id.afd_income_tv, "field 'afdIncomeTv'", TextView.class);
    target.afdOrdernoTv = Utils.findRequiredViewAsType(source, R.id.afd_orderno_tv, "field 'afdOrdernoTv'", TextView.class);
    target.afdFinancialRv = Utils.findRequiredViewAsType(source, R.id.afd_financial_rv, "field 'afdFinancialRv'", RecyclerView.class);
    // Each required lookup throws if the ID is missing from the layout; the quoted text only names
    // the field or method in that error message.
    view = Utils.findRequiredView(source, R.id.shop_rl, "field 'shopRl' and method 'onViewClicked'");
    target.shopRl = Utils.castView(view, R.id.shop_rl, "field 'shopRl'", RelativeLayout.class);
    shopRlView = view;
    // All three click handlers pass the clicked view, so onViewClicked must tell them apart by ID;
    // the debouncing listener collapses rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.afd_start_layout, "method 'onViewClicked'");
    afdStartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.afd_end_layout, "method 'onViewClicked'");
    afdEndLayoutView = view;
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
    FianacialDetailActivity target = this.target;
    // A second unbind() call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.afdStartTv = null;
    target.afdEndTv = null;
    target.afdIncomeTv = null;
    target.afdOrdernoTv = null;
    target.afdFinancialRv = null;
    target.shopRl = null;

    shopRlView.setOnClickListener(null);
    shopRlView = null;
    afdStartLayoutView.setOnClickListener(null);
    afdStartLayoutView = null;
    afdEndLayoutView.setOnClickListener(null);
    afdEndLayoutView = null;
  }
}
