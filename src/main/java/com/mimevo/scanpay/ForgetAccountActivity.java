/*
 * First step of password recovery: the user types an account name, and the button checks that it
 * is not blank after trimming. check_user_name() then sends it to the server through
 * ShopApi.check_user_name. Only when the response reaches onNext is ForgetVerifyActivity started,
 * with the returned CheckUserNameBean passed as the "bean" extra for the next screens.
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
 * 忘记密码
 */
public class ForgetAccountActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed)
    EditText ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_acount);
        // Binding must follow setContentView so the toolbar and text field exist, and
        // initToolbar() then relies on the bound toolbar.
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("忘记密码");
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Whitespace-only input counts as empty: "  " shows the prompt toast and sends nothing.
        if(!TextUtils.isEmpty(ed.getText().toString().trim())){
            check_user_name();
        }else {
            ToastUtils.showShort("请输入内容!");
        }
    }

    private void check_user_name() {
        Retrofit retrofit = new Novate.NetworkApiBuilder(this).build().getRetrofit();
        ShopApi shopApi = retrofit.create(ShopApi.class);
        Observable<ResponseEntity<CheckUserNameBean>> observable = shopApi.check_user_name(ed.getText().toString().trim());
        // A waiting dialog is shown while the request runs, and the next screen opens only from
        // onNext.
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber(new SubscriberOnNextListener<ResponseEntity<CheckUserNameBean>>() {
            @Override
            public void onNext(ResponseEntity<CheckUserNameBean> o) {
                Intent intent=new Intent(ForgetAccountActivity.this,ForgetVerifyActivity.class);
                // The data object is put as an extra under "bean", and ForgetVerifyActivity reads
                // it back as a Serializable under the same key.
                intent.putExtra("bean",o.getData());
                startActivity(intent);
            }
        }));
    }
}
