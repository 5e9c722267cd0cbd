/*
 * Lets the user authorize an Alipay or WeChat account, chosen by the "type" extra, and shows a
 * change-account link once an account is bound. For Alipay, a click asks the server for an auth
 * string in getAliArgs. getAliUserId then runs the SDK's authV2 on a worker thread, and the result
 * map comes back to the main thread through mHandler. On success, aliLogin sends the auth code to
 * the server. For WeChat, a click sends a SendAuth request to the WeChat app, and onResume
 * re-reads the stored is_bindwx flag to update the link each time the screen returns.
 */
package com.mimevo.scanpay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.mimevo.scanpay.ali.AuthResult;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.net.UserApi;
import com.mimevo.scanpay.view.CustomToolBar;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

public class AccountActivity extends BaseActivity {

    /**
     * Marks the Message that carries the Alipay result map from the worker thread to mHandler;
     * handleMessage ignores any other what value.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * activity, the main thread, so handleMessage may touch views. The cast of msg.obj relies on
     * getAliUserId putting authV2's Map<String, String> there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.e("alilogin", "openid:  " + authResult.getAlipayOpenId());
                        // Only the auth code and the stored token reach the server; the open id is
                        // logged but not sent by aliLogin.
                        aliLogin(authResult.getAlipayOpenId(), authResult.getAuthCode());

                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showShort("授权失败");

                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Posts the Alipay auth code with the token to bindAli. A successful reply shows the
     * change-account link, the same state onCreate sets when the "bind" extra is true. The
     * listener is raw-typed, so the reply body is never read.
     */
    private void aliLogin(String openid, String authcode) {
        Retrofit retrofit = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<String>> observable = userApi.bindAli(Sp.getSp(this, "user").get("token"), authcode);
        RtHttp.with(this)
                .setShowWaitingDialog(false)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        accountChangeTv.setVisibility(View.VISIBLE);
                        accountChangeTv.setText("更换账户");
                    }
                }));
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.account_auth_tv)
    TextView accountAuthTv;
    @BindView(R.id.account_change_tv)
    TextView accountChangeTv;

    /**
     * Set once in onCreate from the intent; AccountManageActivity sends "ali" or "wechat".
     */
    private String type;
    private boolean isBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Any type other than "ali", including a missing extra, gets the WeChat titles. However,
        // onViewClicked and onResume act only on the exact strings "ali" and "wechat", so such a
        // screen shows WeChat labels and its clicks do nothing.
        type = getIntent().getStringExtra("type");
        if ("ali".equals(type)) {
            customToolBar.setToolbarTitle("支付宝账户");
            accountAuthTv.setText("支付宝授权");
        } else {
            customToolBar.setToolbarTitle("微信账户");
            accountAuthTv.setText("微信授权");
        }
        // A missing "bind" extra defaults to false, which hides the link.
        isBind = getIntent().getBooleanExtra("bind", false);
        if (isBind) {
            accountChangeTv.setText("更换账户");
            accountChangeTv.setVisibility(View.VISIBLE);
        } else {
            accountChangeTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // For WeChat only, the stored is_bindwx flag overrides what onCreate set from the "bind"
        // extra. This runs every time the screen becomes visible, including right after onCreate.
        // For Alipay, only onCreate and a successful aliLogin change the link.
        if ("wechat".equals(type)) {

            if (1 == Sp.getSp(this, "user").getInt("is_bindwx")) {
                accountChangeTv.setVisibility(View.VISIBLE);
                accountChangeTv.setText("更换账户");
            } else
                accountChangeTv.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.account_change_tv, R.id.account_auth_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both views fall through to one branch, so changing an account runs the same
            // authorization as binding the first one.
            case R.id.account_change_tv:
            case R.id.account_auth_tv:
                if ("ali".equals(type)) {
                    getAliArgs();
                } else if ("wechat".equals(type)) {
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(this, AppApplication.App_ID, true);
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // BigInteger(128, SecureRandom) is uniform over 0 to 2^128−1, and toString(16)
                    // prints it without leading zeros. The state is therefore "scanpay" plus at
                    // most 32 hex digits; a value of 255 would give "scanpayff".
                    req.state = "scanpay" + new BigInteger(128, new SecureRandom()).toString(16);
                    // The WeChat reply is not delivered to this method; this screen learns the
                    // outcome only through the is_bindwx flag read in onResume.
                    wxapi.sendReq(req);
                }
                break;
        }
    }

    /**
     * First Alipay step: asks getAliArgs for the auth info string, using the token, and passes the
     * reply's data unchanged to getAliUserId.
     */
    private void getAliArgs() {
        Retrofit retrofit = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<String>> observable = userApi.getAliArgs(Sp.getSp(this, "user").get("token"));
        RtHttp.with(this)
                .setShowWaitingDialog(false)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                    @Override
                    public void onNext(ResponseEntity<String> stringResponseEntity) {
                        getAliUserId(stringResponseEntity.getData());
                    }
                }));
    }

    /**
     * authV2 waits until the user finishes in Alipay, so it runs on a plain new thread. The result
     * is handed back as a Message because the views and aliLogin's callback belong to the main
     * thread.
     */
    private void getAliUserId(final String authInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(AccountActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
}
