/*
 * Shows one shop, loaded from ShopApi.shop_detail by the id in the launching intent, and offers
 * actions that depend on the shop's check_state and state. getDetail runs on each resume and again
 * after each successful close, open or QR bind; it stores the response in detailBean and redraws
 * the screen through initData. The click handlers and the switch listener check that detailBean is
 * non-null before they act. check_state 1 enables the switch and the entries on the screen, 2
 * sends edits to EditShopActivity with flag 2, and 0 or 3 disable the switch and show a notice.
 * The toolbar's right-hand action is wired up only for user type 0.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.scanpay.adapter.ShopZkAdapter;
import com.mimevo.scanpay.bean.ShopDetailBean;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.ShopApi;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.util.SimplePaddingRightDecoration;
import com.mimevo.scanpay.view.CustomToolBar;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ShopDetailActivity extends BaseActivity {

    @BindView(R.id.logo_iv)
    ImageView logoIv;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.lm_tv)
    TextView lmTv;
    @BindView(R.id.syt_iv)
    ImageView sytIv;
    @BindView(R.id.dnz_iv)
    ImageView dnzIv;
    @BindView(R.id.mtz_iv)
    ImageView mtzIv;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private ShopZkAdapter mAdapter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.state_tv)
    TextView stateTv;


    /**
     * Shop id from the intent's "id" extra. The field's own value of 0 is passed as the default,
     * so id stays 0 when the extra is absent.
     */
    private int id;
    /**
     * Starts as the empty list given to the adapter in initAdapter. initData replaces it with the
     * server's discount list when that list has items.
     */
    private List<ShopDetailBean.DiscountListBean> discountListBeans = new ArrayList<>();
    /**
     * Kept as a field so that initData can change the right-hand text after initToolbar has built
     * the toolbar.
     */
    private CustomToolBar customToolBar;
    /**
     * Latest shop detail from the server. It stays null until the first getDetail response, which
     * is why the handlers check it.
     */
    private ShopDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        initToolbar();

        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", id);
        }

        // A toggle sends change_state only while check_state is 1. Turning the switch on sends 0
        // and turning it off sends 1; this mirrors initData, which shows view_state 1 as off.
        switchBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (detailBean != null && detailBean.getCheck_state() == 1) {
                    change_state(isChecked ? 0 : 1);
                }
            }
        });
        initAdapter();
    }


    private void initToolbar() {
        customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("门店详情");
        // The right-hand action and its click listener are added only when Sp.getUserType()
        // returns 0.
        if (Sp.getUserType() == 0) {
            customToolBar.setRightText("修改");
            customToolBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With check_state 1 the tap opens the bottom menu from showChangeDialog. With
                    // 2 it goes straight to EditShopActivity with flag 2 and the whole detailBean.
                    // Any other state, or a detail that has not loaded yet, makes the tap do
                    // nothing.
                    if (detailBean != null && (detailBean.getCheck_state() == 1 || detailBean.getCheck_state() == 2)) {
                        if (detailBean.getCheck_state() == 1) {
                            showChangeDialog();
                        } else {
                            Intent intent = new Intent(ShopDetailActivity.this, EditShopActivity.class);
                            intent.putExtra("flag", 2);
                            intent.putExtra("detailBean", detailBean);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume so that changes made in the edit or discount screens appear on
        // return. Each refetch runs initData again.
        getDetail(true);
    }

    private void getDetail(boolean isShowDialog) {
        ShopApi api = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
        Observable<ResponseEntity<ShopDetailBean>> observable = api.shop_detail(id, Sp.getToken());
        RtHttp.with(this)
                .setShowWaitingDialog(isShowDialog)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<ShopDetailBean>>(new SubscriberOnNextListener<ResponseEntity<ShopDetailBean>>() {
                    @Override
                    public void onNext(ResponseEntity<ShopDetailBean> o) {
                        // A response without data leaves detailBean and the screen as they were.
                        if (o.getData() != null) {
                            detailBean = o.getData();
                            initData();
                        }
                    }
                }));
    }


    private void initData() {
        Glide.with(this)
                .load(detailBean.getHead_store_logo())
                .into(logoIv);
        shopNameTv.setText(detailBean.getStore_name());
        priceTv.setText("￥");
        addressTv.setText(detailBean.getAddress());
        // view_state 1 shows the switch off, and any other value shows it on.
        if (detailBean.getView_state() == 1) {//门店暂停营业
            switchBtn.setChecked(false);
        } else {
            switchBtn.setChecked(true);
        }
        mobileTv.setText(detailBean.getStore_phone());
        lmTv.setText(detailBean.getStore_category());
        Glide.with(this)
                .load(detailBean.getHead_cashier_desk_img_src())
                .into(sytIv);
        Glide.with(this)
                .load(detailBean.getHead_inner_img_src())
                .into(dnzIv);
        Glide.with(this)
                .load(detailBean.getHead_out_img_src())
                .into(mtzIv);

        // A missing or empty discount list hides the horizontal strip and shows the fallback
        // label. Otherwise the strip is shown and the server list is handed to the adapter.
        if (detailBean.getDiscount_list() == null || detailBean.getDiscount_list().size() <= 0) {
            stateTv.setText("未设置");
            recycler.setVisibility(View.GONE);
        } else {
            stateTv.setText("查看更多");
            recycler.setVisibility(View.VISIBLE);
            discountListBeans = detailBean.getDiscount_list();
            mAdapter.setNewData(discountListBeans);
        }

        // Runs on every initData, so each resume or refresh of a shop in check_state 0, 2 or 3
        // shows the notice dialog again. A check_state outside 0 to 3 leaves the switch's enabled
        // state as it was.
        switch (detailBean.getCheck_state()) {
            case 0:
                switchBtn.setEnabled(false);
                showDialog(true);
                break;
            case 1:
                switchBtn.setEnabled(true);
                break;
            case 2:
                switchBtn.setEnabled(false);
                customToolBar.setRightText("重新提交");
                showDialog(false);
                break;
            case 3:
                switchBtn.setEnabled(false);
                showDialog(true);
                break;
        }
    }


    @OnClick({R.id.state_rl, R.id.performance_rl, R.id.qr_rl})
    public void onViewClicked(View view) {
        // Each entry opens only while check_state is 1; in other states, or before the detail has
        // loaded, the tap does nothing.
        switch (view.getId()) {
            case R.id.performance_rl://业绩
                if (detailBean != null && detailBean.getCheck_state() == 1) {
                    startActivity(new Intent(ShopDetailActivity.this, FianacialDetailActivity.class).putExtra("id", detailBean.getId()));
                }
                break;
            case R.id.qr_rl://收款二维码
                if (detailBean != null && detailBean.getCheck_state() == 1) {
                    // With no receive_qr_code the tap asks for a code to bind. Once a code is
                    // bound, the tap opens QRImageActivity with the shop id.
                    if (TextUtils.isEmpty(detailBean.getReceive_qr_code())) {
                        showBindQrCodeDialog();
                    } else {
                        startActivity(new Intent(ShopDetailActivity.this, QRImageActivity.class).putExtra("id", detailBean.getId()));
                    }
                }
                break;
            case R.id.state_rl:
                if (detailBean != null && detailBean.getCheck_state() == 1) {
                    startActivity(new Intent(ShopDetailActivity.this, ShopDiscountActivity.class).putExtra("id", detailBean.getId()));
                }
                break;
        }
    }


    private void initAdapter() {
        // The adapter starts on the empty discountListBeans, and initData later passes in the list
        // from the server.
        mAdapter = new ShopZkAdapter(discountListBeans);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(manager);
        // The strip scrolls sideways, and 14dp, converted to pixels by SizeUtils.dp2px, is passed
        // to SimplePaddingRightDecoration.
        recycler.addItemDecoration(new SimplePaddingRightDecoration(SizeUtils.dp2px(14)));
        recycler.setAdapter(mAdapter);
    }


    /**
     * flag true selects the first message and an empty negative label. false selects the second
     * message with a negative label. initData passes true for check_state 0 and 3, and false for
     * 2.
     */
    private void showDialog(boolean flag) {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content(flag ? "当前门店状态审核中,不能进行操作" : "当前门店审核不通过,请重新提交信息")
                .positiveText("确定")
                .negativeText(flag ? "" : "取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The positive button opens EditShopActivity only when check_state is 2,
                        // by the same flag-2 route as the toolbar action. For 0 or 3 it starts
                        // nothing.
                        if (DialogAction.POSITIVE == which) {
                            if (detailBean != null && detailBean.getCheck_state() == 2) {
                                Intent intent = new Intent(ShopDetailActivity.this, EditShopActivity.class);
                                intent.putExtra("flag", 2);
                                intent.putExtra("detailBean", detailBean);
                                startActivity(intent);
                            }
                        } else if (DialogAction.NEGATIVE == which) {

                        }
                    }
                })
                .show();
    }

    private void showChangeDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shop, null);
        TextView tv = view.findViewById(R.id.close_tv);
        // This label and showCloseDialog both test state == 1, so the same value decides which
        // action the menu offers and which request is sent after confirming.
        tv.setText(detailBean.getState() == 1 ? "关闭门店" : "门店开张");
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(view))
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.close_tv:
                                // Only opens the confirmation; close_shop or open_shop is sent
                                // only if the positive button is pressed there.
                                showCloseDialog();
                                dialog.dismiss();
                                break;
                            case R.id.change_tv:
                                Intent intent = new Intent(ShopDetailActivity.this, EditShopActivity.class);
                                // EditShopActivity gets flag 1 from this menu, while the
                                // check_state 2 paths pass flag 2, each time with the current
                                // detailBean.
                                intent.putExtra("flag", 1);
                                intent.putExtra("detailBean", detailBean);
                                startActivity(intent);
                                dialog.dismiss();
                                break;
                            case R.id.cancel_tv:
                                dialog.dismiss();
                                break;
                        }
                    }
                }).create();
        dialogPlus.show();
    }

    private void showCloseDialog() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content(detailBean.getState() == 1 ? "是否要关闭门店?" : "是否要开启门店?")
                .positiveText("确定")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (DialogAction.POSITIVE == which) {
                            // state 1 sends close_shop, and any other value sends open_shop.
                            if (detailBean.getState() == 1) {
                                closeShop();
                            } else {
                                openShop();
                            }
                        }
                    }
                })
                .show();
    }

    private void closeShop() {
        if (detailBean != null) {
            ShopApi api = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
            Observable<ResponseEntity<Object>> observable = api.close_shop(Sp.getToken(), detailBean.getId());
            RtHttp.with(this)
                    .setShowWaitingDialog(true)
                    .setObservable(observable)
                    .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            // Refetches without a second waiting dialog, because the request
                            // already showed one. The new detailBean updates the menu and
                            // confirmation texts for the next toggle.
                            getDetail(false);
                        }
                    }));
        }
    }

    private void openShop() {
        if (detailBean != null) {
            ShopApi api = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
            Observable<ResponseEntity<Object>> observable = api.open_shop(Sp.getToken(), detailBean.getId());
            RtHttp.with(this)
                    .setShowWaitingDialog(true)
                    .setObservable(observable)
                    .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            getDetail(false);
                        }
                    }));
        }
    }


    private void showBindQrCodeDialog() {
        new MaterialDialog.Builder(this)
                .title("绑定收款条码")
                .input("请输入条码", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

                    }
                })
                .positiveText("确定")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            if (!TextUtils.isEmpty(dialog.getInputEditText().getText().toString())) {
                                bindQrCode(dialog.getInputEditText().getText().toString());
                            } else {
                                ToastUtils.showShort("请输入内容");
                            }
                        }
                    }
                })
                .show();
    }

    private void bindQrCode(String qrCode) {
        ShopApi api = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
        // Relies on detailBean being loaded, since the only path here starts at the QR entry,
        // which checks it. On success the detail is fetched again, so the next tap on that entry
        // finds receive_qr_code set and opens the QR image.
        Observable<ResponseEntity<Object>> observable = api.bind_shop_qr_code(Sp.getToken(), detailBean.getId(), qrCode);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShort("已绑定");
                        getDetail(false);
                    }
                }));
    }

    /**
     * type is 0 when the switch is turned on and 1 when it is turned off. On success nothing is
     * redrawn, so the switch keeps the position the user chose.
     */
    private void change_state(int type) {
        if (detailBean != null) {
            ShopApi api = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
            Observable<ResponseEntity<Object>> observable = api.change_state(Sp.getToken(), detailBean.getId(), type);
            RtHttp.with(this)
                    .setShowWaitingDialog(true)
                    .setObservable(observable)
                    .subscriber(new ApiSubscriber<ResponseEntity<Object>>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {

                        }
                    }));
        }
    }

}
