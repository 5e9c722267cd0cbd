/*
 * Subscribes to a stream of ResponseEntity values with RxJava 1. It shows an optional blocking
 * wait dialog on start and hides it on completion or error. Each response is routed by code: -110
 * clears the "user" preferences and restarts at LoginActivity, 0 goes to the success listener, and
 * any other code goes to the special handler or a toast. On errors, the optional handlers run
 * first, then the exception chain picks a toast. setmCtx must be called before onStart shows the
 * dialog or onNext handles -110, since both use the context.
 */
package com.mimevo.scanpay.net;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.mimevo.scanpay.LoginActivity;
import com.mimevo.scanpay.Sp;
import com.mimevo.scanpay.view.LodingDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

import rx.Subscriber;

/**
 * 自定义 Subscriber
 */
public class ApiSubscriber<T> extends Subscriber<ResponseEntity<T>> {
    //是否显示等待框
    private boolean isShowWaitDialog;
    //显示Dialog 等待文案
    private String mShowWaitContent = "加载中...";
    // Dialog 对象
    private LodingDialog waitingDialog;
    //上下文
    private Context mCtx;
    //回调接口
    private SubscriberOnNextListener mNextListener;

    /**
     * Runs only from onError, after the dialog is dismissed, and receives no error details.
     */
    private SubscriberCustomHandler customHandler;

    //某些特殊情况 自己的处理
    private SubscriberSpecialHandler specialHandler;

    private String apiType;


    public interface SubscriberCustomHandler {
        void customHandler();
    }

    public interface SubscriberSpecialHandler {
        void specialHandler(String errorMessage);
    }

    /**
     * Each constructor sets the listener plus at most one extra. Handlers that are not passed stay
     * null and are skipped.
     */
    public ApiSubscriber(SubscriberOnNextListener mNextListener) {
        this.mNextListener = mNextListener;
    }

    public ApiSubscriber(SubscriberOnNextListener mNextListener, SubscriberCustomHandler customHandler) {
        this(mNextListener);
        this.customHandler = customHandler;
    }

    public ApiSubscriber(String apiType, SubscriberOnNextListener mNextListener) {
        this(mNextListener);
        this.apiType = apiType;
    }

    public ApiSubscriber(SubscriberOnNextListener mNextListener, SubscriberSpecialHandler specialHandler) {
        this(mNextListener);
        this.specialHandler = specialHandler;
    }


    /*
    显示Dialog标题 以及判断是否显示
     */
    public void setShowWaitDialog(boolean isShowWaitDialog) {
        this.isShowWaitDialog = isShowWaitDialog;
    }

    /*
    显示Dialog标题 以及判断是否显示
     */
    public void setShowWaitDialog(boolean isShowWaitDialog, String mShowWaitContent) {
        this.isShowWaitDialog = isShowWaitDialog;
        this.mShowWaitContent = mShowWaitContent;
    }


    /**
     * Retrofit 之前弹出Dialog
     */
    @Override
    public void onStart() {
        // onStart runs on the thread that calls subscribe, not on the observeOn thread, so the
        // dialog is built on the subscribing thread.
        super.onStart();
        if (isShowWaitDialog) {
            showWaitDialog();
        }
    }

    public void setmCtx(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * 完成 隐藏Dialog
     */
    @Override
    public void onCompleted() {
        // onNext never hides the dialog, so it stays up until completion or error.
        Log.e("Retrofit", "Subscriber onCompleted");
        if (isShowWaitDialog) {
            dismissDialog();
        }
    }

    /**
     * 成功请求
     */
    @Override
    public void onNext(ResponseEntity<T> t) {
        Log.e("Retrofit--noNext", "请求成功" + t.getMessage() + (t != null ? t.toString() : null));
        // Per its toast, -110 means the login token expired. In that case the success listener is
        // not called.
        if (t.getCode() == -110) {
            ToastUtils.showShort("登录令牌失效,请重新登录");
            Sp.getSp( mCtx, "user").clear();
            // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start one. CLEAR_TASK drops the existing back stack so the user cannot navigate
            // back.
            Intent logoutIntent = new Intent(mCtx.getApplicationContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mCtx.getApplicationContext().startActivity(logoutIntent);
        }else if (t.getCode() == 0) {
            mNextListener.onNext(t);
        } else {
            // For nonzero codes, the special handler replaces the default toast instead of adding
            // to it.
            if(specialHandler != null) {
                specialHandler.specialHandler(t.getMessage());
            }else {
                ToastUtils.showShort(t.getMessage());
            }
        }
    }


    /**
     * 错误 隐藏Dialog
     */
    @Override
    public void onError(Throwable e) {
        Log.e("Retrofit", "Subscriber onError\n" + e.toString());
        // Unlike in onNext, the special handler here does not suppress the toasts below, so both
        // run. The message passed may be null.
        if(specialHandler != null) {
            specialHandler.specialHandler(e.getMessage());
        }

        if (isShowWaitDialog) {
            dismissDialog();
        }

        if(customHandler != null) {
            customHandler.customHandler();
        }

        // 取最后一个仍带有 cause 的异常
        Throwable throwable = e;
        Throwable throwableCause = e;
        // Walks to the deepest exception but classifies the one just above it. Example: A caused
        // by B caused by C ends with throwable C and throwableCause B. If e has no cause, both
        // stay e.
        while (throwable.getCause() != null) {
            throwableCause = throwable;
            throwable = throwable.getCause();
        }

        // Retrofit raises HttpException for non-2xx HTTP responses. Only the toast is
        // user-visible; the branches below just log.
        if (throwableCause instanceof HttpException) {
            HttpException httpException = (HttpException) throwableCause;
            ToastUtils.showShort("服务器出错");

            if (TextUtils.isEmpty(httpException.getMessage())) {
                Log.e("Retrofit", "1--Subscriber onError");
            } else {
                String errorMsg = httpException.getMessage();
                Log.e("Retrofit", "2--Subscriber onError" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {

                }
            }

        } else if (throwableCause instanceof JsonParseException
                || throwableCause instanceof JSONException
                || throwableCause instanceof ParseException) {
            // Parse failures only log; no toast is shown.
            Log.e("Retrofit", "3--Subscriber onError");

        } else if (throwableCause instanceof ConnectException) {
            ToastUtils.showShort("请检查网络连接");

        } else if (throwableCause instanceof UnknownHostException) {
            ToastUtils.showShort("请检查网络连接");
            Log.e("Retrofit", "4--Subscriber onError");

        } else if (throwableCause instanceof SocketTimeoutException) {
            Log.e("Retrofit", "5--Subscriber onError");
            ToastUtils.showShort("连接超时");


        } else {
            // Any other exception type falls back to the network-check toast and prints its stack
            // trace.
            ToastUtils.showShort("请检查网络连接");
            throwableCause.printStackTrace();
        }

    }

    /**
     * 关闭Dialog
     */
    private void dismissDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }

    }

    /**
     * 显示Dialog
     */
    private void showWaitDialog() {

        // Created once and reused across starts. It cannot be cancelled by touch or the back key,
        // so it stays until dismissDialog runs.
        if (null == waitingDialog) {
            waitingDialog = new LodingDialog(mCtx);
            waitingDialog.setCanceledOnTouchOutside(false);
            waitingDialog.setCancelable(false);
        }
        waitingDialog.show();
    }


}
