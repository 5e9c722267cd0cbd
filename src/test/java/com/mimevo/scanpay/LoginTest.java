/*
 * Checks the login session kept in the "user" SPUtils store. Logout empties the store and restarts
 * LoginActivity in a new cleared task; a token the server has ended leads to a toast, an emptied
 * store and a start of LoginActivity from the application. An empty password and a wrong password
 * are each refused with a toast, no screen started and no token saved. The last test records the
 * form request a Retrofit built by Novate sends, and checks that its sign is an MD5 of the URL,
 * the form's time_stamp and a salt.
 */
package com.mimevo.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.mimevo.payserver.PayServer;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.UserApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

public class LoginTest extends AppTest {
    @Test
    public void logsInAndOutAndAnEndedTokenLogsOut() throws Exception {
        // Logging in leaves a non-empty token in the "user" store.
        loginAsOwner();
        String token = SPUtils.getInstance("user").getString("token");
        assertFalse(token.isEmpty());

        AccountManageActivity account = start(AccountManageActivity.class, new Intent());
        click(account, R.id.aam_logout_tv);
        assertTrue(SPUtils.getInstance("user").getAll().isEmpty());
        Intent intent = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Both flags and nothing else, so the back stack is cleared on the way to login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());

        // The server ended the token: a screen still holding it gets -110 and is sent to login.
        SPUtils.getInstance("user").put("token", token);
        start(AccountManageActivity.class, new Intent());
        assertEquals("登录令牌失效,请重新登录", toast());
        assertTrue(SPUtils.getInstance("user").getAll().isEmpty());
        // The login screen is started from the application, not from the account screen.
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void refusesEmptyFieldsAndAWrongPassword() throws Exception {
        Activity login = launch();
        // A mobile with no password is refused before any request.
        type(login, R.id.al_mobile_et, PayServer.SEED_MOBILE);
        click(login, R.id.al_login_tv);
        assertEquals("请输入密码", toast());

        type(login, R.id.al_pwd_et, "654321");
        click(login, R.id.al_login_tv);
        assertEquals("账号或密码错误", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login stores no token: the read gives an empty string.
        assertEquals("", SPUtils.getInstance("user").getString("token"));
    }

    @Test
    public void formRequestsCarryTheTimeStampTokenAndSign() throws Exception {
        Retrofit retrofit = new Novate.NetworkApiBuilder(RuntimeEnvironment.getApplication()).build().getRetrofit();
        // A one-element array because the interceptor lambda can only write to an effectively
        // final holder.
        Request[] sent = new Request[1];
        // The interceptor is added to a copy of Novate's client, so it sees the request exactly as
        // sent.
        OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(chain -> {
            sent[0] = chain.request();
            return chain.proceed(chain.request());
        }).build();
        retrofit.newBuilder().client(client).build().create(UserApi.class)
                .pwdLogin(PayServer.SEED_MOBILE, PayServer.SEED_PWD, 1, "").toBlocking().first();
        Map<String, String> form = new HashMap<>();
        FormBody body = (FormBody) sent[0].body();
        for (int i = 0; i < body.size(); i++) {
            form.put(body.name(i), body.value(i));
        }
        assertEquals(PayServer.SEED_MOBILE, form.get("username"));
        // The empty last argument to pwdLogin appears as an empty app_token field.
        assertEquals("", form.get("app_token"));
        // sign = md5(request URL + the form's time_stamp + "sign_salt"), so the server can
        // recompute it from the same parts.
        assertEquals(Utils.md5(sent[0].url() + form.get("time_stamp") + "sign_salt"), form.get("sign"));
    }
}
