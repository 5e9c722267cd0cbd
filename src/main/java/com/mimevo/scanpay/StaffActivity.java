/*
 * Lists staff members page by page and lets the user filter them by shop and by role, search, open
 * one, or add a staff member or role. Every load goes through getList, which sends the current
 * page, shop id string and role code. onResume and every picker choice reset page to 0, while the
 * adapter's load-more callback raises it by one. Replies flow into handleLoadMore, which replaces
 * or extends the shared beans list that the adapter displays. When the user type read from Sp is
 * 0, the shop filter row is shown, the manager role can be picked and the add button offers a
 * choice.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mimevo.scanpay.adapter.StaffAdapter;
import com.mimevo.scanpay.bean.DiscountShopBean;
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

/**
 * Acts as the adapter's load-more listener, so reaching the end of the list calls
 * onLoadMoreRequested.
 */
public class StaffActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.all_ll)
    RelativeLayout allLl;
    @BindView(R.id.all_tv)
    TextView allTv;
    @BindView(R.id.staff_tv)
    TextView staffTv;
    /**
     * Backs the adapter: the same list object is given to StaffAdapter and later to setNewData, so
     * clearing or adding here changes what is shown once the adapter is notified.
     */
    private List<StaffBean> beans = new ArrayList<>();
    private StaffAdapter mAdapter;
    /**
     * Shops from the last shop-list reply, kept so that a picker position can be turned back into
     * a shop id.
     */
    private List<DiscountShopBean> discountShopBeans;
    /**
     * Labels of the add dialog; showDialog matches the chosen text against these same literals, so
     * changing one side alone leaves that choice doing nothing.
     */
    private String[] strings = {"角色", "员工"};
    /**
     * Zero-based page index sent with each list request; it is reset to 0 before any full reload.
     */
    private int page = 0;
    /**
     * Shop filter sent as a string; it stays an empty string until a shop is picked, and the all
     * entry sets it back to one.
     */
    private String idStr = "";
    /**
     * Role filter code: 0 for the all entry and 1 to 3 for the three roles, set by label in
     * showShopPick.
     */
    private int role_permission = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff);
        ButterKnife.bind(this);
        initToolbar();
        initRecycler();
        // The shop filter row exists only for user type 0; for every other type it takes no space.
        if (Sp.getUserType() == 0) {
            allLl.setVisibility(View.VISIBLE);
        } else {
            allLl.setVisibility(View.GONE);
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
        customToolBar.setToolbarTitle("员工");
    }

    private void initRecycler() {
        mAdapter = new StaffAdapter(beans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new CustomItemDecoration(this, LinearLayoutManager.VERTICAL));
        recycler.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Ties load-more to this recycler, so onLoadMoreRequested fires when the user scrolls to
        // the end.
        mAdapter.setOnLoadMoreListener(this, recycler);
        // Shown whenever beans is empty, for instance after a first page comes back with no rows.
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes beans directly, so beans must match what the adapter shows; the
                // staff id is passed to the detail screen as the int extra id.
                startActivity(new Intent(StaffActivity.this, StaffDetailActivity.class)
                        .putExtra("id", beans.get(position).getId()));
            }
        });
    }

    /**
     * Reloads on every resume, so returning from the detail, add or search screens shows current
     * data. It starts again from the first page, with whatever filters are set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 0;
        getList(true);
    }

    private void getList(boolean isShowLoading) {
        // A new service is built on every call; the request carries the token, shop id string,
        // role code, an empty string, the page and the page size.
        ShopApi httpService = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
        Observable<ResponseEntity<List<StaffBean>>>
                observable = httpService.staff_list(Sp.getToken(), idStr, role_permission, "", page, ApiConstants.PAGE_COUNT);
        // Full reloads show the waiting dialog and load-more requests do not, so paging does not
        // cover the list.
        RtHttp.with(this)
                .setShowWaitingDialog(isShowLoading)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<StaffBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<StaffBean>> o) {
                        // Any rows go to handleLoadMore; an empty or missing list clears the
                        // screen on page 0 so the empty view appears, and on a later page it ends
                        // paging.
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
                }, new ApiSubscriber.SubscriberCustomHandler() {
                    @Override
                    public void customHandler() {
                        // A failed next page is asked for again when its failure row is tapped.
                        if (page > 0) {
                            page--;
                            mAdapter.loadMoreFail();
                        }
                    }
                }));
    }

    private void handleLoadMore(List<StaffBean> tmp_list) {
        // Page 0 replaces the rows so a resume or a filter change does not keep rows from an
        // earlier query; later pages append.
        if (page == 0) {
            beans.clear();
        }
        beans.addAll(tmp_list);
        mAdapter.setNewData(beans);

        // a page shorter than the page size means there is nothing more to load
        if (tmp_list.size() < ApiConstants.PAGE_COUNT) {
            mAdapter.loadMoreEnd();
        } else {
            // A full page keeps the footer ready for another request; if that next page then comes
            // back empty, getList ends paging there.
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * One handler serves the four clickable views, and the switch on view id tells them apart.
     */
    @OnClick({R.id.all_ll, R.id.staff_ll, R.id.search_ll, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_ll:
                getShopList();
                break;
            case R.id.staff_ll:
                // The role list is rebuilt on each tap, with three items, or four for user type 0,
                // which adds the manager entry.
                List<String> staff_list = new ArrayList<>();
                staff_list.add("全部");
                if (Sp.getUserType() == 0) {
                    staff_list.add("店长");
                }
                staff_list.add("收银员");
                staff_list.add("服务员");
                showShopPick(staff_list, false);
                break;
            case R.id.search_ll:
                // Search opens with the int extra flag set to 1.
                startActivity(new Intent(this, SearchActivity.class).putExtra("flag", 1));
                break;
            case R.id.btn:
                // User type 0 chooses between adding a role and adding a staff member; every other
                // type goes straight to adding staff.
                if (Sp.getUserType() == 0) {
                    showDialog(strings);
                } else {
                    startActivity(new Intent(this, AddStaffActivity.class));
                }
                break;
        }
    }

    private void showDialog(String[] strings) {
        new MaterialDialog.Builder(this)
                .items(strings)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        if (text.equals("角色")) {
                            startActivity(new Intent(StaffActivity.this, RoleListActivity.class));
                        } else if (text.equals("员工")) {
                            startActivity(new Intent(StaffActivity.this, AddStaffActivity.class));
                        }
                    }
                }).show();
    }

    /**
     * Fetches the shops on each tap of the shop row and offers them after a leading all entry;
     * with no shops it shows only a toast.
     */
    private void getShopList() {
        ShopApi httpService = new Novate.NetworkApiBuilder(StaffActivity.this).build().getRetrofit().create(ShopApi.class);
        Observable<ResponseEntity<List<DiscountShopBean>>>
                observable = httpService.discount_shop_list(Sp.getToken(), "");
        RtHttp.with(StaffActivity.this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<DiscountShopBean>>>() {

                    @Override
                    public void onNext(ResponseEntity<List<DiscountShopBean>> o) {
                        discountShopBeans = o.getData();
                        List<String> list1 = new ArrayList<>();
                        list1.add("全部");
                        for (int i = 0; i < discountShopBeans.size(); i++)
                            list1.add(discountShopBeans.get(i).getStore_name());
                        if (discountShopBeans.size() > 0) {
                            showShopPick(list1, true);
                        } else ToastUtils.showShort("当前没有门店~");
                    }
                }));
    }

    /**
     * Shows a single-column picker; flag true means list is the shop list built in getShopList,
     * false means the role list. Either choice resets page to 0 and reloads with the new filter,
     * keeping the other filter as it was.
     */
    private void showShopPick(List<String> list, final boolean flag) {
        OptionsPickerView pick = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (flag) {
                    // Example: with shops A and B the list is all, A, B; choosing B gives options1
                    // 2, which reads discountShopBeans entry 1.
                    if (list.get(options1).equals("全部")) {
                        idStr = "";
                        allTv.setText("全部门店");
                    } else {
                        // the shop list is offset by one because of the leading "all" entry
                        idStr = String.valueOf(discountShopBeans.get(options1 - 1).getId());
                        allTv.setText(list.get(options1));
                    }
                } else {
                    // Mapping by label keeps codes right whatever the list length: cashier is
                    // position 1 for other user types and position 2 for user type 0, yet both
                    // send 2.
                    switch (list.get(options1)) {
                        case "全部":
                            role_permission = 0;
                            break;
                        case "店长":
                            role_permission = 1;
                            break;
                        case "收银员":
                            role_permission = 2;
                            break;
                        case "服务员":
                            role_permission = 3;
                            break;
                    }
                    staffTv.setText(list.get(options1));
                }
                page = 0;
                getList(true);
            }
        }).setCancelColor(getResources().getColor(R.color.black_3333))
                .setSubmitColor(getResources().getColor(R.color.black_3333)).build();
        pick.setPicker(list);
        pick.show();
    }

    /**
     * Advances the page before loading; if that request fails, the error handler in getList steps
     * it back.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        getList(false);
    }
}
