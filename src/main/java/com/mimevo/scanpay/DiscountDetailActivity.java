/*
 * Shows one discount's details, fetched by id, and lets the user close a discount that has not
 * ended. onCreate binds the views, sets up the toolbar, then calls getData. Its response is kept
 * in detailBean and also rendered by initData. The button asks for confirmation, and
 * close_discount then sends the stored record's own id and finishes the screen on success. Closing
 * therefore does nothing until the detail response has arrived.
 */
package com.mimevo.scanpay;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimevo.scanpay.bean.DiscountDetailBean;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.ShopApi;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.view.CustomToolBar;

import rx.Observable;

// 折扣详情
public class DiscountDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.discount_tv)
    TextView discountTv;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.max_tv)
    TextView maxTv;
    /**
     * initData shows this button for states 0 and 1 and hides it for state 2.
     */
    @BindView(R.id.btn)
    Button btn;

    /**
     * Discount id from the "id" intent extra; it stays 0 when the extra is absent, because the
     * current value is passed as the default.
     */
    private int id;
    /**
     * Last loaded detail record; it is null until the detail request succeeds, and close_discount
     * does nothing while it is null.
     */
    private DiscountDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_detail);
        // Binding must come before initToolbar and getData, which both use the bound views.
        ButterKnife.bind(this);

        initToolbar();

        getData();
    }

    private void initToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("折扣详情");
    }

    private void getData() {
        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", id);
        }
        // A new Novate client and ShopApi proxy are built for each request, which sends the saved
        // token and the discount id.
        Novate.NetworkApiBuilder builder = new Novate.NetworkApiBuilder(this);
        Novate novate = builder.build();
        ShopApi api = novate.getRetrofit().create(ShopApi.class);
        Observable<ResponseEntity<DiscountDetailBean>> observable = api.discount_detail(Sp.getToken(), id);

        // RtHttp shows a waiting dialog during the call, and ApiSubscriber hands a successful
        // response to onNext.
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<DiscountDetailBean>>() {
                    @Override
                    public void onNext(ResponseEntity<DiscountDetailBean> o) {
                        // Storing the record here is what lets close_discount act later.
                        detailBean = o.getData();
                        initData(o.getData());
                    }
                }));
    }

    private void initData(DiscountDetailBean detailBean) {
        // The number is shown as returned with "折" appended, e.g. 8.5 becomes "8.5折".
        discountTv.setText(detailBean.getDiscount() + "折");
        // A state other than 0, 1 or 2 matches no case, so the state text and button visibility
        // keep whatever they held before.
        switch (detailBean.getState()) {
            case 0:
                stateTv.setText("待进行");
                btn.setVisibility(View.VISIBLE);
                break;
            case 1:
                stateTv.setText("正在进行中");
                btn.setVisibility(View.VISIBLE);
                break;
            case 2:
                stateTv.setText("已结束");
                btn.setVisibility(View.GONE);
                break;
        }
        shopNameTv.setText(detailBean.getStore_name());
        // A count of 0 means unlimited: 0 shows "不限数量", while 50 shows "50".
        numTv.setText(detailBean.getDiscount_count() == 0 ? "不限数量":String.valueOf(detailBean.getDiscount_count()));
        startTimeTv.setText(detailBean.getBegin_date());
        endTimeTv.setText(detailBean.getEnd_date());
        // The maximum fee arrives as a string and is parsed only for this test. Zero or below
        // shows "无限制", e.g. "0.00"; any other value, e.g. "20", is shown exactly as sent.
        maxTv.setText(Float.parseFloat(detailBean.getMax_discount_fee()) <= 0 ?
                "无限制":detailBean.getMax_discount_fee());
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("是否要关闭折扣?")
                .positiveText("确定")
                .negativeText("取消")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button closes the discount; the negative button leaves
                        // it unchanged.
                        if (which == DialogAction.POSITIVE) {
                            close_discount();
                        }
                    }
                })
                .show();

    }

    private void close_discount() {
        if (detailBean != null) {
            Novate.NetworkApiBuilder builder = new Novate.NetworkApiBuilder(this);
            Novate novate = builder.build();
            ShopApi api = novate.getRetrofit().create(ShopApi.class);
            // Uses the id inside the loaded record, not the intent extra.
            Observable<ResponseEntity<Object>> observable = api.close_discount(Sp.getToken(), detailBean.getId());

            RtHttp.with(this)
                    .setShowWaitingDialog(true)
                    .setObservable(observable)
                    .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            // Any successful response closes the screen, and its body is ignored.
                            finish();
                        }
                    }));
        }
    }
}
