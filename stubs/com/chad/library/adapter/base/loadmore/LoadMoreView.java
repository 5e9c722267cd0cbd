// Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry): the
// layout of the load-more row and its loading, failure and end views.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

public abstract class LoadMoreView {

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /** Shows the end view when no more pages come, the failure view when a page failed, else the loading view. */
    public void convert(View row, boolean end, boolean fail) {
        row.findViewById(getLoadingViewId()).setVisibility(end || fail ? View.GONE : View.VISIBLE);
        row.findViewById(getLoadFailViewId()).setVisibility(fail ? View.VISIBLE : View.GONE);
        row.findViewById(getLoadEndViewId()).setVisibility(end ? View.VISIBLE : View.GONE);
    }
}
