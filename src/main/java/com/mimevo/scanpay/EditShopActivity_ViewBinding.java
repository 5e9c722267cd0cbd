/*
 * Binds EditShopActivity's fields to its layout and routes clicks from seven views to its single
 * onViewClicked(View) handler. These are btn, address_rl, shop_lm_rl, logo_rl, shop_head_rl,
 * syt_rl and hjn_rl. The handler receives the clicked view, so it can branch on the view's id. The
 * constructor fills the fields and listener holders, and unbind empties them in the same order.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditShopActivity_ViewBinding implements Unbinder {
  private EditShopActivity target;

  /**
   * Each of the seven *View fields keeps one clickable view so unbind can detach its listener.
   * Five of them (shop_lm_rl, logo_rl, shop_head_rl, syt_rl, hjn_rl) have no activity field and
   * are reachable only here.
   */
  private View btnView;

  private View addressRlView;

  private View shopLmRlView;

  private View logoRlView;

  private View shopHeadRlView;

  private View sytRlView;

  private View hjnRlView;

  @UiThread
  public EditShopActivity_ViewBinding(EditShopActivity target) {
    // The decor view is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditShopActivity_ViewBinding(final EditShopActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.addressEd = Utils.findRequiredViewAsType(source, R.id.address_ed, "field 'addressEd'", EditText.class);
    target.mobileEd = Utils.findRequiredViewAsType(source, R.id.mobile_ed, "field 'mobileEd'", EditText.class);
    target.shopLmTv = Utils.findRequiredViewAsType(source, R.id.shop_lm_tv, "field 'shopLmTv'", TextView.class);
    target.logoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'logoIv'", ImageView.class);
    target.shopHeadIv = Utils.findRequiredViewAsType(source, R.id.shop_head_iv, "field 'shopHeadIv'", ImageView.class);
    target.sytIv = Utils.findRequiredViewAsType(source, R.id.syt_iv, "field 'sytIv'", ImageView.class);
    target.hjnIv = Utils.findRequiredViewAsType(source, R.id.hjn_iv, "field 'hjnIv'", ImageView.class);
    // btn is both an activity field and a click source, so it is found untyped, then cast, and the
    // same object is stored in both places.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // address_rl follows the same pattern as btn and reports to the same handler.
    view = Utils.findRequiredView(source, R.id.address_rl, "field 'addressRl' and method 'onViewClicked'");
    target.addressRl = Utils.castView(view, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    addressRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views are plain fields with no click handling.
    target.addressDetailRl = Utils.findRequiredViewAsType(source, R.id.address_detail_rl, "field 'addressDetailRl'", RelativeLayout.class);
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottomTv'", TextView.class);
    // This view is found only to attach a listener and has no field on the activity. It is still a
    // required lookup, so the layout must contain this id, as it must for the next four.
    view = Utils.findRequiredView(source, R.id.shop_lm_rl, "method 'onViewClicked'");
    shopLmRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_rl, "method 'onViewClicked'");
    logoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_head_rl, "method 'onViewClicked'");
    shopHeadRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.syt_rl, "method 'onViewClicked'");
    sytRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hjn_rl, "method 'onViewClicked'");
    hjnRlView = view;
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
    EditShopActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fields bound in the constructor are nulled, including the three views that have no
    // listener.
    target.toolbar = null;
    target.nameEd = null;
    target.addressTv = null;
    target.addressEd = null;
    target.mobileEd = null;
    target.shopLmTv = null;
    target.logoIv = null;
    target.shopHeadIv = null;
    target.sytIv = null;
    target.hjnIv = null;
    target.btn = null;
    target.addressRl = null;
    target.addressDetailRl = null;
    target.bottomRl = null;
    target.bottomTv = null;

    // Listeners are removed from all seven clickable views, including the five without activity
    // fields, so none of them keeps a reference to the activity.
    btnView.setOnClickListener(null);
    btnView = null;
    addressRlView.setOnClickListener(null);
    addressRlView = null;
    shopLmRlView.setOnClickListener(null);
    shopLmRlView = null;
    logoRlView.setOnClickListener(null);
    logoRlView = null;
    shopHeadRlView.setOnClickListener(null);
    shopHeadRlView = null;
    sytRlView.setOnClickListener(null);
    sytRlView = null;
    hjnRlView.setOnClickListener(null);
    hjnRlView = null;
  }
}
