/*
 * Lists roles fetched from the server and opens AddRoleActivity, either from the button to add a
 * role or from a tapped row to edit it. The list is fetched in onResume rather than onCreate, so
 * coming back from AddRoleActivity reloads it. beans and the adapter share one list: onCreate
 * hands the empty list to the adapter, and each fetch replaces both with the server's list.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.scanpay.adapter.RoleListAdapter;
import com.mimevo.scanpay.bean.RoleListBean;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.ShopApi;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.view.CustomItemDecoration;
import com.mimevo.scanpay.view.CustomToolBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class RoleListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private RoleListAdapter mAdapter;
    /**
     * Starts empty so the adapter has a list before the first fetch arrives; getList replaces it
     * rather than filling it.
     */
    private List<RoleListBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_list);
        ButterKnife.bind(this);

        initToolbar();

        // Runs after ButterKnife.bind because it uses the bound recycler field.
        initRecycler();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first, so each return from the add or edit screen
        // reloads the list.
        getList();

    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        // Opens the add screen without an isEdit extra.
        startActivity(new Intent(this, AddRoleActivity.class));
    }

    private void initToolbar() {
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("添加角色");
    }

    private void initRecycler() {

        // The adapter is built once, here; later data arrives through setNewData rather than a new
        // adapter.
        mAdapter = new RoleListAdapter(beans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new CustomItemDecoration(this, LinearLayoutManager.VERTICAL));
        recycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(RoleListActivity.this, AddRoleActivity.class);
                // Marks this launch as an edit, paired with the tapped role passed below.
                intent.putExtra("isEdit", true);
                // position indexes beans, which getList sets to the same list handed to the
                // adapter, so row and bean line up.
                intent.putExtra("bean", RoleListActivity.this.beans.get(position));
                startActivity(intent);

            }
        });


    }

    /**
     * 角色列表
     */
    private void getList() {
        // 获创建网络请求API接口实例对象
        Retrofit retrofit = new Novate.NetworkApiBuilder(this)
                .build().getRetrofit();

        ShopApi shopApi = retrofit.create(ShopApi.class);

        Observable<ResponseEntity<List<RoleListBean>>> observable = shopApi.role_list(Sp.getToken(), "");

        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<RoleListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<RoleListBean>> responseEntity) {
                        // The field is reassigned before setNewData, so both refer to the same
                        // list object.
                        beans = responseEntity.getData();
                        mAdapter.setNewData(beans);
                    }
                }));
    }

}
