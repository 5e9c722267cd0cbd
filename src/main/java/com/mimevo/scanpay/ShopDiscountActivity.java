/*
 * Shows a shop's discounts as an expandable list grouped by status, and opens detail or creation
 * screens from it. onCreate binds views, hides the bottom add bar for users whose stored type is
 * not 0, reads the shop id from the intent, and sets up the toolbar and adapter. onResume then
 * fetches the list, so it reloads each time the screen comes back to the front, such as after
 * adding a discount. The network callback hands the response to initData, which rebuilds the
 * header and child rows and replaces the adapter's data.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.scanpay.adapter.DiscountAdapter;
import com.mimevo.scanpay.bean.CartLevelOne;
import com.mimevo.scanpay.bean.CartLevelTwo;
import com.mimevo.scanpay.bean.DiscountBean;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.ShopApi;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ShopDiscountActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    private DiscountAdapter mAdapter;
    /**
     * Shop id from the launching intent; stays 0 when the extra is absent, and is sent both to the
     * list request and to the add screen.
     */
    private int id;
    private List<MultiItemEntity> beans = new ArrayList<>();
    /**
     * Indexed by each group's position in the response, so the first group gets the first name.
     */
    private String[] statusNames={"进行中","待进行","已结束"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_discount);
        ButterKnife.bind(this);
        // Only user type 0 keeps the bar that holds the add button.
        if (Sp.getUserType()!=0){
            bottomLl.setVisibility(View.GONE);
        }
        if (getIntent() != null) {
            // Passing the field as the default keeps 0 when no "id" extra exists.
            id = getIntent().getIntExtra("id", id);
        }
        initToolbar();
        initRecycler();
    }

    private void initToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("门店折扣");

    }

    private void initRecycler() {
        mAdapter = new DiscountAdapter(beans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows are ignored; only child rows carry a discount id to open the detail
                // screen.
                if (mAdapter.getData().get(position) instanceof CartLevelTwo) {
                    Intent intent = new Intent(ShopDiscountActivity.this, DiscountDetailActivity.class);
                    intent.putExtra("id", ((CartLevelTwo) mAdapter.getData().get(position)).getId());
                    startActivity(intent);
                }
            }
        });
        // setEmptyView with a layout id needs the adapter already bound to the list, so this call
        // must come before it.
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        recycler.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list whenever the user returns, at
        // the cost of a request and a waiting dialog on every resume.
        getData();
    }

    private void getData() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        ShopApi shopApi = novate.getRetrofit().create(ShopApi.class);
        // The request carries the stored token and the shop id; the response is a list of status
        // groups, each holding its own discount list.
        Observable<ResponseEntity<List<DiscountBean>>> observable = shopApi.discount_list(Sp.getToken(), id);
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<DiscountBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<DiscountBean>> beanResponseEntity) {
                // Only onNext is handled here; any failure goes through whatever ApiSubscriber
                // does.
                initData(beanResponseEntity.getData());
            }
        }));
    }

    private void initData(List<DiscountBean> discountBean) {
        List<MultiItemEntity> res = new ArrayList<>();
        // Group i becomes a header of type i + 1 named statusNames[i]. For groups of sizes 2, 0
        // and 1, the result is a type 1 header with two children and a type 3 header with one
        // child; the empty middle group gets no header.
        for (int i = 0; i < discountBean.size(); i++) {
            CartLevelOne levelOne = new CartLevelOne();
            levelOne.setName(statusNames[i]);
            levelOne.setType(i + 1);
            if (discountBean.get(i).getList().size() > 0) {
                for (int j = 0; j < discountBean.get(i).getList().size(); j++) {
                    CartLevelTwo levelTwo = new CartLevelTwo();
                    // Copies each discount's fields into a child row, which takes its parent's
                    // type so both levels of a group share it.
                    levelTwo.setId(discountBean.get(i).getList().get(j).getId());
                    levelTwo.setDiscount(discountBean.get(i).getList().get(j).getDiscount());
                    levelTwo.setDiscount_count(discountBean.get(i).getList().get(j).getDiscount_count());
                    levelTwo.setUsed_discount_count(discountBean.get(i).getList().get(j).getUsed_discount_count());
                    levelTwo.setBegin_date(discountBean.get(i).getList().get(j).getBegin_date());
                    levelTwo.setEnd_date(discountBean.get(i).getList().get(j).getEnd_date());
                    levelTwo.setMax_discount_fee(discountBean.get(i).getList().get(j).getMax_discount_fee());
                    levelTwo.setStore_name(discountBean.get(i).getList().get(j).getStore_name());
                    levelTwo.setType(i + 1);
                    levelOne.addSubItem(levelTwo);
                }
                res.add(levelOne);
            }
        }
        // The new list replaces the old one rather than being appended, so a refresh never
        // duplicates rows.
        beans = res;
        mAdapter.setNewData(beans);
        // Every header is expanded so all discounts show without tapping a group.
        mAdapter.expandAll();
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Hands the same shop id to the add screen; the list refreshes from onResume when that
        // screen closes.
        startActivity(new Intent(this,AddDiscountActivity.class).putExtra("id",id));
    }
}
