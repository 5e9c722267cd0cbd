/*
 * Connects StaffActivity's annotated fields and its click handler to the views of its layout, and
 * undoes that on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one looks up each required view in source, stores it in the matching activity
 * field, and gives each clickable view a debouncing listener that forwards the tapped view to
 * onViewClicked.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StaffActivity_ViewBinding implements Unbinder {
  private StaffActivity target;

  /**
   * The four clickable views are kept here so that unbind can detach their listeners; of these,
   * only allLl is also an activity field.
   */
  private View allLlView;

  private View staffLlView;

  private View searchLlView;

  private View btnView;

  @UiThread
  public StaffActivity_ViewBinding(StaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffActivity_ViewBinding(final StaffActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // all_ll is looked up once and used twice: cast to RelativeLayout for the field, and given a
    // click listener.
    view = Utils.findRequiredView(source, R.id.all_ll, "field 'allLl' and method 'onViewClicked'");
    target.allLl = Utils.castView(view, R.id.all_ll, "field 'allLl'", RelativeLayout.class);
    allLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.allTv = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'allTv'", TextView.class);
    target.staffTv = Utils.findRequiredViewAsType(source, R.id.staff_tv, "field 'staffTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.staff_ll, "method 'onViewClicked'");
    staffLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    searchLlView = view;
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

  /**
   * Clears the activity fields and removes the click listeners; target is nulled first, so a
   * second call throws IllegalStateException instead of acting on cleared fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    StaffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recycler = null;
    target.allLl = null;
    target.allTv = null;
    target.staffTv = null;

    allLlView.setOnClickListener(null);
    allLlView = null;
    staffLlView.setOnClickListener(null);
    staffLlView = null;
    searchLlView.setOnClickListener(null);
    searchLlView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
