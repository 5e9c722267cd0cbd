/*
 * Connects DiscountDetailActivity's view fields to the views in its layout, sends the button's
 * clicks to onViewClicked, and clears all of this in unbind. The one-argument constructor searches
 * the window's decor view. Each lookup is required, so a missing id or a view of the wrong type
 * fails while binding rather than later, and the failure message names the field.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DiscountDetailActivity_ViewBinding implements Unbinder {
  private DiscountDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on the button.
   */
  private View btnView;

  @UiThread
  public DiscountDetailActivity_ViewBinding(DiscountDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountDetailActivity_ViewBinding(final DiscountDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTv'", TextView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'stateTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.maxTv = Utils.findRequiredViewAsType(source, R.id.max_tv, "field 'maxTv'", TextView.class);
    // The button is both a field and a click source, so it is found untyped first and then cast,
    // and one object serves both roles.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // The debouncing listener ignores further clicks until it re-enables itself after handling
    // one, so a quick double tap opens a single dialog.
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
    DiscountDetailActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.iv = null;
    target.discountTv = null;
    target.stateTv = null;
    target.shopNameTv = null;
    target.numTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.maxTv = null;
    target.btn = null;

    // Detaches the listener, which holds a reference to the activity, from the button.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
