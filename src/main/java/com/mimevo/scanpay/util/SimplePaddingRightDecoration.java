package com.mimevo.scanpay.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given pixels to the right of every item.
 */
public class SimplePaddingRightDecoration extends RecyclerView.ItemDecoration {

    private final int paddingRight;

    public SimplePaddingRightDecoration(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = paddingRight;
    }
}
