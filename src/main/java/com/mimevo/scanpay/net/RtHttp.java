/*
 * Chains RxJava 1 requests through one shared instance. with stores the context and turns
 * lifecycle binding back on, and the setters choose the observable and dialog options. subscriber
 * hands these to an ApiSubscriber and subscribes on the io scheduler, delivering results on the
 * Android main thread. All state lives in the shared instance or in static fields, so settings
 * other than binding carry over from the previous chain. When binding is on, the context must be
 * an RxAppCompatActivity, and the subscription ends at its DESTROY event.
 */
package com.mimevo.scanpay.net;

import android.content.Context;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 封装RxJava 和 Retrofit
 */

public class RtHttp {

    private static Context mContext;
    private Observable observable;
    //链式编程
    public static RtHttp instance = new RtHttp();
    //是否显示等待框
    private boolean isShowWaitingDialog = true;
    //显示Dialog 等待文案
    private String mShowWaitContent = "加载中...";
    private static boolean isBindActivityLife = true;

    public static RtHttp with(Context ct) {
        // The weak reference is read back at once into a strong static field, so the context stays
        // strongly held until the next call to with.
        WeakReference<Context> wr = new WeakReference<>(ct);
        mContext = wr.get();
        isBindActivityLife = true;
        return instance;
    }

    public RtHttp setShowWaitingDialog(boolean isShowWaitingDialog) {
        this.isShowWaitingDialog = isShowWaitingDialog;
        return instance;
    }

    public RtHttp setShowWaitingDialog(boolean isShowWaitingDialog, String mShowWaitContent) {
        this.isShowWaitingDialog = isShowWaitingDialog;
        this.mShowWaitContent = mShowWaitContent;
        return instance;
    }

    public RtHttp setObservable(Observable observable) {
        this.observable = observable;
        return instance;
    }

    public RtHttp setBindLifeCycle(boolean isBind) {
        isBindActivityLife = isBind;
        return instance;
    }

    public RtHttp subscriber(ApiSubscriber subscriber) {
        subscriber.setmCtx(mContext);
        subscriber.setShowWaitDialog(isShowWaitingDialog, mShowWaitContent);
        // With binding on, mContext is cast to RxAppCompatActivity, which throws
        // ClassCastException for any other context. Call setBindLifeCycle(false) after with for
        // non-activity contexts.
        if (isBindActivityLife) {
            observable
                    .subscribeOn(Schedulers.io())
                    .compose(((RxAppCompatActivity) mContext).bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
        return instance;
    }

    /**
     * 将多个文件转成multipart/form-data格式请求实体 RequestBody
     */
    public static Map<String, RequestBody> pathsToMultipartBody(List<String> paths) {
        // A LinkedHashMap keeps parts in list order. A null or empty list yields an empty map.
        Map<String, RequestBody> param =new LinkedHashMap<String, RequestBody>();
        if(paths != null && paths.size() != 0) {
            for(int i=0; i<paths.size(); i++) {
                File file = new File(paths.get(i));
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                // Used as a Retrofit @PartMap, the key lands inside name="...". Index 0 with file
                // a.jpg therefore becomes name="0"; filename="a.jpg". Every file is typed
                // image/jpeg whatever its extension.
                param.put(i+"\";filename=\""+file.getName(), requestBody);
            }
        }
        return param;
    }

    public static Map<String, RequestBody> filesToMultipartBody(List<File> files) {
        Map<String, RequestBody> param =new LinkedHashMap<String, RequestBody>();
        if(files != null && files.size() != 0) {
            for(int i=0; i<files.size(); i++) {
                // Same key scheme as pathsToMultipartBody, but takes File objects directly instead
                // of path strings.
                RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), files.get(i));
                param.put(i+"\";filename=\""+files.get(i).getName(), requestBody);
            }
        }
        return param;
    }
}
