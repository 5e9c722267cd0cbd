/*
 * Shows one staff member's details, loaded by the int id the list screen passes in, and offers
 * editing or deleting from the toolbar's right action. getData runs on every resume, so the
 * details are fetched again after returning from the edit screen. It stores the reply in
 * detailBean, which the edit choice needs before it can open. Deleting asks for confirmation,
 * sends the delete request with the same id and closes the screen on success.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.scanpay.bean.StaffDetailBean;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.ShopApi;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.view.CustomToolBar;

import rx.Observable;

public class StaffDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.acount_tv)
    TextView acountTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.role_tv)
    TextView roleTv;
    @BindView(R.id.role_permission_tv)
    TextView rolePermissionTv;
    @BindView(R.id.shop_tv)
    TextView shopTv;
    @BindView(R.id.exit_permission_tv)
    TextView exitPermissionTv;
    /**
     * Staff id from the intent; it stays 0 when the extra is absent, because the default passed is
     * the field's own value.
     */
    private int id;
    /**
     * Labels of the action dialog; showDialog compares the chosen text with these literals.
     */
    private String[] strings = {"修改信息", "删除员工"};
    /**
     * Last loaded details; it is null until the first reply arrives, and while null the edit
     * choice does nothing.
     */
    private StaffDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_detail);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", id);
        }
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
        customToolBar.setToolbarTitle("员工详情");
        // The right action opens the choice dialog rather than editing directly.
        customToolBar.setRightText("修改");
        customToolBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(strings);
            }
        });
    }

    private void showDialog(final String[] strings) {
        new MaterialDialog.Builder(this)
                .items(strings)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (text.equals("修改信息") && detailBean != null) {
                            // Passes the loaded bean so the edit screen can prefill its fields,
                            // and sets isEdit to true; before it has loaded there is none to edit.
                            startActivity(new Intent(StaffDetailActivity.this, AddStaffActivity.class)
                                    .putExtra("isEdit", true).putExtra("detailBean", detailBean));
                        } else if (text.equals("删除员工")) {
                            // Deleting needs only the id, not loaded details, but it goes through
                            // a confirmation dialog first.
                            showDeleteDialog();
                        }
                    }
                }).show();
    }

    private void showDeleteDialog() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("是否删除?")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        delete();
                    }
                })
                .show();
    }

    private void delete() {
        ShopApi httpService = new Novate.NetworkApiBuilder(StaffDetailActivity.this).build().getRetrofit().create(ShopApi.class);
        Observable<ResponseEntity<Object>>
                observable = httpService.delete_staff(Sp.getToken(), id);
        RtHttp.with(StaffDetailActivity.this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<Object>>() {

                    @Override
                    public void onNext(ResponseEntity<Object> o) {
                        // Closing goes back to the screen below; when that is the staff list, its
                        // onResume reloads from the first page.
                        finish();
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the fields after an edit made on the next
        // screen.
        getData();
    }

    private void getData() {
        ShopApi httpService = new Novate.NetworkApiBuilder(StaffDetailActivity.this).build().getRetrofit().create(ShopApi.class);
        Observable<ResponseEntity<StaffDetailBean>>
                observable = httpService.staff_detail(Sp.getToken(), id);
        RtHttp.with(StaffDetailActivity.this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<StaffDetailBean>>() {

                    @Override
                    public void onNext(ResponseEntity<StaffDetailBean> o) {
                        detailBean = o.getData();
                        initData(o.getData());
                    }
                }));
    }

    private void initData(StaffDetailBean bean) {
        acountTv.setText(bean.getUsername());
        nameTv.setText(bean.getRealname());
        mobileTv.setText(bean.getMobile());
        roleTv.setText(bean.getRole_name());
        shopTv.setText(bean.getStore_name());

        // Codes 1 to 3 use the same role labels as the list screen's filter, while 0 reads as no
        // role; any other value leaves the text as it was.
        switch (bean.getRole_permission()) {
            case 0:
                rolePermissionTv.setText("无角色");
                break;
            case 1:
                rolePermissionTv.setText("店长");
                break;
            case 2:
                rolePermissionTv.setText("收银员");
                break;
            case 3:
                rolePermissionTv.setText("服务员");
                break;
        }
    }
}
