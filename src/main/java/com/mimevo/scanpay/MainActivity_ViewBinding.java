/*
 * Connects MainActivity's annotated view fields to views found by id under a root view, and routes
 * clicks on the look-more layout to onViewClicked through a debouncing listener. unbind reverses
 * this by clearing every bound field and the click listener. It can run only once, because a
 * second call throws.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.scanpay.view.AutoSwipeRefreshLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View amLookmoreLayoutView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The activity form searches for ids under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.amBusinessCertLayout = Utils.findRequiredViewAsType(source, R.id.am_business_cert_layout, "field 'amBusinessCertLayout'", LinearLayout.class);
    target.amAccountManageLayout = Utils.findRequiredViewAsType(source, R.id.am_account_manage_layout, "field 'amAccountManageLayout'", LinearLayout.class);
    target.amCustomServiceLayout = Utils.findRequiredViewAsType(source, R.id.am_custom_service_layout, "field 'amCustomServiceLayout'", LinearLayout.class);
    target.amQrCodeLayout = Utils.findRequiredViewAsType(source, R.id.am_qr_code_layout, "field 'amQrCodeLayout'", LinearLayout.class);
    target.amRv = Utils.findRequiredViewAsType(source, R.id.am_rv, "field 'amRv'", RecyclerView.class);
    target.amTodayIncomeTv = Utils.findRequiredViewAsType(source, R.id.am_today_income_tv, "field 'amTodayIncomeTv'", TextView.class);
    target.amTodayOrderTv = Utils.findRequiredViewAsType(source, R.id.am_today_order_tv, "field 'amTodayOrderTv'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.main_ptrlayout, "field 'refreshLayout'", AutoSwipeRefreshLayout.class);
    // Looked up once and used for both the moreLl field and the click handler; it is kept in
    // amLookmoreLayoutView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.am_lookmore_layout, "field 'moreLl' and method 'onViewClicked'");
    target.moreLl = Utils.castView(view, R.id.am_lookmore_layout, "field 'moreLl'", LinearLayout.class);
    amLookmoreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared first, so it marks the bindings as released and a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amBusinessCertLayout = null;
    target.amAccountManageLayout = null;
    target.amCustomServiceLayout = null;
    target.amQrCodeLayout = null;
    target.amRv = null;
    target.amTodayIncomeTv = null;
    target.amTodayOrderTv = null;
    target.refreshLayout = null;
    target.moreLl = null;
    target.recycler = null;

    // Removing the listener stops the view from holding the inner class, which refers to the
    // activity.
    amLookmoreLayoutView.setOnClickListener(null);
    amLookmoreLayoutView = null;
  }
}
