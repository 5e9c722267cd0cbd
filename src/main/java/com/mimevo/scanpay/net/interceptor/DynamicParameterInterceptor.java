/*
 * An OkHttp interceptor that appends a fixed map of extra fields to every POST request whose body
 * is a form or a multipart form. It rebuilds the body with the old entries first and the map's
 * entries after them. GET and other methods, and POSTs with any other body type, pass through
 * unchanged.
 */
package com.mimevo.scanpay.net.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the entries of the map given to Novate to every POST body, as ParameterInterceptor adds the
 * common ones.
 */
public class DynamicParameterInterceptor implements Interceptor {

    /**
     * Held by reference. Entries changed after construction show up in later requests.
     */
    private final Map<String, String> parameterMap;

    public DynamicParameterInterceptor(Map<String, String> parameterMap) {
        this.parameterMap = parameterMap;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // Only POST is checked. A PUT with a form body keeps its body as is.
        if (request.method().equals("POST")) {
            if (request.body() instanceof FormBody) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();

                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.size(); i++) {
                    // addEncoded copies the already-encoded names and values as they are, so they
                    // are not encoded a second time.
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
                    // add encodes the new entries. A key already in the body is not replaced, so
                    // both copies are sent.
                    bodyBuilder.add(entry.getKey(), entry.getValue());
                }
                request = request.newBuilder().post(bodyBuilder.build()).build();
            } else if (request.body() instanceof MultipartBody) {
                // A fresh builder gets its own boundary, and every original part is copied into
                // it.
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                MultipartBody formBody = (MultipartBody) request.body();

                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.size(); i++) {
                    // Parts keep their headers and bodies, including any file parts.
                    bodyBuilder.addPart(formBody.part(i));
                }
                for (Map.Entry<String, String> entry : parameterMap.entrySet()) {
                    bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
                // Forces multipart/form-data whatever subtype the original body had. The order
                // with addPart does not matter, since nothing is built until build().
                bodyBuilder.setType(MultipartBody.FORM);
                request = request.newBuilder().post(bodyBuilder.build()).build();
            }
        }
        // The request proceeds whether or not it was rewritten.
        return chain.proceed(request);
    }
}
