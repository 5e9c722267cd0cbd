/*
 * Adds common signing fields to every outgoing POST whose body is a URL-encoded form or a
 * multipart form, then passes the rebuilt request on down the OkHttp chain. Each signed body keeps
 * its original fields first, then gets time_stamp, app_token and sign, in that order. sign is
 * Utils.md5 of the request URL, the same time stamp and a fixed suffix. The token comes from the
 * shared AppUser singleton. Other methods and other body types pass through unchanged.
 */
package com.mimevo.scanpay.net.interceptor;

import com.mimevo.scanpay.Utils;
import com.mimevo.scanpay.net.AppUser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ParameterInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        // 获取request
        Request request = chain.request();

        // The method comparison is exact and case-sensitive, so any request that is not "POST"
        // skips signing entirely.
        if (request.method().equals("POST")) {
            if (request.body() instanceof FormBody) {
                FormBody.Builder bodyBuilder = new FormBody.Builder();

                FormBody formBody = (FormBody) request.body();

                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.size(); i++) {
                    // addEncoded copies the already-encoded names and values, so they are not
                    // percent-encoded a second time.
                    bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }

                // A missing token is written back to the singleton as an empty string. This means
                // app_token is always sent, empty when no user is logged in, and later requests
                // also see the empty value.
                if (AppUser.getInstance().getApp_token() == null) {
                    AppUser.getInstance().setApp_token("");
                }


                // The same millisecond stamp goes into both the time_stamp field and the signed
                // string, so the server can recompute sign from the URL and the time_stamp it
                // receives.
                String time_stamp = String.valueOf(System.currentTimeMillis());
                //获取公共参数
                String app_token = AppUser.getInstance().getApp_token();

                try {
                    bodyBuilder.add("time_stamp", time_stamp).add("app_token", app_token)
                            .add("sign", Utils.md5(request.url().toString() + time_stamp + "sign_salt"));
                    // formBody is replaced only after the build succeeds. If adding or hashing
                    // throws, the stack trace is printed and the original unsigned body is posted.
                    formBody = bodyBuilder.build();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                request = request.newBuilder().post(formBody).build();
            } else if (request.body() instanceof MultipartBody) {
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                MultipartBody formBody = (MultipartBody) request.body();

                if (AppUser.getInstance().getApp_token() == null) {
                    AppUser.getInstance().setApp_token("");
                }

                //把原来的参数添加到新的构造器
                for (int i = 0; i < formBody.size(); i++) {
                    // Parts are reused as they are, with their own headers and bodies. A new
                    // builder does not inherit the original multipart type, so FORM is set again
                    // below.
                    bodyBuilder.addPart(formBody.part(i));
                }
                try {
                    String time_stamp = String.valueOf(System.currentTimeMillis());
                    //获取公共参数
                    String app_token = AppUser.getInstance().getApp_token();
                    String app_md5 = Utils.md5(request.url().toString() + time_stamp + "sign_salt");

                    RequestBody time = MultipartBody.create(MediaType.parse("multipart/form-data"), time_stamp);
                    RequestBody md5 = MultipartBody.create(MediaType.parse("multipart/form-data"), app_md5);
                    RequestBody token = MultipartBody.create(MediaType.parse("multipart/form-data"), app_token);

                    // Each extra part gets a hand-built Content-Disposition header that names the
                    // field, using the same field names as the form branch.
                    MultipartBody.Part timeStamp = MultipartBody.Part.create(Headers.of("Content-Disposition", "form-data; name=" + "\"time_stamp\"", "Content-Transfer-Encoding", "binary"), time);
                    MultipartBody.Part md5Part = MultipartBody.Part.create(Headers.of("Content-Disposition", "form-data; name=" + "\"sign\"", "Content-Transfer-Encoding", "binary"), md5);
                    MultipartBody.Part tokenPart = MultipartBody.Part.create(Headers.of("Content-Disposition", "form-data; name=" + "\"app_token\"", "Content-Transfer-Encoding", "binary"), token);

                    bodyBuilder.addPart(timeStamp).addPart(tokenPart).addPart(md5Part);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bodyBuilder.setType(MultipartBody.FORM);

                // Unlike the form branch, the body is rebuilt even if signing threw, so such a
                // request goes out with only the copied parts.
                formBody = bodyBuilder.build();
                request = request.newBuilder().post(formBody).build();
            }
        }
        return chain.proceed(request);
    }
}
