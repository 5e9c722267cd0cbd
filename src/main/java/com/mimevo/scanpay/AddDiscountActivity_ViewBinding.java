/*
 * Wires AddDiscountActivity's injected fields and click handlers to views found under a root view,
 * and undoes that wiring in unbind. The one-argument constructor uses the activity's decor view as
 * the root. The two-argument one looks up each id, casts the view to the field's type, and routes
 * clicks on the two date labels, the shop row and the submit button into onViewClicked. The four
 * clickable views are kept in their own fields so unbind can still detach their listeners after
 * the activity's fields are cleared.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddDiscountActivity_ViewBinding implements Unbinder {
  private AddDiscountActivity target;

  private View startTimeView;
  private View endTimeView;
  private View selShopRlView;
  private View btnView;

  @UiThread
  public AddDiscountActivity_ViewBinding(AddDiscountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDiscountActivity_ViewBinding(final AddDiscountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text only names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.selShopTv = Utils.findRequiredViewAsType(source, R.id.sel_shop_tv, "field 'selShopTv'", TextView.class);
    target.discountEd = Utils.findRequiredViewAsType(source, R.id.discount_ed, "field 'discountEd'", EditText.class);
    target.numEd = Utils.findRequiredViewAsType(source, R.id.num_ed, "field 'numEd'", EditText.class);
    target.everRb = Utils.findRequiredViewAsType(source, R.id.ever_rb, "field 'everRb'", RadioButton.class);
    target.timeRb = Utils.findRequiredViewAsType(source, R.id.time_rb, "field 'timeRb'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    // The start date label is both an injected field and a click target, so it is found once, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.start_time_tv, "field 'startTimeTv' and method 'onViewClicked'");
    target.startTimeTv = Utils.castView(view, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    startTimeView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // moved on, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_tv, "field 'endTimeTv' and method 'onViewClicked'");
    target.endTimeTv = Utils.castView(view, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeLl = Utils.findRequiredViewAsType(source, R.id.time_ll, "field 'timeLl'", LinearLayout.class);
    target.priceEd = Utils.findRequiredViewAsType(source, R.id.price_ed, "field 'priceEd'", EditText.class);
    // The shop row has no field, only a click handler, so its view is found with findRequiredView
    // and kept just for unbind.
    view = Utils.findRequiredView(source, R.id.sel_shop_rl, "method 'onViewClicked'");
    selShopRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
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
    AddDiscountActivity target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.selShopTv = null;
    target.discountEd = null;
    target.numEd = null;
    target.everRb = null;
    target.timeRb = null;
    target.rg = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.timeLl = null;
    target.priceEd = null;

    // The listeners are removed so the views no longer reach the activity through the anonymous
    // handlers.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    selShopRlView.setOnClickListener(null);
    selShopRlView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
