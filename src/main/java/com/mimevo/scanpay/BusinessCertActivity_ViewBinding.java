/*
 * Binds BusinessCertActivity to its layout: it looks up each required view from a root view,
 * writes it into the activity's fields, and routes three views' clicks into onViewClicked through
 * debouncing listeners. unbind reverses this by nulling the fields and detaching the listeners; it
 * may run only once.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BusinessCertActivity_ViewBinding implements Unbinder {
  private BusinessCertActivity target;

  private View abcSubmitTvView;
  private View abcSelectLogoLayoutView;
  private View abcAddressLayoutView;

  @UiThread
  public BusinessCertActivity_ViewBinding(BusinessCertActivity target) {
    // With no root given, the activity window's decor view is used as the root, so the whole
    // content hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCertActivity_ViewBinding(final BusinessCertActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // the wrong type, so a layout change shows up when binding runs.
    target.abcLogoIv = Utils.findRequiredViewAsType(source, R.id.abc_logo_iv, "field 'abcLogoIv'", ImageView.class);
    target.abcShopNameTv = Utils.findRequiredViewAsType(source, R.id.abc_shop_name_tv, "field 'abcShopNameTv'", EditText.class);
    target.abcAddressTv = Utils.findRequiredViewAsType(source, R.id.abc_address_tv, "field 'abcAddressTv'", TextView.class);
    target.abcDetailAddrEt = Utils.findRequiredViewAsType(source, R.id.abc_detail_addr_et, "field 'abcDetailAddrEt'", EditText.class);
    // The submit view is both a field and a click target, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.abc_submit_tv, "field 'abcSubmitTv' and method 'onViewClicked'");
    target.abcSubmitTv = Utils.castView(view, R.id.abc_submit_tv, "field 'abcSubmitTv'", TextView.class);
    abcSubmitTvView = view;
    // The debouncing base class drops a tap that arrives while the previous one is still pending,
    // so quick double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.abc_select_logo_layout, "method 'onViewClicked'");
    abcSelectLogoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abc_address_layout, "method 'onViewClicked'");
    abcAddressLayoutView = view;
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
    BusinessCertActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.abcLogoIv = null;
    target.abcShopNameTv = null;
    target.abcAddressTv = null;
    target.abcDetailAddrEt = null;
    target.abcSubmitTv = null;
    target.toolbar = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    abcSubmitTvView.setOnClickListener(null);
    abcSubmitTvView = null;
    abcSelectLogoLayoutView.setOnClickListener(null);
    abcSelectLogoLayoutView = null;
    abcAddressLayoutView.setOnClickListener(null);
    abcAddressLayoutView = null;
  }
}
