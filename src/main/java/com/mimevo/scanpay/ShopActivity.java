/*
 * Shows a paged list of shops from ShopApi.store_list, filtered by a picker, and opens the detail,
 * add and search screens from it. The fields state and page are shared: onResume, the picker
 * callback and onLoadMoreRequested each set them and then call getData. getData passes a non-empty
 * result to handleLoadMore. A request for page 0 replaces the rows in beans, and a later page
 * appends to them. The adapter is told through loadMoreEnd, loadMoreComplete or loadMoreFail
 * whether it may ask for another page.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mimevo.scanpay.adapter.ShopAdapter;
import com.mimevo.scanpay.bean.ShopBean;
import com.mimevo.scanpay.net.ApiConstants;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.ShopApi;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.view.CustomItemDecoration;
import com.mimevo.scanpay.view.CustomLoadMoreView;
import com.mimevo.scanpay.view.CustomToolBar;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Registered as the adapter's load-more listener in initRecycler, so reaching the end of the list
 * calls onLoadMoreRequested.
 */
public class ShopActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    private ShopAdapter mAdapter;

    private List<ShopBean> beans = new ArrayList<>();

    /**
     * Filter value sent to store_list. It is set to the chosen picker position, so 0 to 2 follow
     * the order in which initPick adds the labels to stateStr.
     */
    private int state = 0;
    /**
     * page is zero-based: onLoadMoreRequested advances it, a reload or a new filter starts again
     * at 0.
     */
    private int page = 0;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private List<String> stateStr = new ArrayList<>();
    @BindView(R.id.state_tv)
    TextView stateTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);
        initToolbar();
        initRecycler();
        initPick();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Every resume goes back to the first page, so returning from the detail, edit or search
        // screens reloads the list from the start with the waiting dialog.
        page = 0;
        getData(true);
    }

    private void initToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("门店");
    }

    private void initRecycler() {
        // The adapter gets the beans list itself, and handleLoadMore passes beans to setNewData
        // again. The item click listener indexes beans by adapter position, which depends on the
        // adapter showing beans in this order.
        mAdapter = new ShopAdapter(beans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new CustomItemDecoration(this, LinearLayoutManager.VERTICAL));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(ShopActivity.this, ShopDetailActivity.class).putExtra("id", beans.get(position).getId()));
            }
        });
    }

    private void initPick() {
        stateStr.add("全部状态");
        stateStr.add("营业中");
        stateStr.add("待营业");
    }

    private void getData(boolean isShowLoading) {
        ShopApi api = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
        // Sends the current filter value and the zero-based page, with a page size of
        // ApiConstants.PAGE_COUNT.
        Observable<ResponseEntity<List<ShopBean>>> observable = api.store_list(Sp.getToken(), state, "", page, ApiConstants.PAGE_COUNT);
        RtHttp.with(this)
                .setShowWaitingDialog(isShowLoading)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<ResponseEntity<List<ShopBean>>>(new SubscriberOnNextListener<ResponseEntity<List<ShopBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<ShopBean>> o) {
                        // A null list and an empty list are handled alike. On page 0 they clear
                        // the rows so the empty view shows, and on a later page they mark the end
                        // of the data. For example, picking a filter that matches no shops removes
                        // the rows of the previous filter.
                        if (o.getData() != null && o.getData().size() > 0) {
                            handleLoadMore(o.getData());
                        } else {
                            if (page == 0) {
                                beans.clear();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }
                }, new ApiSubscriber.SubscriberSpecialHandler() {
                    @Override
                    public void specialHandler(String s) {
                        ToastUtils.showShort(s);
                        // A failed next page is asked for again when its failure row is tapped.
                        if (page > 0) {
                            // Step page back so that the retry asks for the same page instead of
                            // skipping one. A failed first page leaves page at 0 and keeps the
                            // rows already shown.
                            page--;
                            mAdapter.loadMoreFail();
                        }
                    }
                }));
    }

    private void handleLoadMore(List<ShopBean> tmp_list) {
        // Page 0 replaces the rows, so a reload or a filter change does not append to the results
        // of the previous query.
        if (page == 0) {
            beans.clear();
        }
        beans.addAll(tmp_list);
        mAdapter.setNewData(beans);
        // A short page means there is no more data. If PAGE_COUNT were 10, a page of 7 items would
        // end loading, while a full page of 10 would allow one more request. If that request came
        // back empty, onNext would then call loadMoreEnd.
        if (tmp_list.size() < ApiConstants.PAGE_COUNT) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request. The failure handler in getData steps it back if the request
        // fails.
        page++;
        getData(false);
    }

    @OnClick({R.id.btn, R.id.search_ll, R.id.all_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                //添加店铺
                startActivity(new Intent(ShopActivity.this, EditShopActivity.class));
                break;
            case R.id.search_ll:
                //搜索店铺
                startActivity(new Intent(ShopActivity.this, SearchActivity.class).putExtra("flag", 0));
                break;
            case R.id.all_ll:
                //所有状态
                showShopPick(stateStr);
                break;
        }
    }

    private void showShopPick(final List<String> list) {
        OptionsPickerView pick = new OptionsPickerBuilder(ShopActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                state = options1;
                page = 0;
                stateTv.setText(list.get(options1));
                getData(true);
            }
        })
                .setCancelColor(getResources().getColor(R.color.black_3333))
                .setSubmitColor(getResources().getColor(R.color.black_3333))
                .build();
        pick.setPicker(list);
        pick.show();
    }
}
