/*
 * Shows a paged search list of either shops or staff, with the mode fixed once from the "flag"
 * intent extra (0 for shops, 1 for staff). The search button resets the page counter and fetches
 * the first page behind a waiting dialog. The adapter's load-more callback advances the counter
 * and fetches the next page without one. Both modes build the same Novate/RtHttp request chain:
 * page 0 replaces the active list, later pages append to it, and a page shorter than
 * ApiConstants.PAGE_COUNT ends load-more. When a later page fails, the counter steps back so the
 * retry asks for that same page.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.scanpay.adapter.ShopAdapter;
import com.mimevo.scanpay.adapter.StaffAdapter;
import com.mimevo.scanpay.bean.ShopBean;
import com.mimevo.scanpay.bean.StaffBean;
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

public class SearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private ShopAdapter shopAdapter;
    private StaffAdapter staffAdapter;
    /**
     * Zero-based page index sent with every request and shared by both modes; onViewClicked,
     * onLoadMoreRequested and the failure handlers must keep it equal to the last page the list
     * actually holds.
     */
    private int page = 0;
    /**
     * List mode: 0 sets up shops, 1 sets up staff; any other value attaches no adapter, and check
     * then sends no request.
     */
    private int flag;
    /**
     * Backing list handed to ShopAdapter; the item click reads it by position, so every refresh
     * passes this same list object back to the adapter.
     */
    private List<ShopBean> shopBeans = new ArrayList<>();
    private List<StaffBean> staffBeans = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Runs after binding because it uses the bound toolbar and recycler.
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            // The field's current value, 0, is the default, so a missing extra opens shop mode.
            flag = getIntent().getIntExtra("flag", flag);
        }

        initToolbar();
        if (flag == 0) {
            initShopRecycler();
        } else if (flag == 1) {
            initStaffRecycler();
        }
    }

    private void initToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any flag other than 0 gets the staff title.
        customToolBar.setToolbarTitle(flag == 0 ? "门店" : "员工");
    }

    private void initShopRecycler() {
        shopAdapter = new ShopAdapter(shopBeans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new CustomItemDecoration(this, LinearLayoutManager.VERTICAL));
        recycler.setAdapter(shopAdapter);
        shopAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Makes this activity the load-more listener, so the adapter calls onLoadMoreRequested as
        // the user scrolls toward the end of the list.
        shopAdapter.setOnLoadMoreListener(this, recycler);
        shopAdapter.setEmptyView(R.layout.empty_view);
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the tapped shop's id under "id"; position indexes
                // shopBeans directly.
                startActivity(new Intent(SearchActivity.this, ShopDetailActivity.class).putExtra("id", shopBeans.get(position).getId()));
            }
        });
    }

    private void initStaffRecycler() {
        staffAdapter = new StaffAdapter(staffBeans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new CustomItemDecoration(this, LinearLayoutManager.VERTICAL));
        recycler.setAdapter(staffAdapter);
        staffAdapter.setLoadMoreView(new CustomLoadMoreView());
        staffAdapter.setOnLoadMoreListener(this, recycler);
        staffAdapter.setEmptyView(R.layout.empty_view);
        staffAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // a new search starts again from the first page
        page = 0;
        check(true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request and is undone on failure: after page 0 loads, a
        // scroll asks for page 1; if that fails, page returns to 0, and the next load-more asks
        // for page 1 again.
        page++;
        check(false);
    }

    /**
     * Sends the fetch for the current mode; isShowLoading is true only for an explicit search, so
     * scroll paging shows no blocking dialog.
     */
    private void check(boolean isShowLoading) {
        switch (flag) {
            case 0:
                getShopData(isShowLoading);
                break;
            case 1:
                getList(isShowLoading);
                break;
            default:
                break;
        }
    }

    private void getShopData(boolean isShowLoading) {
        // A fresh Retrofit service is built for each request.
        ShopApi api = new Novate.NetworkApiBuilder(SearchActivity.this).build().getRetrofit().create(ShopApi.class);
        // The page size must match the check in handleLoadMore, which treats a shorter page as
        // the last one.
        Observable<ResponseEntity<List<ShopBean>>> observable = api.store_list(Sp.getToken(), 0, ed.getText().toString().trim(), page, ApiConstants.PAGE_COUNT);
        RtHttp.with(SearchActivity.this)
                .setShowWaitingDialog(isShowLoading)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<ShopBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<ShopBean>> o) {
                        // A null or empty reply on page 0 clears the list so the empty view shows;
                        // on a later page it only ends load-more and keeps the rows already
                        // loaded.
                        if (o.getData() != null && o.getData().size() > 0) {
                            handleLoadMore(o.getData());
                        } else {
                            if (page == 0) {
                                shopBeans.clear();
                                shopAdapter.notifyDataSetChanged();
                            } else {
                                shopAdapter.loadMoreEnd();
                            }
                        }
                    }
                }, new ApiSubscriber.SubscriberSpecialHandler() {
                    @Override
                    public void specialHandler(String message) {
                        // Shows the server's failure message on every failure, including the first
                        // page.
                        ToastUtils.showShort(message);
                        // A failed next page is asked for again when its failure row is tapped.
                        if (page > 0) {
                            page--;
                            shopAdapter.loadMoreFail();
                        }
                    }
                }));
    }

    /**
     * Merges one non-empty shop page into the list. With a page size of 10, a reply of 10 calls
     * loadMoreComplete so scrolling can ask for more, while a reply of 7 calls loadMoreEnd and
     * stops further requests.
     */
    private void handleLoadMore(List<ShopBean> tmp_list) {
        if (page == 0) {
            shopBeans.clear();
        }
        shopBeans.addAll(tmp_list);
        // Passing the same list object back makes the adapter redraw all rows.
        shopAdapter.setNewData(shopBeans);
        if (tmp_list.size() < ApiConstants.PAGE_COUNT) {
            shopAdapter.loadMoreEnd();
        } else {
            shopAdapter.loadMoreComplete();
        }
    }


    /**
     * Staff fetch: sends the token, an empty string, a fixed 0, the query text as typed (not
     * trimmed, unlike the shop search), the page index and the page size.
     */
    private void getList(boolean isShowLoading) {
        ShopApi api = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
        Observable<ResponseEntity<List<StaffBean>>> observable = api.staff_list(Sp.getToken(), "", 0, ed.getText().toString(), page, ApiConstants.PAGE_COUNT);
        RtHttp.with(this)
                .setShowWaitingDialog(isShowLoading)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<StaffBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<StaffBean>> o) {
                        // Same empty-reply rules as the shop fetch, applied to the staff list and
                        // adapter.
                        if (o.getData() != null && o.getData().size() > 0) {
                            handleLoadMoreOne(o.getData());
                        } else {
                            if (page == 0) {
                                staffBeans.clear();
                                staffAdapter.notifyDataSetChanged();
                            } else {
                                staffAdapter.loadMoreEnd();
                            }
                        }
                    }
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        if (page > 0) {
                            page--;
                            staffAdapter.loadMoreFail();
                        }
                    }
                }));
    }

    /**
     * Staff counterpart of handleLoadMore: page 0 replaces the list, later pages append, and a
     * short page ends load-more.
     */
    private void handleLoadMoreOne(List<StaffBean> tmp_list) {
        if (page == 0) {
            staffBeans.clear();
        }
        staffBeans.addAll(tmp_list);
        staffAdapter.setNewData(staffBeans);
        if (tmp_list.size() < ApiConstants.PAGE_COUNT) {
            staffAdapter.loadMoreEnd();
        } else {
            staffAdapter.loadMoreComplete();
        }
    }
}
