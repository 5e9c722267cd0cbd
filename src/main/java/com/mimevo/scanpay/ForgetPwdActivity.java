/*
 * Last step of password recovery: the CheckUserNameBean passed in by ForgetVerifyActivity supplies
 * the account id. The button sends the new password with reset_pwd only after both fields are
 * filled and match. On success the activity calls finishAll() and opens LoginActivity, so the user
 * logs in again with the new password.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
 * 重置密码
 */
public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pwd_ed)
    EditText pwdEd;
    @BindView(R.id.confirm_pwd_ed)
    EditText confirmPwdEd;
    /**
     * Null when the activity was started without a "bean" extra; in that case the button does
     * nothing at all, not even a toast.
     */
    private CheckUserNameBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        initToolbar();
        if(getIntent()!=null){
            bean= (CheckUserNameBean) getIntent().getSerializableExtra("bean");
        }
    }

    private void initToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("重置密码");
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // The checks run in order and stop at the first failure: empty new password, then empty
        // confirmation, then mismatch. Both values are compared trimmed, so "abc " and "abc" count
        // as equal.
        if(bean!=null){
            if(TextUtils.isEmpty(pwdEd.getText().toString().trim())){
                ToastUtils.showShort("请输入新密码");
            }else if(TextUtils.isEmpty(confirmPwdEd.getText().toString().trim())){
                ToastUtils.showShort("请再次输入新密码");
            }else if(!pwdEd.getText().toString().trim().equals(confirmPwdEd.getText().toString().trim())){
                ToastUtils.showShort("两次密码输入不一致");
            }else {
                Retrofit retrofit = new Novate.NetworkApiBuilder(this).build().getRetrofit();
                ShopApi shopApi = retrofit.create(ShopApi.class);
                Observable<ResponseEntity<Object>> observable = shopApi.reset_pwd(bean.getId(),pwdEd.getText().toString());
                RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // finishAll() is called before LoginActivity is started, so whatever it
                        // closes cannot include the login screen started next.
                        finishAll();
                        startActivity(new Intent(ForgetPwdActivity.this,LoginActivity.class));
                    }
                }));
            }
        }
    }
}
