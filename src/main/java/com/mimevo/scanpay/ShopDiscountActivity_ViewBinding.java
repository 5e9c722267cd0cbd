/*
 * Binds the discount screen's toolbar, list and bottom bar into the activity's fields. It also
 * routes debounced clicks on the add button to the activity's no-argument onViewClicked. unbind
 * clears those fields and the listener, and may run only once per binding.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShopDiscountActivity_ViewBinding implements Unbinder {
  private ShopDiscountActivity target;

  private View btnView;

  @UiThread
  public ShopDiscountActivity_ViewBinding(ShopDiscountActivity target) {
    // Searches the window's decor view, so the ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDiscountActivity_ViewBinding(final ShopDiscountActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    // Fails at bind time if the layout lacks this id; the view is kept only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    btnView = view;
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
    ShopDiscountActivity target = this.target;
    // A repeat call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycler = null;
    target.bottomLl = null;

    // Detaching the listener releases the inner class that holds the activity.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
