/*
 * Supplies this app's layouts for StatusView's loading, retry, empty and setting states. It also
 * starts the spinner in the loading view and wires taps on the retry view to a listener.
 * mLoadingView, mRetryView and mContext come from StatusView. The empty and setting views get no
 * extra setup.
 */
package com.mimevo.scanpay.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.mimevo.scanpay.R;

public class SubStatusView extends StatusView {

    public SubStatusView(Context context) {
        super(context);
    }

    @Override
    public int getRetryViewLayoutId() {
        return R.layout.loading_retry_layout;
    }

    @Override
    public int getLoadingViewLayoutId() {
        return R.layout.loading_loading_layout;
    }

    @Override
    public int getEmptyViewLayoutId() {
        return R.layout.loading_empty_layout;
    }

    @Override
    public int getSettingViewLayoutId() {
        // The setting state reuses the error layout.
        return R.layout.loading_error_layout;
    }

    @Override
    public void initLoadingView() {

        // The spinning image must exist in loading_loading_layout under this id, or startAnimation
        // fails on null.
        View loadingView = mLoadingView.findViewById(R.id.iv_anmi_red);

        // 加载旋转动画
        Animation circle_anim = AnimationUtils.loadAnimation(mContext, R.anim.loading_rotate_anim);
        // 匀速插值
        LinearInterpolator interpolator = new LinearInterpolator();
        // A linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out on each cycle.
        circle_anim.setInterpolator(interpolator);
        if (circle_anim != null) {
            loadingView.startAnimation(circle_anim);  // 开始动画

        }
    }

    @Override
    public void initEmptyView() {

    }

    @Override
    public void initSettingView() {

    }

    @Override
    public void initRetryView() {
        // The whole retry view is the click target. The listener is read at click time, so
        // setRetryListener may be called after setup. With no listener set, taps do nothing.
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (retryRequest != null) {
                    retryRequest.retryDataRequest();
                }
            }
        });
    }

    private RetryRequest retryRequest;

    public void setRetryListener(RetryRequest retryListener) {
        retryRequest = retryListener;
    }

    public interface RetryRequest {
        void retryDataRequest();
    }
}
