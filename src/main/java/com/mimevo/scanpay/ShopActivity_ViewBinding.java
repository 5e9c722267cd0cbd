/*
 * Binds ShopActivity's RecyclerView, toolbar and state label into its fields and routes clicks on
 * three views (btn, search_ll, all_ll) to one onViewClicked(View). None of the three clickable
 * views is stored in the activity. They are kept here only for unbind, which runs once, nulls the
 * fields and removes the listeners.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ShopActivity's list, toolbar and state label, and sends clicks on btn, search_ll and
 * all_ll to onViewClicked.
 */
public class ShopActivity_ViewBinding implements Unbinder {
  private ShopActivity target;

  /**
   * The three stored views exist only so unbind can remove their listeners.
   */
  private View btnView;
  private View searchLlView;
  private View allLlView;

  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    // btn is looked up for its click alone, with no activity field, so the error text names only
    // the method.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass their view, so onViewClicked must branch on its id.
        target.onViewClicked(p0);
      }
    });
    // search_ll and all_ll follow the same pattern. Each needs its id present under the root or
    // binding throws here.
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_ll, "method 'onViewClicked'");
    allLlView = view;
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
    ShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.toolbar = null;
    target.stateTv = null;

    // Listeners are cleared in attach order before the references are dropped.
    btnView.setOnClickListener(null);
    btnView = null;
    searchLlView.setOnClickListener(null);
    searchLlView = null;
    allLlView.setOnClickListener(null);
    allLlView = null;
  }
}
