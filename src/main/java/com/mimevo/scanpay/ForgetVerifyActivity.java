/*
 * Second step of password recovery: it shows the mobile number from the CheckUserNameBean extra,
 * lets the user request an SMS code and checks the typed code with the server. A shared Runnable
 * counts timeCode down once a second on verifyTv's message queue and disables the resend label
 * while it runs. onCreate starts one countdown right away, and each successful send_verify starts
 * another. When check_verify succeeds, the same bean is passed on to ForgetPwdActivity.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.scanpay.bean.CheckUserNameBean;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.ShopApi;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.view.CustomToolBar;
import com.blankj.utilcode.util.ToastUtils;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 手机验证
 */
public class ForgetVerifyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.verify_tv)
    TextView verifyTv;
    @BindView(R.id.ed)
    EditText ed;
    private CheckUserNameBean bean;
    /**
     * Seconds left before a new code can be requested; it is reset to 60 when the countdown
     * reaches zero.
     */
    private int timeCode = 60;
    /**
     * Posted to verifyTv itself, so removeCallbacks on that view cancels any pending tick.
     */
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_verify);
        ButterKnife.bind(this);
        initToolbar();
        if (getIntent() != null) {
            bean = (CheckUserNameBean) getIntent().getSerializableExtra("bean");
            // The mobile number shown here is the same one later used for send_verify and
            // check_verify.
            mobileTv.setText(bean.getMobile());
        }
        initRunnable();
    }

    private void initToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("手机验证");
    }


    @OnClick({R.id.btn,R.id.verify_tv})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.btn:
                // The entered code must be non-blank after trimming before checkVerify() is
                // called.
                if(!TextUtils.isEmpty(ed.getText().toString().trim())){
                    checkVerify();
                }else {
                    ToastUtils.showShort("请输入验证码");
                }
                break;
            case R.id.verify_tv:
                // Without a bean there is no mobile number, so a tap on the label is ignored.
                if(bean!=null) sendVerify();
                break;
        }
    }
    //获取验证码
    private void sendVerify() {
        Retrofit retrofit = new Novate.NetworkApiBuilder(this).build().getRetrofit();
        ShopApi shopApi = retrofit.create(ShopApi.class);
        Observable<ResponseEntity<Object>> observable = shopApi.send_verify(bean.getMobile(),1);
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The countdown restarts only after the server accepted the request, and the
                // runnable field is replaced by a new one.
                initRunnable();
            }
        }));
    }

    private void initRunnable() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Trace: starting at 60, each tick decrements and shows the new value, so the
                // label reads 59 after one second and 0 after sixty. The next tick finds 0,
                // restores 60 and the label text, and re-enables it, about 61 seconds in all.
                if (timeCode != 0) {
                    timeCode--;
                    verifyTv.setText(String.valueOf(timeCode));
                    // Re-posts whatever runnable the field holds at that moment, so each tick
                    // schedules one next tick.
                    verifyTv.postDelayed(runnable, 1000);
                    verifyTv.setEnabled(false);
                } else {
                    timeCode = 60;
                    verifyTv.setText("验证码");
                    verifyTv.setEnabled(true);
                    // No tick is posted on this branch, so the countdown stops, and
                    // removeCallbacks drops any other pending copy.
                    verifyTv.removeCallbacks(runnable);
                }
            }
        };
        verifyTv.postDelayed(runnable, 1000);
    }
    //验证验证码
    private void checkVerify() {
        Retrofit retrofit = new Novate.NetworkApiBuilder(this).build().getRetrofit();
        ShopApi shopApi = retrofit.create(ShopApi.class);
        Observable<ResponseEntity<Object>> observable = shopApi.check_verify(bean.getMobile(),ed.getText().toString().trim());
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Intent intent = new Intent(ForgetVerifyActivity.this,ForgetPwdActivity.class);
                // Passes on the bean received from the first step, not data from this response, so
                // ForgetPwdActivity uses the id looked up there.
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not touch verifyTv after the activity is destroyed.
        verifyTv.removeCallbacks(runnable);
    }
}
