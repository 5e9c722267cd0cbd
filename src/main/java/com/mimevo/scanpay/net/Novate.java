/*
 * Builds a Retrofit instance from options collected by NetworkApiBuilder. build fills defaults for
 * the base URL, the RxJava call adapter and the Gson converter. getRetrofit then adds the
 * common-parameter, dynamic-parameter and logging interceptors to the OkHttp client. Both
 * underlying builders are static and are replaced by each new NetworkApiBuilder, so a Novate uses
 * whatever builders the latest NetworkApiBuilder created. Calls go in order: construct the
 * builder, set options, build, then getRetrofit.
 */
package com.mimevo.scanpay.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mimevo.scanpay.net.interceptor.DynamicParameterInterceptor;
import com.mimevo.scanpay.net.interceptor.LogInterceptor;
import com.mimevo.scanpay.net.interceptor.ParameterInterceptor;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 初始化 Builder 设置 baseUrl
 */

public class Novate {

    private final String baseUrl;
    private final Map<String, String> dynamicParameterMap;
    private final CallAdapter.Factory callFactory;
    private final Converter.Factory converterFactory;
    private final boolean isAddParameter;
    /**
     * These are shared by all instances. getRetrofit appends to them on every call, so
     * interceptors and factories pile up across calls until a new NetworkApiBuilder replaces them.
     */
    private static Retrofit.Builder retrofitBuilder;
    private static OkHttpClient.Builder okhttpBuilder;

    /**
     * Package-private, so code outside this package gets instances only through
     * NetworkApiBuilder.build.
     */
    Novate(String baseUrl, CallAdapter.Factory callFactory, Map<String, String> addDynamicParameterMap,
           Converter.Factory converterFactory, boolean isAddParameter) {
        this.baseUrl = baseUrl;
        this.callFactory = callFactory;
        this.dynamicParameterMap = addDynamicParameterMap;
        this.converterFactory = converterFactory;
        this.isAddParameter = isAddParameter;
    }

    //初始化 Retrofit
    public Retrofit getRetrofit() {
        retrofitBuilder.baseUrl(baseUrl);
        // OkHttp runs application interceptors in the order they are added. The logger is added
        // last, so it sees the request after both parameter interceptors have changed it.
        if (isAddParameter) {
            //添加公用参数
            okhttpBuilder.addInterceptor(new ParameterInterceptor());
        }
        //添加动态参数
        if (dynamicParameterMap != null) {
            okhttpBuilder.addInterceptor(new DynamicParameterInterceptor(dynamicParameterMap));
        }
        //add logs intercept
        okhttpBuilder.addInterceptor(new LogInterceptor());
        retrofitBuilder.addConverterFactory(converterFactory);
        // client() builds the OkHttp client here, so interceptors added to okhttpBuilder
        // afterwards do not reach this Retrofit.
        retrofitBuilder.addCallAdapterFactory(callFactory).client(okhttpBuilder.build());
        return retrofitBuilder.build();
    }

    @SuppressWarnings("unused")
    public static class NetworkApiBuilder {
        private String baseUrl = null;
        private Context context = null;
        private CallAdapter.Factory callFactory = null;
        //自定义添加 动态参数
        private HashMap addDynamicParameterMap = null;
        //添加自动拼接参数
        private boolean isAddParameter = true;
        //添加 convertfactory
        private Converter.Factory convertFactory = null;

        //设置上下文环境
        public NetworkApiBuilder(Context context) {
            // Each new builder discards the static Retrofit and OkHttp builders, along with
            // anything earlier code had added to them.
            okhttpBuilder = new OkHttpClient.Builder();
            retrofitBuilder = new Retrofit.Builder();
            // An Activity is swapped for its application context so the builder does not hold the
            // activity.
            if ((context instanceof Activity)) {
                this.context = ((Activity) context).getApplicationContext();
            } else {
                this.context = context;
            }

        }

        //添加request baseUrl
        public NetworkApiBuilder addBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public NetworkApiBuilder addConvertFactory(Converter.Factory convertFactory) {
            this.convertFactory = convertFactory;
            return this;
        }


        public NetworkApiBuilder addParameter(boolean isAddParameter) {
            this.isAddParameter = isAddParameter;
            return this;
        }

        //动态参数
        public NetworkApiBuilder addDynamicParameter(HashMap dynamicParameterMap) {
            // The map is stored by reference, not copied, and is passed as is to the
            // dynamic-parameter interceptor.
            this.addDynamicParameterMap = dynamicParameterMap;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Novate build() {
            // Fallbacks are ApiConstants.BASE_URL, the RxJava call adapter so services can return
            // Observables, and Gson for JSON bodies. Common parameters default to on.
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = ApiConstants.BASE_URL;
            }
            // There is no setter for callFactory, so it is always the RxJava adapter when build
            // runs.
            if (callFactory == null) {
                callFactory = RxJavaCallAdapterFactory.create();
            }
            if (convertFactory == null) {
                convertFactory = GsonConverterFactory.create();
            }
            return new Novate(baseUrl, callFactory, addDynamicParameterMap, convertFactory, isAddParameter);
        }
    }
}
