/*
 * Login screen: it checks that the mobile and password fields are non-empty, then sends them with
 * the JPush registration ID through UserApi.pwdLogin. On success the returned LoginBean and the
 * typed mobile number are handed to Sp, MainActivity is opened and this activity finishes. The
 * other buttons exit the process, start the forgotten-password flow at ForgetAccountActivity, or
 * open ScanActivity from the register label.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.mimevo.scanpay.bean.LoginBean;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.net.UserApi;
import com.blankj.utilcode.util.ToastUtils;

import retrofit2.Retrofit;

import rx.Observable;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.al_mobile_et)
    EditText alMobileEt;
    @BindView(R.id.al_pwd_et)
    EditText alPwdEt;
    @BindView(R.id.al_forget_tv)
    TextView alForgetTv;
    @BindView(R.id.al_login_tv)
    TextView alLoginTv;
    @BindView(R.id.al_register_tv)
    TextView alRegisterTv;
    @BindView(R.id.al_back_layout)
    RelativeLayout alBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.al_back_layout, R.id.al_forget_tv, R.id.al_login_tv, R.id.al_register_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.al_back_layout:
                // System.exit(0) ends the whole process at once rather than just finishing this
                // activity.
                System.exit(0);
                break;
            case R.id.al_forget_tv:
                startActivity(new Intent(LoginActivity.this, ForgetAccountActivity.class));
                break;
            case R.id.al_login_tv:
                // Unlike the recovery screens, these fields are not trimmed, so a single space
                // counts as input and is sent as typed.
                if (TextUtils.isEmpty(alMobileEt.getText().toString())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                } else if (TextUtils.isEmpty(alPwdEt.getText().toString())) {
                    ToastUtils.showShort("请输入密码");
                    return;
                } else {
                    login();
                }
                break;
            case R.id.al_register_tv:
                startActivity(new Intent(LoginActivity.this, ScanActivity.class));
                break;
        }
    }

    private void login() {
        // The push registration ID is read at the moment of login and sent along with the
        // credentials.
        String id = JPushInterface.getRegistrationID(LoginActivity.this);
        Retrofit retrofit = new Novate.NetworkApiBuilder(LoginActivity.this).build().getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<LoginBean>> observable = userApi.pwdLogin(alMobileEt.getText().toString(), alPwdEt.getText().toString(), 1, id);
        //发起请求
        RtHttp.with(LoginActivity.this)
                //开启等待框
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber(new SubscriberOnNextListener<ResponseEntity<LoginBean>>() {
                    @Override
                    public void onNext(ResponseEntity<LoginBean> responseEntity) {
                        LoginBean loginBean = responseEntity.getData();
                        Sp.saveLoginBean(loginBean);
                        // The mobile saved is the text from the field, not a value from the
                        // response, so it is exactly what the user typed.
                        Sp.saveMobile(alMobileEt.getText().toString());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing removes the login screen from the back stack, so Back from
                        // MainActivity does not return here.
                        finish();
                    }
                }));
    }
}
