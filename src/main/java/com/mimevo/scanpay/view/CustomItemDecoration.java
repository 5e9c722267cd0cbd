package com.mimevo.scanpay.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The lists' divider: the theme's list divider between items, for the given orientation
 * (LinearLayoutManager.VERTICAL or HORIZONTAL).
 */
public class CustomItemDecoration extends DividerItemDecoration {

    public CustomItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
