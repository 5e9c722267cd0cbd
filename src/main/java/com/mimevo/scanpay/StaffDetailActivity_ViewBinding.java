/*
 * Binds StaffDetailActivity's eight view fields to views of its layout and clears them again on
 * unbind. It attaches no click listeners, so the toolbar's right action is wired by the activity
 * itself. The one-argument constructor uses the window's decor view as the search root. Each
 * lookup is required, so a missing view id or a view of another type fails while binding.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StaffDetailActivity_ViewBinding implements Unbinder {
  private StaffDetailActivity target;

  @UiThread
  public StaffDetailActivity_ViewBinding(StaffDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffDetailActivity_ViewBinding(StaffDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.acountTv = Utils.findRequiredViewAsType(source, R.id.acount_tv, "field 'acountTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.roleTv = Utils.findRequiredViewAsType(source, R.id.role_tv, "field 'roleTv'", TextView.class);
    target.rolePermissionTv = Utils.findRequiredViewAsType(source, R.id.role_permission_tv, "field 'rolePermissionTv'", TextView.class);
    target.shopTv = Utils.findRequiredViewAsType(source, R.id.shop_tv, "field 'shopTv'", TextView.class);
    target.exitPermissionTv = Utils.findRequiredViewAsType(source, R.id.exit_permission_tv, "field 'exitPermissionTv'", TextView.class);
  }

  /**
   * Clears target before the fields, so unbinding a second time throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    StaffDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.acountTv = null;
    target.nameTv = null;
    target.mobileTv = null;
    target.roleTv = null;
    target.rolePermissionTv = null;
    target.shopTv = null;
    target.exitPermissionTv = null;
  }
}
