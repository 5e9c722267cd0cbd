/*
 * Lets the user add, replace, verify or unbind a mobile number, with the layout chosen in onCreate
 * from the launching intent's isEdit, id, is_validate and mobile extras. The bind toggle shows or
 * hides the verification-code section, and the confirm button decides by isEdit, is_validate and
 * that section's visibility. It then either returns the number locally, calls bindMobile, or calls
 * update_mobile. The send-code link requests a code and starts a countdown runnable posted on
 * verifyTv, which onDestroy removes. Results reach the caller as an EventBus MobileEvent carrying
 * the trimmed number and a 0/1 flag, after which the activity finishes.
 */
package com.mimevo.scanpay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.scanpay.event.EventClass;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.ShopApi;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.view.CustomToolBar;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class MobileActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.un_bind_tv)
    TextView unBindTv;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.info_ll)
    LinearLayout infoLl;
    @BindView(R.id.mobile_ed)
    EditText mobileEd;
    @BindView(R.id.verify_tv)
    TextView verifyTv;
    @BindView(R.id.verify_ed)
    EditText verifyEd;
    @BindView(R.id.verify_rl)
    RelativeLayout verifyRl;
    @BindView(R.id.bind_tv)
    TextView bindTv;
    @BindView(R.id.bind_ll)
    LinearLayout bindLl;
    @BindView(R.id.btn)
    Button btn;

    /**
     * True when opened to replace an existing number; unBind resets it to false so the confirm
     * button then follows the add path.
     */
    private boolean isEdit;
    private String mobile;
    /**
     * Server id of the bound record, sent with replace and unbind requests; stays 0 when the
     * intent has no id extra.
     */
    private int id;
    /**
     * Verification state from the intent: 0 means the stored number is unverified, 1 means it is
     * verified, so replacing it needs a code.
     */
    private int is_validate;

    /**
     * Seconds left in the resend countdown; reset to 60 only when the countdown reaches zero.
     */
    private int timeCode = 60;
    /**
     * Current countdown task, kept so initRunnable and onDestroy can cancel it.
     */
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);
        ButterKnife.bind(this);
        if(getIntent()!=null){
            // The field's current value (false) is the default, so a missing extra opens the add
            // layout.
            isEdit = getIntent().getBooleanExtra("isEdit" , isEdit);
            if(isEdit){
                id = getIntent().getIntExtra("id", id);
                is_validate = getIntent().getIntExtra("is_validate", is_validate);
                mobile = getIntent().getStringExtra("mobile");
                btn.setText("确认替换");
                // Unverified number: prefill it in the editable field and show the bind toggle,
                // with verification hidden until the user opens it.
                if(is_validate==0){
                    unBindTv.setVisibility(View.GONE);
                    infoLl.setVisibility(View.GONE);
                    verifyRl.setVisibility(View.GONE);
                    bindLl.setVisibility(View.VISIBLE);
                    bindTv.setText("现在绑定");
                    mobileEd.setText(mobile);
                }else{
                    // Verified number: show it read-only with the unbind link, and keep the code
                    // section open because a replacement needs a code.
                    unBindTv.setVisibility(View.VISIBLE);
                    infoLl.setVisibility(View.VISIBLE);
                    mobileTv.setText(mobile);
                    mobileEd.setText(mobile);
                    verifyRl.setVisibility(View.VISIBLE);
                    bindLl.setVisibility(View.GONE);
                }
            }else{
                setViewUnBind();
            }
        }
        initToolbar();
    }

    /**
     * Add layout with only the number field and a collapsed bind toggle; also applied after a
     * successful unbind.
     */
    private void setViewUnBind(){
        unBindTv.setVisibility(View.GONE);
        infoLl.setVisibility(View.GONE);
        verifyRl.setVisibility(View.GONE);
        bindLl.setVisibility(View.VISIBLE);
        bindTv.setText("现在绑定");
        btn.setText("确认添加");
    }

    private void initToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("添加手机号");
    }

    @OnClick({R.id.un_bind_tv, R.id.verify_tv, R.id.bind_tv, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.un_bind_tv:
                showUnBindDialog();
                break;
            case R.id.verify_tv:
                send_verify();
                break;
            case R.id.bind_tv:
                // The code section's visibility is the only record of whether the user chose to
                // verify; the confirm button reads it back.
                if(verifyRl.getVisibility() == View.GONE){
                    verifyRl.setVisibility(View.VISIBLE);
                    bindTv.setText("不绑定");
                }else{
                    verifyRl.setVisibility(View.GONE);
                    bindTv.setText("现在绑定");
                }
                break;
            case R.id.btn:
                // Every confirm path starts from a valid number; an empty or too-short entry stops
                // here with a toast and no request.
                if(!RegexUtils.isMobileExact(mobileEd.getText().toString().trim())){
                    ToastUtils.showShort("请输入正确的手机号码");
                }else{
                    if (isEdit) {
                        // Unverified record: with the code section open and filled, replace with
                        // flag 1; with it closed, replace with flag 0 and no code.
                        if(is_validate == 0){
                            if(verifyRl.getVisibility() == View.VISIBLE){
                                if(TextUtils.isEmpty(verifyEd.getText().toString().trim())){
                                    ToastUtils.showShort("请输入验证码");
                                }else{
                                    update_mobile(1);
                                }
                            }else{
                                update_mobile(0);
                            }
                        }else if(is_validate==1){
                            // A verified record needs a code whatever the toggle state, since this
                            // branch does not look at the section's visibility.
                            if(TextUtils.isEmpty(verifyEd.getText().toString().trim())){
                                ToastUtils.showShort("请输入验证码");
                            }else{
                                update_mobile(1);
                            }
                        }
                    }else {
                        // Adding without verification makes no request here: the number goes back
                        // through the event with flag 0 and the screen closes.
                        if(verifyRl.getVisibility() == View.VISIBLE){
                            bindMobile();
                        }else{
                            EventBus.getDefault().post(new EventClass.MobileEvent(mobileEd.getText().toString().trim(), 0));
                            finish();
                        }

                    }
                }
                break;
        }
    }

    /**
     * Verifies and binds the number in one request. The event with flag 1 and the finish happen
     * only in onNext, so the screen stays open unless the request succeeds.
     */
    private void bindMobile() {
        if(TextUtils.isEmpty(verifyEd.getText().toString().trim())){
            ToastUtils.showShort("请输入验证码");
        }else{
            ShopApi shopApi = new Novate.NetworkApiBuilder(this).build().getRetrofit()
                    .create(ShopApi.class);
            Observable<ResponseEntity<Object>> observable = shopApi.bind_mobile(Sp.getToken() ,
                    mobileEd.getText().toString().trim() , verifyEd.getText().toString().trim());
            RtHttp.with(this)
                    .setShowWaitingDialog(true)
                    .setObservable(observable)
                    .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            EventBus.getDefault().post(new EventClass.MobileEvent(mobileEd.
                                    getText().toString().trim() , 1));
                            finish();
                        }
                    }));
        }
    }

    /**
     * The parameter shadows the field and is both the flag sent to the server and the flag echoed
     * in the event. With 0 the code sent is an empty string even if one was typed, for example
     * update_mobile(0) sends (token, id, number, "", 0). Messages passed to the special handler
     * are shown as a toast.
     */
    private void update_mobile(int is_validate) {
        ShopApi shopApi = new Novate.NetworkApiBuilder(this).build().getRetrofit()
                .create(ShopApi.class);
        Observable<ResponseEntity<Object>> observable = shopApi.change_bind_mobile(Sp.getToken() ,
                id ,
                mobileEd.getText().toString().trim() ,
                is_validate ==0?"":verifyEd.getText().toString().trim() ,
                is_validate);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        EventBus.getDefault().post(new EventClass.MobileEvent(mobileEd.
                                getText().toString().trim() ,is_validate));
                        finish();
                    }
                } ,new ApiSubscriber.SubscriberSpecialHandler(){
                    @Override
                    public void specialHandler(String msg) {
                        ToastUtils.showShort(msg);
                    }
                }));
    }

    /**
     * Checks the number the same way as the confirm button, then requests a code for it; the
     * countdown starts only after the request succeeds.
     */
    private void send_verify() {
        if(!RegexUtils.isMobileExact(mobileEd.getText().toString().trim())){
            ToastUtils.showShort("请输入正确的手机号码");
        }else{
            ShopApi shopApi = new Novate.NetworkApiBuilder(this).build().getRetrofit()
                    .create(ShopApi.class);
            Observable<ResponseEntity<Object>> observable = shopApi.send_verify(mobileEd.getText().
                    toString().trim(), 3);
            RtHttp.with(this)
                    .setShowWaitingDialog(true)
                    .setObservable(observable)
                    .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            initRunnable();
                        }
                    }));
        }
    }

    /**
     * Disables the send-code link and ticks once a second. Starting from 60 the label shows 59, 58
     * … 0, and the tick after 0 restores the resend label, re-enables the link and resets the
     * counter, so a full cycle lasts about 61 seconds.
     */
    private void initRunnable() {
        // A resend before the last countdown ended replaces it.
        verifyTv.removeCallbacks(runnable);
        verifyTv.setEnabled(false);
        runnable = new Runnable() {
            @Override
            public void run() {
                if (timeCode != 0) {
                    timeCode--;
                    verifyTv.setText(timeCode + "秒后重发");
                    // Reposting itself on verifyTv's handler keeps the loop running on the main
                    // thread, one step per second.
                    verifyTv.postDelayed(runnable, 1000);
                    verifyTv.setEnabled(false);
                } else {
                    timeCode = 60;
                    verifyTv.setText("重新发送");
                    verifyTv.setEnabled(true);
                    verifyTv.removeCallbacks(runnable);
                }
            }
        };
        verifyTv.postDelayed(runnable, 1000);
    }

    /**
     * Asks for confirmation first; unBind runs only from the positive button.
     */
    private void showUnBindDialog() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("是否解除绑定?")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        unBind();
                    }
                }).show();
    }

    /**
     * Unbinds the record id. On success the screen switches to the add layout, and to adding, but
     * stays open, and no event is posted.
     */
    private void unBind() {
        ShopApi shopApi = new Novate.NetworkApiBuilder(MobileActivity.this).build().getRetrofit()
                .create(ShopApi.class);
        Observable<ResponseEntity<Object>> observable = shopApi.unbind(Sp.getToken(), id);
        RtHttp.with(MobileActivity.this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        isEdit = false;
                        setViewUnBind();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending countdown tick so it does not update verifyTv after the screen is
        // destroyed.
        verifyTv.removeCallbacks(runnable);
    }
}
