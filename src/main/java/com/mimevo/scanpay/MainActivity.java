/*
 * Shows a merchant's home screen: today's income and order count, a list of recent income entries
 * and a grid of menu shortcuts. All of these are filled from one login-info request made with the
 * stored token, and a second request records whether the two payment accounts are bound.
 * Pull-to-refresh clears the income list and repeats both requests. Money announcements arrive
 * through addToQueue, and a thread started in onCreate drains that queue, speaking each one
 * through VoiceUtils only when no voice is playing. The grid and the income list open other
 * screens, some of them chosen by the user type held in Sp.
 */
package com.mimevo.scanpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.qzs.voiceannouncementlibrary.VoiceUtils;
import com.mimevo.scanpay.adapter.FinancialDetailAdapter;
import com.mimevo.scanpay.adapter.MainAdapter;
import com.mimevo.scanpay.bean.LoginInfoBean;
import com.mimevo.scanpay.bean.MainBean;
import com.mimevo.scanpay.bean.ReceiveMoneyBean;
import com.mimevo.scanpay.bean.ThirdInfoBean;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.net.UserApi;
import com.mimevo.scanpay.util.MQGlideImageLoader4;
import com.mimevo.scanpay.view.AutoSwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.meiqia.meiqiasdk.imageloader.MQImage;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import retrofit2.Retrofit;

import rx.Observable;

