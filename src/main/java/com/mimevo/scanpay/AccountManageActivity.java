/*
 * Shows whether Alipay and WeChat are bound, opens AccountActivity for either, and logs out.
 * getThirdInfo fetches the binding data, and initView turns it into the two labels and the
 * bindAli/bindWX flags, which go to AccountActivity as its "bind" extra. onResume refreshes both
 * labels from the server and from the stored is_bindwx flag whenever the screen is shown. The
 * class also carries its own Alipay path (getAliArgs, getAliUserId, mHandler, aliLogin), built
 * like AccountActivity's: a server auth string, authV2 on a worker thread, the result posted to
 * the main thread, and the auth code sent to bindAli.
 */
package com.mimevo.scanpay;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.mimevo.scanpay.bean.ThirdInfoBean;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.net.UserApi;
import com.mimevo.scanpay.view.CustomToolBar;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

public class AccountManageActivity extends BaseActivity {

    private static final int SDK_AUTH_FLAG = 2;
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Bound to the main looper because the field is built with the activity on the main thread; it
     * receives only the SDK_AUTH_FLAG message posted by getAliUserId.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // On failure the toast appends the auth code; String.format prints a null code
                    // as the text "null".
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.e("alilogin", "openid:  " + authResult.getAlipayOpenId());
                        aliLogin(authResult.getAlipayOpenId(), authResult.getAuthCode());

                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showShort("授权失败"
                                + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Sends the auth code with the token to bindAli. On success it marks the Alipay label and sets
     * bindAli, so the next tap on the Alipay row opens AccountActivity with bind set to true.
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
                        aliNickTv.setText("已签约");
                        bindAli = true;
                    }
                }));
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ali_nick_tv)
    TextView aliNickTv;
    @BindView(R.id.ali_account_tv)
    TextView aliAccountTv;
    @BindView(R.id.wc_nickname_tv)
    TextView wcNicknameTv;
    @BindView(R.id.wc_account_tv)
    TextView wcAccountTv;

    /**
     * Set to true by initView, aliLogin and onResume; nothing in this class sets them back to
     * false, so once true they stay true for this activity instance.
     */
    private boolean bindAli = false;
    private boolean bindWX = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        ButterKnife.bind(this);

        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("账户管理");

        // onResume, which the platform runs right after onCreate, calls getThirdInfo again, so the
        // first showing sends two requests; whichever reply is handled last sets the labels.
        getThirdInfo();
    }

    private void getThirdInfo() {
        Retrofit retrofit = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<ThirdInfoBean>> observable = userApi.getThirdInfo(Sp.getSp(this, "user").get("token"));
        RtHttp.with(this)
                .setShowWaitingDialog(false)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<ThirdInfoBean>>() {
                    @Override
                    public void onNext(ResponseEntity<ThirdInfoBean> thirdInfoBeanResponseEntity) {
                        ThirdInfoBean data = thirdInfoBeanResponseEntity.getData();
                        // A reply without data marks both labels as unbound but leaves bindAli and
                        // bindWX as they were.
                        if (data != null) {
                            initView(data);
                        } else {
                            wcNicknameTv.setText("未绑定");
                            aliNickTv.setText("未绑定");
                        }
                    }
                }));
    }

    private void initView(ThirdInfoBean bean) {
        // WeChat counts as bound when either username is non-empty; for example, wx_username "a"
        // with an empty wx_mobile_username is bound.
        if (TextUtils.isEmpty(bean.getWx_mobile_username()) && TextUtils.isEmpty(bean.getWx_username())) {
            wcNicknameTv.setText("未绑定");
        } else {
            wcNicknameTv.setText("已签约");
            bindWX = true;
        }

        // The && pair is grouped, so Alipay counts as bound with both alipay_name and
        // alipay_username, or with alipay_mobile_username alone. For example, name "x" with an
        // empty username and empty mobile is unbound, while mobile "m" alone is bound.
        if ((!TextUtils.isEmpty(bean.getAlipay_name()) && !TextUtils.isEmpty(bean.getAlipay_username())) || !TextUtils.isEmpty(bean.getAlipay_mobile_username())) {
            aliNickTv.setText("已签约");
            bindAli = true;
        } else {
            aliNickTv.setText("未绑定");
        }
    }

    /**
     * The WeChat label is taken from the stored is_bindwx flag here, both on first start and on
     * return from AccountActivity. The later getThirdInfo reply runs initView and overwrites both
     * labels, so an Alipay account bound on AccountActivity shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getThirdInfo();

        // This check runs at once, before any server reply. The else branch changes only the label
        // and leaves bindWX unchanged.
        if (1 == Sp.getSp(this, "user").getInt("is_bindwx")) {
            wcNicknameTv.setText("已签约");
            bindWX = true;
        } else
            wcNicknameTv.setText("未绑定");
    }

    @OnClick({R.id.aam_ali_layout, R.id.aam_wechat_layout, R.id.aam_logout_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aam_ali_layout:
                // The Alipay row opens AccountActivity only when Sp.getUserType() returns 0; any
                // other value shows a toast instead. The WeChat row has no such check.
                if (Sp.getUserType() == 0) {
                    startActivity(new Intent(this, AccountActivity.class).putExtra("type", "ali").putExtra("bind", bindAli));
                } else {
                    ToastUtils.showShort("您没有权限进行支付宝授权");
                }
                break;
            case R.id.aam_wechat_layout:
                // AccountActivity's onResume replaces this bind value with the stored is_bindwx
                // flag for WeChat.
                startActivity(new Intent(this, AccountActivity.class).putExtra("type", "wechat").putExtra("bind", bindWX));
                break;
            case R.id.aam_logout_tv:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * Requests logout with the token. Only on a successful reply does it clear Sp.getSp(this,
     * "user") and start LoginActivity. NEW_TASK together with CLEAR_TASK removes every activity in
     * the task, this one included, so Back cannot return to account screens whose data was
     * cleared.
     */
    private void logout() {
        Retrofit retrofit = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<String>> observable = userApi.logout(Sp.getSp(this, "user").get("token"), 1);
        RtHttp.with(this)
                .setShowWaitingDialog(false)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        Sp.getSp(AccountManageActivity.this, "user").clear();
                        Intent intent = new Intent(AccountManageActivity.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }));
    }

    /**
     * Same first step as in AccountActivity: fetches the Alipay auth info string with the token
     * and hands the reply's data to getAliUserId.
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
     * Runs the waiting authV2 call on a new thread and posts its result map to mHandler as
     * SDK_AUTH_FLAG, where handleMessage decides success and calls aliLogin.
     */
    private void getAliUserId(final String authInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                AuthTask authTask = new AuthTask(AccountManageActivity.this);
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

}
