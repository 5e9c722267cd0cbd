/*
 * Fills SelectShopActivity's toolbar, search box and list fields from views looked up by id, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's decor
 * view. Each lookup fails with an error naming the field if the view is missing or has the wrong
 * type. unbind works only once: a second call throws IllegalStateException because target is
 * already null.
 */
package com.mimevo.scanpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectShopActivity_ViewBinding implements Unbinder {
    private SelectShopActivity target;

    @UiThread
    public SelectShopActivity_ViewBinding(SelectShopActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectShopActivity_ViewBinding(SelectShopActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ed = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ed'", EditText.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectShopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail instead of nulling the fields
        // twice.
        this.target = null;

        target.toolbar = null;
        target.ed = null;
        target.recycler = null;
    }
}