public class MainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static reference to the latest instance, assigned in onCreate so other code can reach the
     * running screen.
     */
    public static MainActivity mainActivity;
    @BindView(R.id.am_business_cert_layout)
    LinearLayout amBusinessCertLayout;
    @BindView(R.id.am_account_manage_layout)
    LinearLayout amAccountManageLayout;
    @BindView(R.id.am_custom_service_layout)
    LinearLayout amCustomServiceLayout;
    @BindView(R.id.am_qr_code_layout)
    LinearLayout amQrCodeLayout;
    @BindView(R.id.am_rv)
    RecyclerView amRv;
    @BindView(R.id.am_today_income_tv)
    TextView amTodayIncomeTv;
    @BindView(R.id.am_today_order_tv)
    TextView amTodayOrderTv;
    @BindView(R.id.main_ptrlayout)
    AutoSwipeRefreshLayout refreshLayout;
    @BindView(R.id.am_lookmore_layout)
    LinearLayout moreLl;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Backing list shared with mAdapter: getNetData appends to it and onRefresh empties it, so the
     * adapter must be notified after each change.
     */
    private List<LoginInfoBean.RecentIncomeListBean> mList = new ArrayList<>();
    private FinancialDetailAdapter mAdapter;
    private MainAdapter mainAdapter;
    /**
     * Labels and icons are indexed by menu id minus one, so id 1 maps to index 0 and id 5 to index
     * 4; the two arrays must keep the same length and order.
     */
    private String[] mainStr = {"账户管理", "客服中心", "收款条码", "门店管理", "员工管理"};
    private int[] imgs = {R.mipmap.ic_zhgl, R.mipmap.ic_kfzx, R.mipmap.ic_sktm, R.mipmap.ic_mdgl, R.mipmap.ic_yggl};
    /**
     * Replaced as a whole by initMainAdapter; the grid click handler reads this field, so it sees
     * the list the adapter currently shows.
     */
    private List<MainBean> mainBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //单独指定当前Activity颜色相关参数
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightMode(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mainActivity = this;
        initRecycler();
        initRv();
        // The first load shows the waiting dialog; refreshes pass false because the swipe
        // indicator already shows progress.
        getNetData(true);
        getThirdInfo();
        // Fair, bounded queue of 1000 entries; once it is full, offer in addToQueue returns false
        // and the announcement is dropped.
        announcementQueue = new ArrayBlockingQueue<ReceiveMoneyBean>(1000, true);
        // Worker thread that takes announcements one at a time in queue order, once the voice is
        // idle, and hands each one's money and flag to Play. It ends with this activity.
        new Thread() {
            public void run() {
                super.run();
                while (!MainActivity.this.isDestroyed()) {
                    // Checks for an entry and for an idle voice before polling, so an announcement
                    // starts only after the previous one has finished; no other code shown removes
                    // entries.
                    if (!announcementQueue.isEmpty() && !VoiceUtils.with(MainActivity.this).GetIsPlay()) {
                        ReceiveMoneyBean poll = announcementQueue.poll();
                            // Each announcement's own flag is passed through to the player
                            // unchanged.
                            Play(poll.getMoney(), poll.getFlag());
                    }
                }
            }
        }.start();
        refreshLayout.setOnRefreshListener(this);
    }

    private void initRecycler() {
        mainAdapter = new MainAdapter(mainBeans);
        // Four menu cells per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        recycler.setAdapter(mainAdapter);
        mainAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switches on the bean's menu id, not the position, because the server-supplied
                // menu list can leave out entries or reorder them.
                switch (mainBeans.get(position).getId()) {
                    case 1://账户管理
                    case 3://收款条码
                        if (mainBeans.get(position).getId() == 1) {
                            startActivity(new Intent(MainActivity.this, AccountManageActivity.class));
                        } else if (mainBeans.get(position).getId() == 3) {
                            // User type 0 picks a store first; any other type opens the QR screen
                            // directly with the store id held in Sp.
                            if (Sp.getUserType() == 0) {
                                startActivity(new Intent(MainActivity.this, SelectShopActivity.class)
                                        .putExtra("isQr", true)
                                );
                            } else {
                                startActivity(new Intent(MainActivity.this, QRImageActivity.class).putExtra("id", Sp.getStoreId()));
                            }
                        }
                        break;
                    case 2://客服中心
                        // Without a stored token, customer service is skipped and login opens in a
                        // fresh task, which clears this screen from the back stack.
                        if (TextUtils.isEmpty(Sp.getSp(MainActivity.this, "user").get("token"))) {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            MQImage.setImageLoader(new MQGlideImageLoader4());
                            // The customer-service session is keyed by the stored user id as a
                            // string, so id 42 becomes "42".
                            Intent intent = new MQIntentBuilder(MainActivity.this).setCustomizedId(String.valueOf(Sp.getSp(MainActivity.this, "user").getInt("id"))).build();
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        if (Sp.getUserType() == 0) {
                            startActivity(new Intent(MainActivity.this, ShopActivity.class));
                        } else {
                            startActivity(new Intent(MainActivity.this, ShopDetailActivity.class).putExtra("id", Sp.getStoreId()));
                        }
                        break;
                    case 5:
                        startActivity(new Intent(MainActivity.this, StaffActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Set only by getThirdInfo's response; both stay false until a response arrives, and also when
     * a response has no data.
     */
    private boolean bindWechat;
    private boolean bindAli;

    //查询是否已绑定微信和支付宝
    private void getThirdInfo() {
        // A new Retrofit client is built for each request, which sends the stored token.
        Retrofit retrofit = new Novate.NetworkApiBuilder(this).build().getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<ThirdInfoBean>> listAll = userApi.getThirdInfo(
                Sp.getSp(MainActivity.this, "user").get("token"));
        RtHttp.with(this) // 传入Activity即可
                .setShowWaitingDialog(false) // 是否显示加载框
                .setObservable(listAll) // 传入请求方法
                .subscriber(new ApiSubscriber<ResponseEntity<ThirdInfoBean>>(new SubscriberOnNextListener<ResponseEntity<ThirdInfoBean>>() {
                    @Override
                    public void onNext(ResponseEntity<ThirdInfoBean> result) {
                        ThirdInfoBean data = result.getData();
                        if (data != null) {
                            // Counts as bound when either of the two username fields is non-empty.
                            if (TextUtils.isEmpty(data.getWx_mobile_username()) && TextUtils.isEmpty(data.getWx_username())) {
                                bindWechat = false;
                            } else {
                                bindWechat = true;
                            }
                            // Counts as bound when the name and username are both set, or when the
                            // mobile username alone is set; a name with no username and no mobile
                            // username gives false.
                            if ((!TextUtils.isEmpty(data.getAlipay_name()) && !TextUtils.isEmpty(data.getAlipay_username())) || !TextUtils.isEmpty(data.getAlipay_mobile_username())) {
                                bindAli = true;
                            } else {
                                bindAli = false;
                            }
                        } else {
                            bindAli = false;
                            bindWechat = false;
                        }
                    }
                }, new ApiSubscriber.SubscriberSpecialHandler() {
                    @Override
                    public void specialHandler(String specialResult) {
                        // On a special result only the refresh indicator is stopped, and both
                        // flags keep their previous values.
                        stopRefrsh();
                    }
                }));
    }

    private ArrayBlockingQueue<ReceiveMoneyBean> announcementQueue;

    /**
     * ArrayBlockingQueue supports concurrent offer and poll, so senders on other threads need no
     * extra locking; offer does not block and returns false when the queue is full.
     */
    public void addToQueue(ReceiveMoneyBean msg) {
            announcementQueue.offer(msg);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message object must be a String, because it is cast here and played with flag 1.
            String money = (String) msg.obj;
            Play(money, 1);
        }
    };

    /*
    等待100ms,如果还是正在播放语音，再执行一次播放语音操作
     */
    private synchronized void Play(final String str, final int flag) {
        // Play is synchronized on the activity, but each retry runs on a new thread after a 100 ms
        // sleep, so the lock is not held while waiting; every retry checks the voice state again
        // and repeats until it is idle.
        if (VoiceUtils.with(MainActivity.this).GetIsPlay()) {
            System.out.println("正在播放语音 ");
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        sleep(100);
                        Play(str, flag);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            System.out.println("不冲突");
            VoiceUtils.with(MainActivity.this).Play(str, true, flag);
        }
    }

    private void getNetData(final boolean isShowLoading) {
        Retrofit retrofit = new Novate.NetworkApiBuilder(this).build().getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<LoginInfoBean>> listAll = userApi.getLoginInfo(
                Sp.getSp(MainActivity.this, "user").get("token"));
        RtHttp.with(this) // 传入Activity即可
                .setShowWaitingDialog(isShowLoading) // 是否显示加载框
                .setObservable(listAll) // 传入请求方法
                .subscriber(new ApiSubscriber<ResponseEntity<LoginInfoBean>>(new SubscriberOnNextListener<ResponseEntity<LoginInfoBean>>() {
                    @Override
                    public void onNext(ResponseEntity<LoginInfoBean> result) {
                        LoginInfoBean data = result.getData();
                        if (data != null) {
                            //将登录信息保存到本地
                            Sp.saveLoginInfoBean(result.getData());
                            // Income is shown with a currency prefix, so a value of 12.5 becomes
                            // "￥12.5".
                            StringBuilder stringBuilder = new StringBuilder("￥");
                            stringBuilder.append(String.valueOf(data.getDay_income()));
                            amTodayIncomeTv.setText(stringBuilder);
                            amTodayOrderTv.setText(String.valueOf(data.getDay_order_count()));
                            // Appends rather than replaces, relying on onRefresh having already
                            // cleared mList.
                            mList.addAll(data.getRecent_income_list());
                            // Four or more entries show the "look more" link; with 3 entries it is
                            // hidden.
                            if (mList.size() >= 4) {
                                moreLl.setVisibility(View.VISIBLE);
                            } else {
                                moreLl.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Rebuilds the menu grid from the server's list of menu ids.
                            initMainAdapter(data.getMenu_list());
                        }
                        // Runs whether or not data was present, so the swipe indicator stops after
                        // every normal response.
                        stopRefrsh();
                    }
                }, new ApiSubscriber.SubscriberSpecialHandler() {
                    @Override
                    public void specialHandler(String specialResult) {
                        stopRefrsh();
                    }
                }));
    }

    /**
     * Each id must be between 1 and 5 because it indexes imgs and mainStr at id minus one; a
     * menu_list of [1, 3] yields the first and third label and icon, tagged with ids 1 and 3.
     */
    private void initMainAdapter(List<Integer> menu_list) {
        List<MainBean> beans = new ArrayList<>();
        for (int i = 0; i < menu_list.size(); i++) {
            MainBean bean = new MainBean();
            bean.setId(menu_list.get(i));
            bean.setImg(imgs[menu_list.get(i) - 1]);
            bean.setName(mainStr[menu_list.get(i) - 1]);
            beans.add(bean);
        }
        // Replaces the field rather than its contents, so mainBeans.get(position) in the click
        // handler matches the adapter's new data.
        mainBeans = beans;
        mainAdapter.setNewData(mainBeans);
    }

    private void initRv() {
        mAdapter = new FinancialDetailAdapter(mList);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes mList directly, which is correct because the adapter is backed
                // by this same list.
                LoginInfoBean.RecentIncomeListBean bean = mList.get(position);
                startActivity(new Intent(MainActivity.this, TradeDetailActivity.class)
                        .putExtra("type", bean.getType())
                        .putExtra("value", bean.getUpdate_value())
                        .putExtra("paytime", bean.getPay_time())
                        .putExtra("receivetime", bean.getReceive_time()));
            }
        });
        amRv.setLayoutManager(new LinearLayoutManager(this));
        amRv.setAdapter(mAdapter);
        // setEmptyView below is given a layout id, which the adapter inflates against the
        // RecyclerView bound here.
        mAdapter.bindToRecyclerView(amRv);
        mAdapter.setEmptyView(R.layout.empty_view);
    }


    @OnClick({R.id.am_lookmore_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.am_lookmore_layout:
                Intent intent = new Intent(this, FianacialDetailActivity.class);
                // Type 0 passes id 0, type 1 passes the stored store id, and any other type sends
                // no id extra.
                if (Sp.getUserType() == 0) {
                    intent.putExtra("id", 0);
                } else if (Sp.getUserType() == 1) {
                    intent.putExtra("id", Sp.getStoreId());
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh() {
        // Cleared before fetching because getNetData appends to mList; the list shows it at once.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        // Runs without the dialog, so only the swipe indicator shows progress; stopRefrsh ends it
        // in either callback.
        getNetData(false);
        getThirdInfo();
    }

    private void stopRefrsh() {
        // Acts only while the indicator is showing, so a call after the initial dialog-based load
        // changes nothing.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }
}
