/*
 * Serves both account registration and password reset on one form, chosen by the "type" extra:
 * "forget" selects reset, and any other value, null included, registers. The mobile check gates
 * the SMS request and checkParams gates submission; the submit branch then picks updatePwd or
 * register. Each call builds a new Retrofit instance and goes through RtHttp with a waiting
 * dialog, and code here runs only in the success callbacks. A successful SMS request starts a
 * one-minute countdown held in timer, which onDestroy cancels.
 */
package com.mimevo.scanpay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.net.UserApi;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

import retrofit2.Retrofit;

import rx.Observable;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.ag_back_layout)
    RelativeLayout agBackLayout;
    @BindView(R.id.ag_mobile_et)
    EditText agMobileEt;
    @BindView(R.id.ag_code_input_et)
    EditText agCodeInputEt;
    @BindView(R.id.ag_get_code_tv)
    TextView agGetCodeTv;
    @BindView(R.id.ag_pwd_et)
    EditText agPwdEt;
    @BindView(R.id.ag_pwd_confirm_et)
    EditText agPwdConfirmEt;
    @BindView(R.id.ag_promo_code_et)
    EditText agPromoCodeEt;
    @BindView(R.id.ag_register_tv)
    TextView agRegisterTv;

    //匹配正则
    private static final String regex = "^[1]\\d{10}$";
    /**
     * Only compared against "forget", so null or any other value means registration.
     */
    private String sourceType; //来源: register / forget
    /**
     * Null when the screen is opened without a code; onCreate then shows an empty field.
     */
    private String code; //推广码
    /**
     * Null until the first successful SMS request; each later success replaces it with a new
     * timer.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        ButterKnife.bind(this);

        sourceType = getIntent().getStringExtra("type");
        code = getIntent().getStringExtra("code");
        // The promo field is prefilled from the extra and then locked, so the user cannot change a
        // code that was passed in, nor type one when none was.
        agPromoCodeEt.setText(TextUtils.isEmpty(code) ? "" : code);
        agPromoCodeEt.setEnabled(false);
        // In reset mode the promo field is hidden, but it still holds any passed code, and
        // checkParams still checks it.
        if("forget".equals(sourceType)){
            agPromoCodeEt.setVisibility(View.GONE);
            agPwdEt.setHint("新密码");
            agRegisterTv.setText("确认");
        }
    }

    @OnClick({R.id.ag_back_layout, R.id.ag_get_code_tv, R.id.ag_register_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ag_back_layout:
                finish();
                break;
            case R.id.ag_get_code_tv:
                // Repeats the mobile rule from checkParams so a code can be requested before the
                // other fields are filled.
                if (!TextUtils.isEmpty(agMobileEt.getText().toString().trim()) && Pattern.matches(regex, agMobileEt.getText().toString().trim())) {
                    getSMScode();
                } else {
                    ToastUtils.showShort("请输入正确的手机号");
                }
                break;
            case R.id.ag_register_tv:
                if (checkParams()) {
                    // Both paths share checkParams, so a reset also needs matching passwords and
                    // an empty or five-character promo code.
                    if("forget".equals(sourceType)){
                        resetPwd();
                    }else{
                        register();
                    }
                }
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPwd() {
        // 获创建网络请求API接口实例对象
        Retrofit retrofit = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit();

        UserApi userApi = retrofit.create(UserApi.class);

        // Mobile and code are sent trimmed, and the new password as typed, as login sends it.
        Observable<ResponseEntity<Object>> observable = userApi.updatePwd(agMobileEt.getText().toString().trim(), agCodeInputEt.getText().toString().trim(),agPwdEt.getText().toString());

        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @Override
                    public void onNext(ResponseEntity<Object> responseEntity) {
                        // The server's message is shown as given, then the screen closes.
                        Toast.makeText(RegisterActivity.this, responseEntity.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }));
    }

    /**
     * Returns true only when every field passes. Rules are checked in order, and the first failure
     * shows its toast and stops. The password test mixes forms: six spaces trim to empty and fail,
     * while "abc " fails as length 4, below 6. A promo code passes when empty or when it trims to
     * five characters, so " 12345 " passes.
     */
    private boolean checkParams() {
        if (!TextUtils.isEmpty(agMobileEt.getText().toString().trim()) && Pattern.matches(regex, agMobileEt.getText().toString().trim())) {
            if (TextUtils.isEmpty(agCodeInputEt.getText().toString().trim())) {
                ToastUtils.showShort("验证码不能为空");
            } else if (TextUtils.isEmpty(agPwdEt.getText().toString().trim()) || agPwdEt.getText().toString().length() < 6) {
                ToastUtils.showShort("密码不得少于六位");
            } else if (!agPwdEt.getText().toString().equals(agPwdConfirmEt.getText().toString())) {
                ToastUtils.showShort("请检查两次密码是否一致");
            } else if (TextUtils.isEmpty(agPromoCodeEt.getText().toString()) || agPromoCodeEt.getText().toString().trim().length() == 5) {
                return true;
            } else {
                ToastUtils.showShort("推广码为5位");
            }
        } else {
            ToastUtils.showShort("请输入正确的手机号");
        }
        return false;
    }


    /**
     * 注册
     */
    private void register() {

        HashMap<String, Object> map = new HashMap<>();
        // Mobile and invite_code are trimmed. Code and password go as typed, as login sends the
        // password.
        map.put("mobile", agMobileEt.getText().toString().trim());
        map.put("verify_code", agCodeInputEt.getText().toString());
        map.put("pwd", agPwdEt.getText().toString());
        map.put("invite_code", agPromoCodeEt.getText().toString().trim());
        // Sent as the integer 1 on every registration, since the map holds Objects.
        map.put("type", 1);

        // 获创建网络请求API接口实例对象
        Retrofit retrofit = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit();

        UserApi userApi = retrofit.create(UserApi.class);

        Observable<ResponseEntity<String>> observable = userApi.register(map);

        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                    @Override
                    public void onNext(ResponseEntity<String> responseEntity) {
                        ToastUtils.showShort("注册成功");
                        finishAll();
                        startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                    }
                }));
    }

    /**
     * 获取验证码
     */
    private void getSMScode() {

        // 获创建网络请求API接口实例对象
        Retrofit retrofit = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit();

        UserApi userApi = retrofit.create(UserApi.class);

        Observable<ResponseEntity<Object>> observable;

        //若是忘记密码的获取验证码,type1否则为0
        if("forget".equals(sourceType)){
            observable = userApi.getSms(agMobileEt.getText().toString().trim(),1);
        }else{
            observable = userApi.getSms(agMobileEt.getText().toString().trim(),0);
        }

        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(ResponseEntity<Object> responseEntity) {
                        ToastUtils.showShort("验证码已发送");
                        // Counts down 60 seconds in one-second ticks. onTick gets the milliseconds
                        // left, so 59500 shows as 59s. The view stays disabled until onFinish
                        // re-enables it, so no new code can be requested meanwhile.
                        timer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long l) {
                                agGetCodeTv.setEnabled(false);
                                agGetCodeTv.setText(l / 1000 + "s后重新发送");
                                agGetCodeTv.setTextColor(getResources().getColor(R.color.gray_666666));
                            }

                            @Override
                            public void onFinish() {
                                agGetCodeTv.setEnabled(true);
                                agGetCodeTv.setText(getResources().getString(R.string.send_verification_code_again));
                                agGetCodeTv.setTextColor(getResources().getColor(R.color.black_26334c));
                            }
                        }.start();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent. Cancelling stops onTick and onFinish from touching the
        // views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }
}
