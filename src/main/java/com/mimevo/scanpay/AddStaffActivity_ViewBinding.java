/*
 * Wires AddStaffActivity's views and clicks. The constructor finds each @BindView field by id
 * under the given root view, and it attaches listeners to the four clickable views; each listener
 * forwards to onViewClicked. The "required" lookups fail at bind time, using the quoted
 * description, when an id is missing or has the wrong widget type. The clickable views are kept in
 * fields so unbind can detach their listeners and clear every reference.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddStaffActivity_ViewBinding implements Unbinder {
  private AddStaffActivity target;

  private View staffRlView;
  private View shopRlView;
  private View btnView;
  private View mobileRlView;

  @UiThread
  public AddStaffActivity_ViewBinding(AddStaffActivity target) {
    // The one-argument form searches the activity's decor view, so the layout must already be set,
    // as AddStaffActivity.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStaffActivity_ViewBinding(final AddStaffActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.accountEd = Utils.findRequiredViewAsType(source, R.id.account_ed, "field 'accountEd'", EditText.class);
    target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.psdEd = Utils.findRequiredViewAsType(source, R.id.psd_ed, "field 'psdEd'", EditText.class);
    target.confirmPsdEd = Utils.findRequiredViewAsType(source, R.id.confirm_psd_ed, "field 'confirmPsdEd'", EditText.class);
    target.staffTv = Utils.findRequiredViewAsType(source, R.id.staff_tv, "field 'staffTv'", TextView.class);
    target.shopTv = Utils.findRequiredViewAsType(source, R.id.shop_tv, "field 'shopTv'", TextView.class);
    // btn is both a field and a click target, so it is found once, cast to Button, and then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // ButterKnife's debouncing listener drops taps that come in quick succession, so a double tap
    // on the confirm button triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.staff_rl, "method 'onViewClicked'");
    staffRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_rl, "method 'onViewClicked'");
    shopRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mobile_rl, "method 'onViewClicked'");
    mobileRlView = view;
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
    AddStaffActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.accountEd = null;
    target.nameEd = null;
    target.mobileTv = null;
    target.psdEd = null;
    target.confirmPsdEd = null;
    target.staffTv = null;
    target.shopTv = null;
    target.btn = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    btnView.setOnClickListener(null);
    btnView = null;
    staffRlView.setOnClickListener(null);
    staffRlView = null;
    shopRlView.setOnClickListener(null);
    shopRlView = null;
    mobileRlView.setOnClickListener(null);
    mobileRlView = null;
  }
}
