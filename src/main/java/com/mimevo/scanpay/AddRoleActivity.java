/*
 * Creates a role from a name and one of three permission levels, or, when the intent carries
 * isEdit with a RoleListBean, edits or deletes that role. onCreate reads the intent and prefills
 * the form in edit mode. It then sets up the toolbar, whose title, right-hand delete action and
 * button label depend on isEdit, and the radio group listener. checkId holds permission level 1, 2
 * or 3 and is shared by the prefill, the listener and the add and edit requests. Each request
 * builds its own ShopApi, shows a waiting dialog and finishes the activity in onNext.
 */
package com.mimevo.scanpay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.scanpay.bean.RoleListBean;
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

public class AddRoleActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.dz_rb)
    RadioButton dzRb;
    @BindView(R.id.fwy_rb)
    RadioButton fwyRb;
    @BindView(R.id.syy_rb)
    RadioButton syyRb;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.btn)
    Button btn;

    private boolean isEdit;//是否是编辑角色按钮
    /**
     * Set only in edit mode; edit and delete read its id and are reachable only from edit mode,
     * while add never touches it.
     */
    private RoleListBean listBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_role);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // false is the fallback, so without the extra the screen stays in add mode and
            // listBean stays null.
            isEdit = getIntent().getBooleanExtra("isEdit", isEdit);
            if (isEdit) {
                listBean = (RoleListBean) getIntent().getSerializableExtra("bean");
            }
        }

        // Prefilling runs before initRadiogroup attaches its listener, which is why initEditData
        // sets checkId itself instead of relying on the radio callback.
        if (isEdit) {
            initEditData();//初始化编辑角色数据
        }
        initToolbar();
        initRadiogroup();

    }

    private void initToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle(isEdit ? "修改角色" : "添加新角色");
        // Only edit mode gets the right-hand delete text, so delete and its use of listBean can be
        // started only for an existing role.
        if (isEdit) {
            customToolBar.setRightText("删除");
            customToolBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog();
                }
            });
        }
    btn.setText(isEdit?"确认修改":"确认添加");
    }

    /**
     * 初始化编辑角色数据
     */
    private void initEditData() {
        if (isEdit) {
            // Permission 1 maps to dz_rb, 2 to syy_rb and 3 to fwy_rb, the same pairing the radio
            // listener uses; any other value leaves checkId at 1 and checks no button here.
            switch (listBean.getRole_permission()) {
                case 1:
                    checkId = 1;
                    dzRb.setChecked(true);
                    break;
                case 2:
                    checkId = 2;
                    syyRb.setChecked(true);
                    break;
                case 3:
                    checkId = 3;
                    fwyRb.setChecked(true);
                    break;
            }
            ed.setText(listBean.getRole_name());
        }
    }

    private void initRadiogroup() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedid) {
                // Keeps checkId in step with the checked button; ids outside the three cases leave
                // it unchanged.
                switch (checkedid) {
                    case R.id.dz_rb:
                        checkId = 1;
                        break;
                    case R.id.syy_rb:
                        checkId = 2;
                        break;
                    case R.id.fwy_rb:
                        checkId = 3;

                        break;
                }
            }
        });
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // An empty or all-space name is rejected; the permission needs no check because checkId
        // always holds a level, starting at 1.
        if (TextUtils.isEmpty(ed.getText().toString().trim())) {
            ToastUtils.showShort("请输入角色名称");
        } else {
            if (isEdit) {
                edit();
            } else {
                add();
            }
        }
    }

    /**
     * Starts at 1, so an add with no radio change sends level 1.
     */
    private int checkId = 1;//标记选中的是哪个角色

    private void add() {
        Novate.NetworkApiBuilder builder = new Novate.NetworkApiBuilder(this);

        Novate novate = builder.build();
        Retrofit retrofit = novate.getRetrofit();
        ShopApi shopApi = retrofit.create(ShopApi.class);
        // The trimmed name is sent, the same text the emptiness check looked at.
        Observable<ResponseEntity<Object>> observable = shopApi.add_role(Sp.getToken(), ed.getText().toString().trim(), checkId);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        finish();
                    }
                }));


    }
    /**
     * 编辑角色
     */

    private void edit(){
        Novate.NetworkApiBuilder builder = new Novate.NetworkApiBuilder(this);

        Novate novate = builder.build();
        Retrofit retrofit = novate.getRetrofit();
        ShopApi shopApi = retrofit.create(ShopApi.class);
        // Unlike add, the edit request also passes the role id from listBean along with the new
        // name and level.
        Observable<ResponseEntity<Object>> observable = shopApi.change_role(Sp.getToken(),listBean.getId(), ed.getText().toString().trim(), checkId);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        finish();
                    }
                }));



    }
    /**
     * 删除角色弹窗
     */

    private void showDeleteDialog(){
        new MaterialDialog.Builder(AddRoleActivity.this)
                .title("提示")
                .content("是否要删除角色?")
                .positiveText("确定")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (DialogAction.POSITIVE==which){
                            delete();
                        }
                    }
                })
                .show();

    }
    /**
     * 删除角色
     */

    private void delete(){
        Novate.NetworkApiBuilder builder = new Novate.NetworkApiBuilder(this);

        Novate novate = builder.build();
        Retrofit retrofit = novate.getRetrofit();
        ShopApi shopApi = retrofit.create(ShopApi.class);
        // Deletes by listBean's id alone, with no name or level, and finishes the activity in
        // onNext.
        Observable<ResponseEntity<Object>> observable = shopApi.delete_role(Sp.getToken(),listBean.getId());
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        finish();
                    }
                }));




    }
}
