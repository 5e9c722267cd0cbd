/*
 * Binds five views of the trade detail screen into fields of a TradeDetailActivity and later
 * clears them. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any given root. Each lookup is required and fails if its id is
 * missing, so binding must happen after the activity's layout is in place.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TradeDetailActivity_ViewBinding implements Unbinder {
  private TradeDetailActivity target;

  @UiThread
  public TradeDetailActivity_ViewBinding(TradeDetailActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeDetailActivity_ViewBinding(TradeDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.atdMoneyTv = Utils.findRequiredViewAsType(source, R.id.atd_money_tv, "field 'atdMoneyTv'", TextView.class);
    target.atdWithdrawTv = Utils.findRequiredViewAsType(source, R.id.atd_withdraw_tv, "field 'atdWithdrawTv'", TextView.class);
    target.atdPaytimeTv = Utils.findRequiredViewAsType(source, R.id.atd_paytime_tv, "field 'atdPaytimeTv'", TextView.class);
    target.atdReceivetimeTv = Utils.findRequiredViewAsType(source, R.id.atd_receivetime_tv, "field 'atdReceivetimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeDetailActivity target = this.target;
    // Once a first unbind has set target to null, a second call throws, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the activity stops holding references to its views after unbind.
    target.toolbar = null;
    target.atdMoneyTv = null;
    target.atdWithdrawTv = null;
    target.atdPaytimeTv = null;
    target.atdReceivetimeTv = null;
  }
}
