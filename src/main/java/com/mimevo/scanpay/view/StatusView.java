package com.mimevo.scanpay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a loading, a retry, an empty and a setting view, each inflated (hidden) from the layout
 * its subclass names, and lets the subclass set each one up.
 */
public abstract class StatusView extends FrameLayout {

    protected Context mContext;
    protected View mLoadingView;
    protected View mRetryView;

    public StatusView(Context context) {
        super(context);
        mContext = context;
        mLoadingView = addStatusView(getLoadingViewLayoutId());
        mRetryView = addStatusView(getRetryViewLayoutId());
        addStatusView(getEmptyViewLayoutId());
        addStatusView(getSettingViewLayoutId());
        initLoadingView();
        initRetryView();
        initEmptyView();
        initSettingView();
    }

    private View addStatusView(int layoutId) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    public abstract int getRetryViewLayoutId();

    public abstract int getLoadingViewLayoutId();

    public abstract int getEmptyViewLayoutId();

    public abstract int getSettingViewLayoutId();

    public abstract void initLoadingView();

    public abstract void initEmptyView();

    public abstract void initSettingView();

    public abstract void initRetryView();
}
