/*
 * Lists flow records for a date range and an optional shop, together with total income and order
 * count. onCreate reads the shop id, registers with EventBus, sets the range to the last 30 days,
 * sets up the list and fetches. starttime, endtime and shopId are shared state: the date pickers
 * and the shop-selection event change them and fetch again. Each response replaces the whole list.
 * Tapping a row opens TradeDetailActivity with that record's fields.
 */
package com.mimevo.scanpay;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.scanpay.adapter.FlowDetailAdapter;
import com.mimevo.scanpay.bean.FlowWaterBean;
import com.mimevo.scanpay.event.EventClass;
import com.mimevo.scanpay.net.ApiConstants;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.net.UserApi;
import com.mimevo.scanpay.view.CustomItemDecoration;
import com.mimevo.scanpay.view.CustomToolBar;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Retrofit;

import rx.Observable;

// 账户流水
public class FianacialDetailActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.afd_start_tv)
    TextView afdStartTv;
    @BindView(R.id.afd_end_tv)
    TextView afdEndTv;
    @BindView(R.id.afd_income_tv)
    TextView afdIncomeTv;
    @BindView(R.id.afd_orderno_tv)
    TextView afdOrdernoTv;
    @BindView(R.id.afd_financial_rv)
    RecyclerView afdFinancialRv;
    /**
     * Shown only when the user type is 0; tapping it opens shop selection.
     */
    @BindView(R.id.shop_rl)
    RelativeLayout shopRl;
    /**
     * Range bounds in Unix seconds held as int; getNetData formats them back to local "yyyy-MM-dd
     * HH:mm:ss" strings.
     */
    private int starttime;
    private int endtime;


    //data
    private List<FlowWaterBean.ListBean> mList = new ArrayList<>();
    /**
     * The adapter is built over mList itself, so refreshViews edits that list in place and
     * notifies the adapter instead of replacing the list.
     */
    private FlowDetailAdapter mAdapter;

    //paging params
    private int page = 0;
    /**
     * Page index and page size, sent unchanged with every request.
     */
    private int page_count = ApiConstants.PAGE_COUNT;
    /**
     * Shop filter sent with each request; it stays 0 when the intent has no "id" extra.
     */
    private int shopId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fianacial_detail);
        ButterKnife.bind(this);

        if (getIntent()!= null) {
            shopId = getIntent().getIntExtra("id", shopId);
        }
        // The shop selector is offered only to user type 0.
        shopRl.setVisibility(Sp.getUserType() == 0 ? View.VISIBLE : View.GONE);

        // Registration lets onMainThreadEvent receive shop selections.
        EventBus.getDefault().register(this);

        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle(getResources().getString(R.string.financial_details));

        //time stamp
        initTimeStamp();
        // initTimeStamp must run before getNetData, which reads the bounds, and initRv must create
        // mAdapter before any response reaches refreshViews.
        initRv();
        getNetData();
    }

    //init time stamp: last 30 days
    private void initTimeStamp() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long currentTimeMills = System.currentTimeMillis();
        endtime = (int)(currentTimeMills/1000) ;
        // 30 days is 2,592,000,000 ms, more than the int maximum of 2,147,483,647. The L suffix
        // keeps the product in long, and the result divided by 1000 is 2,592,000 s.
        long before_30d_timeMills = currentTimeMills - 30 * 24 * 60 * 60 * 1000L;
        starttime = (int)(before_30d_timeMills/1000);

        // The labels show dates only, while both bounds keep the current time of day.
        String today = sdf.format(new Date(currentTimeMills));
        String ago_30d = sdf.format(new Date(before_30d_timeMills));

        afdStartTv.setText(ago_30d);
        afdEndTv.setText(today);

    }


    /**
     * The picker opens on today's date whatever the label shows. The chosen date is parsed at
     * local midnight; an end date counts up to the last second of that day.
     */
    private void showDateDialog(final TextView textView, final boolean isStart) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                StringBuilder stringBuilder = new StringBuilder();
                // The picker's month is zero-based, hence +1. Parts are not zero-padded, e.g. day
                // 5 of month 3 is written "3" and "5", which the "yyyy-MM-dd" parser below still
                // accepts.
                stringBuilder.append(year).append("-")
                        .append(month + 1)
                        .append("-")
                        .append(dayOfMonth);
                textView.setText(stringBuilder);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = simpleDateFormat.parse(stringBuilder.toString());
                    Log.e("time-stamp",  String.valueOf(date.getTime()/1000));

                    if (isStart) {
                        starttime = (int) (date.getTime() / 1000);
                    }else {
                        // Midnight of the chosen day plus 86,399 s, i.e. 24×60×60 − 1.
                        endtime = (int) (date.getTime()/1000) + 24 * 60 * 60 - 1;
                    }

                    // When start comes after end, only a toast appears and no request is sent, but
                    // the label and the stored bound keep the chosen date.
                    if (starttime > endtime) {
                        ToastUtils.showShort("结束时间不能早于开始时间");

                    } else {
                        getNetData();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();

    }

    //网络获取数据
    private void getNetData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Multiplying by 1000L widens the int seconds to long before forming milliseconds, which
        // would overflow int.
        String start = sdf.format(new Date(starttime*1000L));
        String end = sdf.format(new Date(endtime*1000L));

        Log.e("sss", end + "\n" + start);

        Novate.NetworkApiBuilder builder = new Novate.NetworkApiBuilder(this);
        Novate novate = builder.build();
        Retrofit retrofit = novate.getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        // The token comes from the "user" preferences, and the range is sent as the two formatted
        // strings along with paging and shopId.
        Observable<ResponseEntity<FlowWaterBean>> observable = userApi.getOrderList(Sp.getSp(this, "user").get("token"), page, page_count, start, end, shopId);
        RtHttp.with(this)
                .setObservable(observable)
                .setShowWaitingDialog(true)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<FlowWaterBean>>() {
                    @Override
                    public void onNext(ResponseEntity<FlowWaterBean> o) {
                        refreshViews(o);
                    }
                }));

    }

    //刷新界面
    private void refreshViews(ResponseEntity<FlowWaterBean> o) {
        // Clearing first makes each response replace the list; a null list from the server leaves
        // it empty.
        mList.clear();

        FlowWaterBean bean = o.getData();
        List<FlowWaterBean.ListBean> data = bean.getList();
        if (data != null) {
            mList.addAll(data);
        }
        mAdapter.notifyDataSetChanged();

        // Income is shown as returned with a "￥" prefix, e.g. 120.5 becomes "￥120.5".
        afdIncomeTv.setText(new StringBuilder().append("￥").append(bean.getIncome()));
        afdOrdernoTv.setText(String.valueOf(bean.getOrder_count()));
    }


    private void initRv() {
        mAdapter = new FlowDetailAdapter(mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes mList directly, which matches the rows because the adapter
                // shows this same list.
                FlowWaterBean.ListBean bean = mList.get(position);
                startActivity(new Intent(FianacialDetailActivity.this, TradeDetailActivity.class)
                        .putExtra("type", bean.getType())
                        .putExtra("value", bean.getUpdate_value())
                        .putExtra("paytime", bean.getPay_time())
                        .putExtra("receivetime", bean.getReceive_time())
                );

            }
        });

        afdFinancialRv.setLayoutManager(new LinearLayoutManager(this));
        afdFinancialRv.setAdapter(mAdapter);
        afdFinancialRv.addItemDecoration(new CustomItemDecoration(this, LinearLayoutManager.VERTICAL));

    }


    @Subscribe
    public void onMainThreadEvent(EventClass.SelectRoleOrShopEvent event) {
        // Only events whose flag is false are taken as a shop choice; their id replaces shopId,
        // and the list is refetched for the current range.
        if (!event.flag) {
            shopId = event.id;
            getNetData();
        }
    }
    @OnClick({R.id.afd_start_layout, R.id.afd_end_layout, R.id.shop_rl})
    public void onViewClicked(View view) {
        // The start and end areas open the same picker and differ only in which label and which
        // bound they update.
        switch (view.getId()) {
            case R.id.shop_rl:
                startActivity(new Intent(this, SelectShopActivity.class));
                break;
            case R.id.afd_start_layout:
                showDateDialog(afdStartTv, true);
                break;
            case R.id.afd_end_layout:
                showDateDialog(afdEndTv, false);
                break;

        }
    }
}
