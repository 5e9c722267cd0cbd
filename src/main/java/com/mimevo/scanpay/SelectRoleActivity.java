/*
 * Lets the user pick a role from a server list filtered by the typed role name. The list loads
 * once on open while the box is still empty, and again each time the keyboard's search action is
 * pressed with text in the box. Tapping a row posts a SelectRoleOrShopEvent on the default
 * EventBus with the role id, true and the role name, then closes the screen, so the choice reaches
 * whichever subscriber is registered. The screen reuses the select-shop layout, giving it its own
 * hint and title.
 */
package com.mimevo.scanpay;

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

import com.mimevo.scanpay.adapter.SelectRoleAdapter;
import com.mimevo.scanpay.bean.RoleListBean;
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

public class SelectRoleActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ed)
    EditText ed;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private SelectRoleAdapter mAdapter;

    /**
     * Replaced by each reply; the click handler reads it by position, so it must always be the
     * list last given to the adapter.
     */
    private List<RoleListBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shop);
        ButterKnife.bind(this);
        // The hint is set in code because the layout is shared with shop selection.
        ed.setHint("请输入角色名称快速搜索");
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
        customToolBar.setToolbarTitle("选择角色");
    }

    private void initAdapter() {
        mAdapter = new SelectRoleAdapter(beans);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new CustomItemDecoration(this, LinearLayoutManager.VERTICAL));
        recycler.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(recycler);
        mAdapter.setEmptyView(R.layout.empty_view);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The true argument marks the selection as a role; shop selection posts the same
                // event with false.
                EventBus.getDefault().post(new EventClass.SelectRoleOrShopEvent(beans.get(position).getId(), true, beans.get(position).getRole_name()));
                finish();
            }
        });
    }

    private void getData() {
        ShopApi api = new Novate.NetworkApiBuilder(SelectRoleActivity.this).build().getRetrofit().create(ShopApi.class);
        // The query is sent untrimmed, exactly as typed.
        Observable<ResponseEntity<List<RoleListBean>>> observable = api.role_list(Sp.getToken(), ed.getText().toString());
        RtHttp.with(SelectRoleActivity.this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<RoleListBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<RoleListBean>> o) {
                        // Swaps in the reply list; an empty reply shows the empty view.
                        beans = o.getData();
                        mAdapter.setNewData(beans);
                    }
                }));
    }

    /**
     * Registers the keyboard search action as the trigger for a filtered reload.
     */
    public void watchSearch() {
        ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) ed.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Only a truly empty box is rejected; because the text is not trimmed, spaces
                    // alone still start a request.
                    if (!TextUtils.isEmpty(ed.getText().toString())) {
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
