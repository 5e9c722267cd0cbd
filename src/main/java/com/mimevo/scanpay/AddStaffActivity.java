/*
 * Collects a staff member's account, name, mobile, password, role and store, then posts them to
 * the shop API as a new staff record or as an update to an existing one. onCreate reads the
 * "isEdit" extra and, in edit mode, fills the form from a serialized StaffDetailBean. Role, store
 * and mobile are not typed in here; they arrive through EventBus events after the user visits
 * SelectRoleActivity, SelectShopActivity or MobileActivity. Those events and setViewData write the
 * same fields (roleId, shopId, mobile, is_validate) that check, add and updata later read.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.scanpay.bean.StaffDetailBean;
import com.mimevo.scanpay.event.EventClass;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.ShopApi;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.view.CustomToolBar;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class AddStaffActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.account_ed)
    EditText accountEd;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.psd_ed)
    EditText psdEd;
    @BindView(R.id.confirm_psd_ed)
    EditText confirmPsdEd;
    @BindView(R.id.staff_tv)
    TextView staffTv;
    @BindView(R.id.shop_tv)
    TextView shopTv;
    @BindView(R.id.btn)
    Button btn;
    private boolean isEdit;
    private StaffDetailBean detailBean;
    /**
     * -1 means nothing has been chosen yet. In add mode check refuses to submit while either id is
     * still -1, and setViewData or a SelectRoleOrShopEvent replaces the value.
     */
    private int shopId = -1;
    private int roleId = -1;
    private String mobile;
    /**
     * Verification flag that travels with the mobile number. It is set from the bean or a
     * MobileEvent, passed back to MobileActivity in edit mode and sent with the add request, and
     * it stays 0 until one of these sets it.
     */
    private int is_validate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The field's current value (false) is the default, so a missing extra means add mode.
        isEdit = getIntent().getBooleanExtra("isEdit", isEdit);
        if (isEdit) {
            // setViewData reads the bean's getters directly, so edit mode needs this extra.
            detailBean = (StaffDetailBean) getIntent().getSerializableExtra("detailBean");
            setViewData();
        }
        btn.setText(isEdit ? "确认修改" : "确认添加");
        initToolbar();
    }

    private void setViewData() {
        accountEd.setText(detailBean.getUsername());
        nameEd.setText(detailBean.getRealname());
        mobile = detailBean.getMobile();
        mobileTv.setText(detailBean.getMobile());
        is_validate = detailBean.getIs_validate();
        roleId = detailBean.getRid();
        shopId = detailBean.getSid();
        shopTv.setText(detailBean.getStore_name());
        staffTv.setText(detailBean.getRole_name());
        // The account is locked in edit mode, and updata never sends "username".
        accountEd.setEnabled(false);

    }

    private void initToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("添加员工");
    }

    @OnClick({R.id.staff_rl, R.id.shop_rl, R.id.btn, R.id.mobile_rl})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.staff_rl:
                intent = new Intent(this, SelectRoleActivity.class);
                startActivity(intent);
                break;
            case R.id.shop_rl:
                intent = new Intent(this, SelectShopActivity.class);
                startActivity(intent);
                break;
            case R.id.btn:
                check(isEdit);
                break;
            case R.id.mobile_rl:
                intent = new Intent(this, MobileActivity.class);
                // In edit mode MobileActivity receives the staff id, the current number and the
                // verification flag so it works on the existing record; if the bean is absent the
                // click is ignored. In add mode MobileActivity starts with no extras.
                if (isEdit) {
                    if (detailBean == null) {
                        return;
                    }
                    intent.putExtra("isEdit", true);
                    intent.putExtra("id", detailBean.getId());
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("is_validate", is_validate);
                }
                startActivity(intent);
                break;
        }
    }


    //校验
    private void check(boolean isEdit) {
        //如果是添加帐号 //用户名，手机号，门店，角色
        if (!isEdit) {
            // Only add mode requires account, mobile, both password fields, store and role. Each
            // failing check shows a toast and returns, so only the first problem is reported.
            if (TextUtils.isEmpty(accountEd.getText().toString().trim())) {
                ToastUtils.showShort("请输入员工账号");
                return;
            }
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showShort("请选择手机号");
                return;
            }
            if (TextUtils.isEmpty(psdEd.getText().toString().trim())) {
                ToastUtils.showShort("请输入密码");
                return;
            }
            if (TextUtils.isEmpty(confirmPsdEd.getText().toString().trim())) {
                ToastUtils.showShort("请确认密码");
                return;
            }
            if (shopId == -1) {
                ToastUtils.showShort("请选择门店");
                return;
            }
            if (roleId == -1) {
                ToastUtils.showShort("请选择角色");
                return;
            }

        }
        // Rules shared by both modes, tried in order so only one toast appears. Name is required.
        // Both passwords may be blank (only possible in edit mode), but if either is filled both
        // must be, each needs at least 6 trimmed characters, and they must match. For example
        // "abc12"/"abc12" fails the length rule and "abc123"/"abc124" fails the match rule. The
        // request is sent only when every branch passes.
        if (TextUtils.isEmpty(nameEd.getText().toString().trim())) {
            ToastUtils.showShort("请输入姓名");
        } else if (!TextUtils.isEmpty(psdEd.getText().toString().trim()) && psdEd.getText().toString().trim().length() < 6) {
            ToastUtils.showShort("密码不能少于6位数");
        } else if (!TextUtils.isEmpty(psdEd.getText().toString().trim()) && TextUtils.isEmpty(confirmPsdEd.getText().toString().trim())) {
            ToastUtils.showShort("请确认密码!");
        } else if (!TextUtils.isEmpty(confirmPsdEd.getText().toString().trim()) && TextUtils.isEmpty(psdEd.getText().toString().trim())) {
            ToastUtils.showShort("请输入密码!");
        } else if (!TextUtils.isEmpty(confirmPsdEd.getText().toString().trim()) && confirmPsdEd.getText().toString().trim().length() < 6) {
            ToastUtils.showShort("密码不能少于6位数");
        } else if (!TextUtils.isEmpty(psdEd.getText().toString().trim()) && !TextUtils.isEmpty(confirmPsdEd.getText().toString().trim()) && !psdEd.getText().toString().trim().equals(confirmPsdEd.getText().toString().trim())) {
            ToastUtils.showShort("两次密码不一致");
        } else {
            if (isEdit) {
                updata();
            } else {
                add();
            }
        }
    }

    //添加员工
    private void add() {
        // A new Retrofit service is built for each request.
        ShopApi shopApi = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("token", Sp.getToken());
        map.put("username", accountEd.getText().toString().trim());
        map.put("realname", nameEd.getText().toString().trim());
        map.put("mobile", mobile);
        map.put("is_validate", String.valueOf(is_validate));
        map.put("pwd", psdEd.getText().toString().trim());
        map.put("sid", String.valueOf(shopId));
        map.put("rid", String.valueOf(roleId));
        Observable<ResponseEntity<Object>> observable = shopApi.add_staff(map);
        // RtHttp shows a waiting dialog during the call. The screen closes only in onNext, so if
        // no result is delivered the form stays open with its input.
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object baseResult) {
                        finish();
                    }
                }));
    }


    //修改员工信息
    private void updata() {
        // Nothing is sent without a bean. The request carries id, name, role and store. pwd is the
        // trimmed password, or an empty string when the field is blank. Mobile and the
        // verification flag are not part of this request.
        if (detailBean != null) {
            ShopApi shopApi = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
            Map<String, String> map = new HashMap<>();
            map.put("token", Sp.getToken());
            map.put("id", String.valueOf(detailBean.getId()));
            map.put("realname", nameEd.getText().toString().trim());
            map.put("pwd", (TextUtils.isEmpty(psdEd.getText().toString().trim()) ? "" : psdEd.getText().toString().trim()));
            map.put("rid", String.valueOf(roleId));
            map.put("sid", String.valueOf(shopId));

            Observable<ResponseEntity<Object>> observable = shopApi.update_staff_msg(map);
            RtHttp.with(this)
                    .setShowWaitingDialog(true)
                    .setObservable(observable)
                    .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object baseResult) {
                            finish();
                        }
                    }));
        }
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.SelectRoleOrShopEvent event) {
        if (event.flag) {
            roleId = event.id;
            staffTv.setText(event.str);
        } else {
            shopId = event.id;
            shopTv.setText(event.str);
        }
    }

    @Subscribe
    public void onMainThreadEvent(EventClass.MobileEvent event) {
        // Both the number and its flag are stored, so a later MobileActivity launch or add request
        // uses the new pair.
        is_validate = event.is_validate;
        mobile = event.mobile;
        mobileTv.setText(mobile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the registration in onCreate, so EventBus stops delivering to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
