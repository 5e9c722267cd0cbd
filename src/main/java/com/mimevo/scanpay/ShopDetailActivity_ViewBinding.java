/*
 * Wires a shop-detail screen's views and click handlers into the given activity, and undoes that
 * wiring on unbind. The constructor looks up each required view by id in the source hierarchy and
 * assigns it straight into the activity's fields. It also attaches debounced click listeners to
 * three rows, and all three forward to the activity's single onViewClicked(View). The row
 * references are kept so unbind can detach those listeners, and unbind may run only once per
 * binding.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ShopDetailActivity target;

  /**
   * Held only so unbind can remove the listener; the same applies to the two row fields below.
   */
  private View stateRlView;

  private View qrRlView;

  private View performanceRlView;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout that drops one of these ids fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.lmTv = Utils.findRequiredViewAsType(source, R.id.lm_tv, "field 'lmTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.mtzIv = Utils.findRequiredViewAsType(source, R.id.mtz_iv, "field 'mtzIv'", ImageView.class);
    target.sytIv = Utils.findRequiredViewAsType(source, R.id.syt_iv, "field 'sytIv'", ImageView.class);
    target.dnzIv = Utils.findRequiredViewAsType(source, R.id.dnz_iv, "field 'dnzIv'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.state_rl, "method 'onViewClicked'");
    stateRlView = view;
    // The debouncing listener drops a second click that lands before it re-enables itself, so a
    // fast double tap on a row triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the activity tells the three rows apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_rl, "method 'onViewClicked'");
    qrRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.performance_rl, "method 'onViewClicked'");
    performanceRlView = view;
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
    ShopDetailActivity target = this.target;
    // A second call throws here, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding stops referencing the activity.
    this.target = null;

    target.toolbar = null;
    target.logoIv = null;
    target.shopNameTv = null;
    target.priceTv = null;
    target.addressTv = null;
    target.switchBtn = null;
    target.mobileTv = null;
    target.lmTv = null;
    target.stateTv = null;
    target.mtzIv = null;
    target.sytIv = null;
    target.dnzIv = null;
    target.recycler = null;

    // Removing the listener drops the anonymous class that captures the activity, so the view no
    // longer keeps the activity reachable.
    stateRlView.setOnClickListener(null);
    stateRlView = null;
    qrRlView.setOnClickListener(null);
    qrRlView = null;
    performanceRlView.setOnClickListener(null);
    performanceRlView = null;
  }
}
