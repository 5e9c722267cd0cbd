/*
 * Binds MobileActivity's annotated fields to the views in its layout and routes clicks on the
 * unbind, send-code, bind-toggle and confirm views to onViewClicked. The constructor resolves each
 * id under the root view and fails at once if a required view is absent or of the wrong type.
 * unbind undoes this by nulling the activity's fields and detaching the four listeners.
 * ButterKnife.bind(this) in the activity creates it through the one-argument constructor.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MobileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private MobileActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the activity's fields
   * are nulled.
   */
  private View unBindTvView;
  private View verifyTvView;
  private View bindTvView;
  private View btnView;

  @UiThread
  public MobileActivity_ViewBinding(MobileActivity target) {
    // Uses the window's decor view as root, so lookups reach every view of the content set by
    // setContentView, which must run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileActivity_ViewBinding(final MobileActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: throws if no view has this id or it is not a Toolbar, naming the field in
    // the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.un_bind_tv, "field 'unBindTv' and method 'onViewClicked'");
    target.unBindTv = Utils.castView(view, R.id.un_bind_tv, "field 'unBindTv'", TextView.class);
    unBindTvView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.infoLl = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'infoLl'", LinearLayout.class);
    target.mobileEd = Utils.findRequiredViewAsType(source, R.id.mobile_ed, "field 'mobileEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_tv, "field 'verifyTv' and method 'onViewClicked'");
    target.verifyTv = Utils.castView(view, R.id.verify_tv, "field 'verifyTv'", TextView.class);
    verifyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifyEd = Utils.findRequiredViewAsType(source, R.id.verify_ed, "field 'verifyEd'", EditText.class);
    target.verifyRl = Utils.findRequiredViewAsType(source, R.id.verify_rl, "field 'verifyRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bind_tv, "field 'bindTv' and method 'onViewClicked'");
    target.bindTv = Utils.castView(view, R.id.bind_tv, "field 'bindTv'", TextView.class);
    bindTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bindLl = Utils.findRequiredViewAsType(source, R.id.bind_ll, "field 'bindLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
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
    MobileActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.unBindTv = null;
    target.mobileTv = null;
    target.infoLl = null;
    target.mobileEd = null;
    target.verifyTv = null;
    target.verifyEd = null;
    target.verifyRl = null;
    target.bindTv = null;
    target.bindLl = null;
    target.btn = null;

    // Detaching the listeners stops the views from reaching the activity through their callbacks.
    unBindTvView.setOnClickListener(null);
    unBindTvView = null;
    verifyTvView.setOnClickListener(null);
    verifyTvView = null;
    bindTvView.setOnClickListener(null);
    bindTvView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
