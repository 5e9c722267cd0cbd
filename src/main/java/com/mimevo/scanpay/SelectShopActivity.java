/*
 * Lists discount shops filtered by the typed store name, in one of two modes set by the boolean
 * "isQr" extra. The list loads once on open and again on the keyboard search action when the
 * trimmed text is not empty. In QR mode a tap opens QRImageActivity for that shop's id and leaves
 * this screen open. Otherwise a tap posts a SelectRoleOrShopEvent on the default EventBus with the
 * shop id, false and the store name, then finishes the screen.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.scanpay.adapter.SelectShopAdapter;
import com.mimevo.scanpay.bean.DiscountShopBean;
import com.mimevo.scanpay.event.EventClass;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.ShopApi;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.view.CustomItemDecoration;
import com.mimevo.scanpay.view.CustomToolBar;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class SelectShopActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private SelectShopAdapter mAdapter;

    /**
     * Replaced by each reply; the click handler reads it by position, so it must always be the
     * list last given to the adapter.
     */
    private List<DiscountShopBean> beans = new ArrayList<>();
    /**
     * Chooses what a row tap does; read once in onCreate and fixed for the screen's life.
     */
    private boolean isQr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shop);
        ButterKnife.bind(this);
        ed.setHint("请输入门店名称快速查找");
        // Defaults to false, so callers that pass no extra get the selection behavior.
        isQr = getIntent().getBooleanExtra("isQr", false);
        initToolbar();
        watchSearch();
        initAdapter();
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
        customToolBar.setToolbarTitle("选择门店");
    }

    private void initAdapter() {
        mAdapter = new SelectShopAdapter(beans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new CustomItemDecoration(this, LinearLayoutManager.VERTICAL));
        recycler.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isQr) {
                    // This screen stays underneath, so after returning from the QR screen the user
                    // can pick another shop.
                    startActivity(new Intent(SelectShopActivity.this, QRImageActivity.class)
                            .putExtra("id", beans.get(position).getId()));
                } else {
                    // The false argument marks the selection as a shop, not a role.
                    EventBus.getDefault().post(new EventClass.SelectRoleOrShopEvent(beans.get(position).getId(), false, beans.get(position).getStore_name()));
                    finish();
                }

            }
        });
    }


    private void getData() {
        ShopApi api = new Novate.NetworkApiBuilder(SelectShopActivity.this).build().getRetrofit().create(ShopApi.class);
        // The query is trimmed before sending, so spaces around the name don't affect the filter.
        Observable<ResponseEntity<List<DiscountShopBean>>> observable = api.discount_shop_list(Sp.getToken(), ed.getText().toString().trim());
        RtHttp.with(SelectShopActivity.this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<DiscountShopBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<DiscountShopBean>> o) {
                        // Swaps in the reply list; an empty reply shows the empty view.
                        beans = o.getData();
                        mAdapter.setNewData(beans);
                    }
                }));
    }

    public void watchSearch() {
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) ed.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The check uses trimmed text, so a box holding only spaces is rejected with
                    // the toast.
                    if (!TextUtils.isEmpty(ed.getText().toString().trim())) {
                        getData();
                    } else {
                        ToastUtils.showShort("请输入内容!");

                    }
                    // Returning true consumes the search action; other actions return false and
                    // keep their default handling.
                    return true;
                }

                return false;
            }
        });
    }

}
